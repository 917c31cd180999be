/*
 * Boots the built plug-in from target/classes inside the org.bukkit.Server of the stubs, with a
 * new temporary plugins folder for each test, and drives it through console lines such as join,
 * op, cmd, click, move and chat. Everything printed goes to a captured System.out, and each test
 * checks that text, mostly as fragments in order through inOrder, and sometimes the config.yml on
 * disk. saveLobby and toggle are shared sequences: alice enters setup mode and saves the lobby,
 * then clicks slots of the Lobby Configuration menu, which opens only once a lobby exists. Calling
 * disable and then enable again loads the plug-in anew from the same folder, to test what was
 * saved.
 */
package me.jcc.EasyHub;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs EasyHub in the stand-in server, loaded through its plugin.yml, by console commands. */
class EasyHubTest {
    /**
     * What Player.teleport prints for the lobby that saveLobby stores; Location.toString writes
     * doubles, so 10 becomes 10.0.
     */
    private static final String LOBBY = "teleported to world 10.0 70.0 10.0";

    /**
     * A new empty folder for each test, so no config.yml carries over; a second enable within one
     * test reuses it.
     */
    @TempDir
    Path plugins;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        // The flag is static, so it outlives the previous test's server; without this reset, a
        // test left in setup mode would start the next test in it.
        SetupMode.inSetupMode = false;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        // The constructor reads plugin.yml from the built classes and enables the plug-in at once,
        // so the enable line waits in out for the first run.
        server = new Server(Path.of("target/classes"), plugins);
    }

    @AfterEach
    void restoreOut() {
        System.setOut(stdout);
    }

    /** Runs the console lines and returns all that was printed since the last call. */
    private String run(String... lines) {
        // Output piles up over all the lines and is read and cleared once, so the result also
        // holds anything printed before this call, such as the enable line.
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }

    private Path configFile() {
        return plugins.resolve("EasyHub/config.yml");
    }

    /** alice, an op, saves the lobby at world 10 70 10 and, if asked, the void at -20, then leaves setup mode. */
    private void saveLobby(boolean andVoid) {
        // Slot 3 of the EasyHub menu enters setup mode; right-clicking air with held slot 3 saves
        // alice's current spot, world 10 70 10, as the lobby.
        run("join alice", "op alice", "cmd alice easyhubsetup", "click alice 3", "move alice world 10 70 10",
                "hold alice 3", "rightclick alice air");
        if (andVoid) {
            // Held slot 4 saves the void at alice's height, -20; held slot 5 then leaves setup
            // mode.
            run("move alice world 0 -20 0", "hold alice 4", "rightclick alice air");
        }
        run("hold alice 5", "rightclick alice air");
    }

    /** alice clicks these slots of the Lobby Configuration menu; returns what the last click printed. */
    private String toggle(int... slots) {
        // Slot 5 opens Lobby Configuration only once a lobby is saved, so callers run saveLobby
        // first; with no slots, the result is what opening the menu printed.
        String printed = run("cmd alice easyhubsetup", "click alice 5");
        for (int slot : slots) {
            printed = run("click alice " + slot);
        }
        return printed;
    }

    /** Asserts that the parts stand in the text in this order. */
    private static void inOrder(String text, String... parts) {
        // at moves past each match, so the parts must appear without overlap: inOrder("x y x",
        // "x", "x") finds the first x at 0, then searches from 1 and finds the second x at 4.
        int at = 0;
        for (String part : parts) {
            at = text.indexOf(part, at);
            assertTrue(at >= 0, "no " + part + " in its place in:\n" + text);
            at += part.length();
        }
    }

    @Test
    void enableWritesTheDefaultConfigOnceAndRegistersTheCommands() throws Exception {
        assertEquals("EasyHub by ExampleDev has been successfully enabled!\n", run());
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(configFile()));
        inOrder(run("cmd console easyhubsetup", "cmd console hub"), "Cannot use command from console!", "Cannot run command from console");
        server.disable();
        // A hand-written config that enable must keep rather than overwrite with the default; at
        // disable it gains only use-void-kill: true.
        Files.writeString(configFile(), "void-kill:\n  y: -20.0\n  world: world\n");
        enable();
        server.disable();
        assertTrue(run().endsWith("EasyHub by ExampleDev has been disabled!\n"));
        assertEquals("void-kill:\n  y: -20.0\n  world: world\nuse-void-kill: true\n", Files.readString(configFile()));
    }

    @Test
    void lobbyTeleportsWithThePermissionAndRefusesTheConsole() {
        // The first lobby fails on the permission; after the grant, the alias hub plays the sound
        // and reports no hub; the console's refusal is followed by the usage with the label lobby
        // filled in, because the executor returned false.
        inOrder(run("join bob", "cmd bob lobby", "perm bob easyhub.lobby", "cmd bob hub", "cmd console lobby"),
                "[bob] §cYou do not have the required permission for this command!",
                "[bob] sound ENTITY_ENDERMAN_TELEPORT", "[bob] §cIt looks like the hub hasn't been set yet!",
                "Cannot run command from console\n/lobby");
        saveLobby(false);
        assertEquals("[bob] §aYou have been teleported to the lobby!\n[bob] " + LOBBY + "\n", run("cmd bob lobby"));
    }

    @Test
    void setupCommandOpensTheEasyHubMenu() {
        inOrder(run("join bob", "cmd bob easyhubsetup", "perm bob easyhub.setup", "cmd bob easyhubsetup", "cmd console easyhubsetup"),
                "[bob] §cSorry, but you do not have the permissions to use this command!",
                "[bob] menu EasyHub\n  3 EMERALD §a§oSetup Lobby", "\n  4 OAK_SIGN §a§oSet Join Message",
                "\n  5 REPEATER §a§oConfigure Lobby §7§o(Left Click)\nCannot use command from console!\n/easyhubsetup");
    }

    @Test
    void easyHubMenuCancelsEveryClickAndLeadsToEachPart() {
        // With no lobby, slot 5 refuses with a sound and leaves the menu open, so the server
        // prints it again; slot 4 closes it and waits for a chat line.
        inOrder(run("join alice", "op alice", "cmd alice easyhubsetup", "click alice 5", "click alice 4"),
                "[alice] sound ENTITY_ENDERMAN_TELEPORT", "[alice] §cYou do not have any hub location set yet!",
                "cancelled\n[alice] menu EasyHub", "[alice] closed EasyHub",
                "[alice] §aPlease type what you would like your join message to be.", "cancelled");
        inOrder(run("cmd alice easyhubsetup", "click alice 3", "inv alice"), "[alice] closed EasyHub",
                "[alice] §aEntered Setup Mode\ncancelled", "3 GRAY_STAINED_GLASS_PANE", "4 GRAY_STAINED_GLASS_PANE",
                "5 RED_STAINED_GLASS_PANE");
        // Saves a lobby at the join spot, world 0 64 0, and leaves setup mode, so slot 5 now opens
        // Lobby Configuration.
        run("hold alice 3", "rightclick alice air", "hold alice 5", "rightclick alice air");
        inOrder(run("cmd alice easyhubsetup", "click alice 5"), "[alice] menu Lobby Configuration", "cancelled");
    }

    @Test
    void setupModeSavesTheLobbyAndTheVoidAndExits() throws Exception {
        run("join alice", "op alice", "join bob", "cmd alice easyhubsetup", "click alice 3", "hold alice 5");
        // While alice is in setup mode, even bob's drop and place are cancelled.
        assertEquals("cancelled\ncancelled\n", run("drop bob", "place bob"));
        assertEquals("", run("rightclick alice block"));
        // Leaving with nothing saved warns about both places, leaves no items listed for alice and
        // stops cancelling bob's drops.
        String exit = run("rightclick alice air", "inv alice", "drop bob");
        inOrder(exit, "[alice] §aExiting Setup Mode...", "§cLooks like you forgot to set the lobby location!",
                "§cLooks like you forgot to set the void kill location!");
        assertTrue(exit.endsWith("[alice] inventory\n"), exit);

        run("cmd alice easyhubsetup", "click alice 3", "move alice world 10 70 10", "hold alice 3");
        inOrder(run("rightclick alice air", "inv alice"), "[alice] §aYou have set the lobby!", "3 LIME_STAINED_GLASS_PANE");
        inOrder(run("move alice world 0 -20 0", "hold alice 4", "rightclick alice air"), "[alice] §aYou have set the void location!");
        inOrder(Files.readString(configFile()), "lobby-location:\n  world: world\n  x: 10.0\n  y: 70.0\n  z: 10.0\n  yaw: 0.0\n  pitch: 0.0",
                "void-kill:\n  y: -20.0\n  world: world");
        server.disable();
        enable();
        inOrder(run("join carol", "op carol", "cmd carol lobby"), "[carol] " + LOBBY);
    }

    @Test
    void nextChatLineBecomesTheJoinMessage() throws Exception {
        run("join alice", "op alice", "join bob", "cmd alice easyhubsetup", "click alice 4");
        // The confirmation shows &a turned into §a; alice's line is cancelled and not broadcast,
        // while bob's next line is.
        assertEquals("[alice] §aYou successfully set the join message to: §a%player% has arrived\ncancelled\n<bob> hello\n",
                run("chat alice &a%player% has arrived", "chat bob hello"));
        server.disable();
        assertTrue(Files.readString(configFile()).contains("custom-message: '&a%player% has arrived'"));
    }

    @Test
    void chatLineWithCancelAbortsTheCapture() {
        run("join alice", "op alice", "cmd alice easyhubsetup", "click alice 4");
        // The line "cancel it" ends the capture without setting a message, so alice's next line is
        // broadcast as chat.
        assertEquals("[alice] §aYou cancelled setting the join message!\ncancelled\n<alice> hi\n",
                run("chat alice cancel it", "chat alice hi"));
    }

    @Test
    void lobbyConfigurationSavesEachToggleAndRedrawsItsDye() throws Exception {
        saveLobby(true);
        inOrder(toggle(1, 2, 3, 4, 5, 6, 7), "cancelled\n[alice] menu Lobby Configuration", "1 LIME_DYE", "2 LIME_DYE",
                "3 LIME_DYE", "4 LIME_DYE", "5 LIME_DYE", "6 LIME_DYE", "7 LIME_DYE");
        // Read without a disable, so each toggle reaches the file as soon as it is clicked.
        inOrder(Files.readString(configFile()), "no-block-breaking: true", "no-block-placing: true", "no-fall-damage: true",
                "no-item-dropping: true", "use-void-kill: true", "spawn-on-join: true", "use-custom-message: true");
        assertEquals("[alice] closed Lobby Configuration\ncancelled\n", run("click alice 8"));
        // Slot 0 goes back to the EasyHub menu, where a drag is cancelled too; the last two
        // cancelled lines come from the slot 0 click and the drag.
        String back = toggle(0) + run("drag alice 4");
        inOrder(back, "[alice] closed Lobby Configuration\n[alice] menu EasyHub");
        assertTrue(back.endsWith("cancelled\ncancelled\n"), back);
    }

    @Test
    void voidToggleIsRefusedWhileNoVoidIsSaved() {
        saveLobby(false);
        inOrder(toggle(6), "[alice] §cYou haven't set the void location yet!", "[alice] sound ENTITY_ENDERMAN_TELEPORT",
                "6 GRAY_DYE");
    }

    @Test
    void lobbyWorldProtectionsCancelBreakingPlacingAndDropping() {
        saveLobby(false);
        // Slots 2, 3 and 5 between them turn on the break, place and drop protections.
        toggle(2, 3, 5);
        // carol stands in WORLD, yet all three actions are cancelled, so the lobby world is
        // matched here regardless of letter case.
        run("join carol", "move carol WORLD 0 64 0");
        assertEquals("cancelled\ncancelled\ncancelled\n", run("break carol", "place carol", "drop carol"));
    }

    @Test
    void protectionsSpareBypassPermissionsAndOtherWorlds() {
        saveLobby(false);
        toggle(2, 3, 5);
        run("join carol", "perm carol easyhub.breakblocks", "perm carol easyhub.placeblocks", "perm carol easyhub.dropitems",
                "join dave", "move dave world_nether 0 64 0");
        assertEquals("", run("break carol", "place carol", "drop carol", "break dave", "place dave", "drop dave"));
    }

    @Test
    void noFallDamageInTheLobbyWorldWithTheToggleOn() {
        saveLobby(false);
        run("join carol");
        assertEquals("", run("fall carol"));
        toggle(4);
        assertEquals("cancelled\n", run("fall carol"));
        assertEquals("", run("move carol world_nether 0 64 0", "fall carol"));
    }

    @Test
    void voidRespawnTeleportsFromTheVoidHeightDown() {
        saveLobby(true);
        run("join dave", "perm dave easyhub.voidrespawn", "join erin");
        // Nothing happens at -19, which is above the saved height, in world_nether, or for erin,
        // who lacks easyhub.voidrespawn.
        assertEquals("", run("move dave world 0 -19 0", "move dave world_nether 0 -30 0", "move erin world 0 -30 0"));
        // At exactly -20 dave is teleported, so a y equal to the saved height already counts as
        // the void.
        assertEquals("[dave] " + LOBBY + "\n[dave] §cYou fell in the void and were teleported to the lobby!\n",
                run("move dave world 0 -20 0"));
    }

    @Test
    void noVoidRespawnDuringSetupModeOrWithTheToggleOff() throws Exception {
        saveLobby(true);
        run("join dave", "perm dave easyhub.voidrespawn", "cmd alice easyhubsetup", "click alice 3");
        assertEquals("", run("move dave world 0 -30 0"));
        run("hold alice 5", "rightclick alice air");
        // The menu's copy of the toggle was read at enable, before setup mode turned it on.
        inOrder(toggle(6, 6), "6 GRAY_DYE");
        assertTrue(Files.readString(configFile()).contains("use-void-kill: false"));
        assertEquals("", run("move dave world 0 -30 0"));
    }

    @Test
    void joiningShowsTheCustomMessageAndSpawnsInTheLobby() {
        saveLobby(false);
        run("cmd alice easyhubsetup", "click alice 4", "chat alice &b%player% is here, %player%!");
        toggle(1, 7);
        // Slots 1 and 7 have turned on spawning and the message, so erin is teleported first, then
        // sees the message with both %player% replaced instead of the default yellow line.
        assertEquals("[erin] " + LOBBY + "\n§berin is here, erin!\n", run("join erin"));
    }

    @Test
    void nothingHappensOnJoinWhileNoLobbyIsSaved() throws Exception {
        server.disable();
        Files.writeString(configFile(), "use-custom-message: true\nspawn-on-join: true\ncustom-message: hi\n");
        enable();
        run();
        // Only the server's default join line appears, with neither the custom message nor a
        // teleport.
        assertEquals("§eerin joined the game\n", run("join erin"));
    }
}
