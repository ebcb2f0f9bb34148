/*
 * Tests the NoSpy plug-in end to end through the Server under org.bukkit. Before each test,
 * System.out is captured, the main class that plugin.yml names is loaded into a new temporary
 * plugins folder and enabled, and alice is made an operator, so alice holds every permission and
 * bob none. Each test then types commands or tab text as a player or the console and compares the
 * printed lines. edit changes the written config.yml by plain text replacement.
 */
package de.elmelor.nospy;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Main as the stand-in server loads it, in a fresh plugins folder each time. */
class MainTest
{
    static final String PREFIX = "§8[§cNoSpy§8] §7";
    static final String NOPERM = "§cYou are not allowed to do that.\n";

    @TempDir
    Path plugins;
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final Server server = new Server();
    final Player bob = server.player("bob");
    final Player alice = server.player("alice");

    @BeforeEach
    void enable() throws Exception
    {
        // Capturing starts before loading, so the enable messages stay in out for the first test.
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true, UTF_8));
        server.load(getClass().getClassLoader(), plugins.toFile()).onEnable();
        alice.setOp(true);
    }

    String type(CommandSender sender, String line) throws Exception
    {
        // Clears earlier output, so only what this one command prints is returned.
        out.reset();
        server.command(sender, line);
        return out.toString(UTF_8);
    }

    Path config() { return plugins.resolve("NoSpy/config.yml"); }

    void edit(String from, String to) throws Exception
    {
        Files.writeString(config(), Files.readString(config()).replace(from, to));
    }

    @Test
    void enableWritesDefaultsAndKeepsEdits() throws Exception
    {
        assertEquals(List.of(PREFIX + "Plugin was §aEnabled", PREFIX + "Events are §aregistred",
                PREFIX + "Commands are §aregistred"), out.toString(UTF_8).lines().toList());
        // Drops one default line and changes another. A second load of the same folder must add
        // the dropped default back while keeping the changed value.
        edit("  prefixedchat: true\n", "");
        edit("nospy.seeplugins", "edited.permission");
        new Server().load(getClass().getClassLoader(), plugins.toFile()).onEnable();
        String kept = Files.readString(config());
        assertTrue(kept.contains("edited.permission") && kept.contains("prefixedchat: true"), kept);
    }

    @Test
    void hidesPluginListFromPlayersWithoutPermission() throws Exception
    {
        // The upper-case command is still cancelled, so no "issued server command" line is printed
        // and bob only gets the refusal. A command with an argument is not blocked.
        assertEquals("[bob] " + PREFIX + NOPERM, type(bob, "/PL"));
        assertEquals("alice issued server command: /pl\n", type(alice, "/pl"));
        assertEquals("bob issued server command: /pl x\n", type(bob, "/pl x"));

        edit("sendmessagetoplayer: true", "sendmessagetoplayer: false");
        // The edit takes effect only once the config is read again.
        Main.getInstance().reloadConfig();
        // With player messages turned off, the cancelled command prints nothing at all.
        assertEquals("", type(bob, "/ver"));
    }

    @Test
    void clearsTabSuggestionsOfPlayersWithoutPermission() throws Exception
    {
        // bob's matching suggestion "alice" is removed. alice keeps "bob", which matches "b".
        assertEquals(List.of(), server.tab(bob, "hi a"));
        assertEquals(List.of("bob"), server.tab(alice, "hi b"));
    }

    @Test
    void relspyReloadsForPermittedPlayersOnly() throws Exception
    {
        edit("prefixedchat: true", "prefixedchat: false");
        // The config is edited but not yet reloaded, so bob's refusal still carries the prefix.
        assertEquals("bob issued server command: /relspy\n[bob] " + PREFIX + NOPERM, type(bob, "/relspy"));
        assertEquals("[bob] " + PREFIX + NOPERM, type(bob, "/pl"));

        assertEquals("alice issued server command: /relspy\n[alice] §7Config was reloaded!\n", type(alice, "/relspy"));
        // After alice's reload, prefixedchat false drops the prefix from the refusal.
        assertEquals("[bob] " + NOPERM, type(bob, "/pl"));

        // The console types without "/" and is refused with the prefixed message.
        assertEquals(PREFIX + "This Command is only for Players!\n", type(Bukkit.getConsoleSender(), "relspy"));
    }

    @Test
    void disableTellsTheConsole()
    {
        // Drops the enable messages, so only the disable message is compared.
        out.reset();
        server.disable();
        assertEquals(PREFIX + "Plugin was §cDisabled\n", out.toString(UTF_8));
    }
}
