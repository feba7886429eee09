/*
 * Starts the server with and without the dynmap plug-in and checks start-up and shutdown. It
 * covers the default config written on start, the help text and the command alias, snake cleanup
 * on stop, and one map marker per live snake kept in a single set.
 */
package garneno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Start and stop, and the map layer. */
class PluginTest {
    @TempDir
    Path dir;

    @Test
    void startWritesConfigAnswersAndStopKillsSnakes() throws Exception {
        Host host = new Host(dir, true);
        // On first start the shipped config.yml is copied unchanged into plugins/GarneNo.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes()),
                Files.readString(dir.resolve("plugins/GarneNo/config.yml")));
        String help = host.run("/sb");
        // A bare /sb prints seven help lines.
        assertEquals(7, help.lines().count());
        assertTrue(help.contains("=/sb untrack/unfind"));
        // /GarneNo is accepted as the same command as /sb.
        assertTrue(host.run("/GarneNo list").contains("Snakes list is empty."));
        // "stop" disables every plug-in, which removes the snake's 8 blocks.
        String stop = host.run("/sb on", "stop");
        assertTrue(stop.contains("Removed 8 blocks from snake.") && stop.contains("Killed 1 snakes."));
        assertTrue(host.plugin().snakes.isEmpty());
    }

    @Test
    void mapShowsOneMarkerPerLiveSnakeAtItsHead() throws Exception {
        Host host = new Host(dir, true);
        String markers = host.run("/sb on", "move 20.5 64 0.5", "/sb on", "wait 60", "markers");
        assertTrue(markers.contains("set garneno.snakes \"Snakes\" icons [garneno.snakes]"));
        // After 60 ticks each marker carries its snake's /sb list text and sits at that snake's
        // head.
        assertTrue(markers.contains("\"length=8 loc=[0,70,0]\" icon garneno.snakes at world 0.0,70.0,0.0"));
        assertTrue(markers.contains("\"length=8 loc=[20,70,0]\" icon garneno.snakes at world 20.0,70.0,0.0"));
        // After a kill and another 60 ticks, the set holds no markers.
        assertTrue(host.run("/sb kill", "wait 60", "markers").contains("0 markers"));
        // Reload keeps one "Snakes" set rather than adding a second.
        assertEquals(1, host.run("/sb reload", "markers").lines().filter(l -> l.contains("\"Snakes\"")).count());
        // A new module, as a server reload makes, takes over the set that dynmap still holds.
        new DynmapModule(host.plugin()).activate();
    }

    @Test
    void enablesWithoutDynmap() throws Exception {
        Host host = new Host(dir, false);
        String out = host.run("/sb on", "wait 60", "markers");
        assertTrue(out.contains("Omg! It be a snake!") && !out.contains("[error]"));
        // Without dynmap the plug-in still makes snakes and runs its ticks.
        assertTrue(out.contains("dynmap is not loaded"));
    }
}
