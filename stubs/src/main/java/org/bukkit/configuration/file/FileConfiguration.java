// Stand-in for the Bukkit API: a plug-in's config, YAML on disk, dotted paths being nested sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> root;

    private FileConfiguration(Map<String, Object> root) {
        this.root = root == null ? new LinkedHashMap<>() : root;
    }

    /** An empty config when the file is missing. */
    public static FileConfiguration load(File file) {
        if (!file.exists()) {
            return new FileConfiguration(null);
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            return new FileConfiguration(new Yaml().load(reader));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    public void save(File file) {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath())) {
            new Yaml(options).dump(root, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    public Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map<?, ?> section)) {
                return null;
            }
            value = section.get(key);
        }
        return value;
    }

    /** A Location is kept as its world's name, x, y, z, yaw and pitch. */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        // Kept as a plain map, without the == type key that Bukkit writes for a serialized
        // Location.
        if (value instanceof Location location) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("world", location.getWorld().getName());
            fields.put("x", location.getX());
            fields.put("y", location.getY());
            fields.put("z", location.getZ());
            fields.put("yaw", location.getYaw());
            fields.put("pitch", location.getPitch());
            value = fields;
        }
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value stays under its key and is saved as null, whereas Bukkit's set removes the
        // key when given null.
        section.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public double getDouble(String path) {
        return get(path) instanceof Number number ? number.doubleValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public Location getLocation(String path) {
        if (!(get(path) instanceof Map<?, ?> fields)) {
            return null;
        }
        return new Location(new World((String) fields.get("world")), number(fields, "x"), number(fields, "y"),
                number(fields, "z"), (float) number(fields, "yaw"), (float) number(fields, "pitch"));
    }

    private static double number(Map<?, ?> fields, String key) {
        return ((Number) fields.get(key)).doubleValue();
    }
}
