/*
 * Runs /sb subcommands through Host and checks both what they print and the plug-in's snakes list.
 * A line with a leading slash is sent as the player, who starts at 0.5,64,0.5, and a line without
 * one is sent by the console. "move" shifts the player so that a second snake can be made
 * elsewhere.
 */
package garneno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /sb subcommands, typed at the console. */
class CommandTest {
    /**
     * JUnit makes a new empty directory for each test, and Host uses it as the server root, so
     * every test starts from the default config.yml.
     */
    @TempDir
    Path dir;

    @Test
    void onBuildsASnakeAtThePlayerButNotForTheConsole() throws Exception {
        Host host = new Host(dir, false);
        assertTrue(host.run("/sb on").contains("Omg! It be a snake!"));
        assertEquals(8, host.plugin().snakes.get(0).body.size());
        // With the player at block 0,64,0 the snake stands as a column: y 64 to 69 are expected to
        // be 35:0, and y 70, the head, 89:0.
        for (int y = 64; y < 70; y++) {
            assertTrue(host.run("block 0 " + y + " 0").contains("is 35:0"));
        }
        assertTrue(host.run("block 0 70 0").contains("is 89:0"));
        // Without a slash the console sends this line, and it adds no snake, so the count stays at
        // 1.
        host.run("sb on");
        assertEquals(1, host.plugin().snakes.size());
    }

    @Test
    void listShowsEachSnake() throws Exception {
        Host host = new Host(dir, false);
        assertTrue(host.run("/sb list").contains("Snakes list is empty."));
        // The second snake is made after the player moves to block 20,64,0, so entry 1 shows its
        // head at 20,70,0; entries are numbered from 0 in the order they were made.
        String list = host.run("/sb on", "move 20.5 64 0.5", "/sb on", "/sb list");
        assertTrue(list.contains("0) length=8 loc=[0,70,0]") && list.contains("1) length=8 loc=[20,70,0]"));
    }

    @Test
    void killLeavesDeadSnakesAndDrops() throws Exception {
        Host host = new Host(dir, false);
        String kill = host.run("/sb on", "move 20.5 64 0.5", "/sb on", "/sb kill");
        assertTrue(kill.contains("Killed 2 snakes."));
        // Six drops of item 264 are expected in all, each one block under a head at y 69; the
        // second condition covers the snake at x 20.
        assertEquals(6, kill.lines().filter(l -> l.startsWith("[drop] item 264 x1 at 0,69,0") || l.startsWith("[drop] item 264 x1 at 20,69,0")).count());
        assertEquals(20, host.run("entities").lines().filter(l -> l.contains("EXPERIENCE_ORB")).count());
        // The dead snake's blocks stay in the world: y 69 turns 35:14, the head 123:0, and y 68
        // becomes air.
        assertTrue(host.run("block 0 69 0").contains("is 35:14"));
        assertTrue(host.run("block 0 70 0").contains("is 123:0"));
        assertTrue(host.run("block 0 68 0").contains("is 0:0"));
        assertTrue(host.plugin().snakes.isEmpty());
    }

    @Test
    void trackPointsTheCompassAndRefusesWhatItCannotTrack() throws Exception {
        Host host = new Host(dir, false);
        assertTrue(host.run("/sb track 0").contains("There are no snakes to track right now."));
        host.run("/sb on", "move 20.5 64 0.5", "/sb on");
        // The console has no compass, so it is refused even though index 0 is valid.
        assertTrue(host.run("sb track 0").contains("Silly human. consoles cannot use compasses."));
        assertTrue(host.run("/sb track x").contains("/sb track #"));
        // find is accepted like track; with only snakes 0 and 1, index 2 is out of range.
        assertTrue(host.run("/sb find 2").contains("That snake doesn't exist."));
        assertTrue(host.run("/sb find 1").contains("Now tracking snake number 1"));
        // The compass is set only when scheduled ticks run, and after 60 of them it points at
        // snake 1's head.
        assertTrue(host.run("wait 60").contains("compass points at 20,70,0"));
        // After the kill and one new snake only index 0 exists, so tracking of snake 1 ends at the
        // next update.
        assertTrue(host.run("/sb kill", "/sb on", "wait 60").contains("No longer tracking a snake."));
    }

    @Test
    void untrackLeavesTheCompassAlone() throws Exception {
        Host host = new Host(dir, false);
        host.run("/sb on", "/sb track 0");
        // After unfind, the next 60 ticks print no compass line.
        assertTrue(host.run("/sb unfind").contains("No longer tracking any snakes."));
        assertFalse(host.run("wait 60").contains("[compass]"));
    }

    @Test
    void reloadKillsSnakesReadsConfigAgainAndHandlesEventsOnce() throws Exception {
        Host host = new Host(dir, false);
        host.run("/sb on");
        Path config = dir.resolve("plugins/GarneNo/config.yml");
        // Swaps "89:0", the head block seen in the first test, for "20:0" in the file on disk.
        Files.writeString(config, Files.readString(config).replace("\"89:0\"", "\"20:0\""));
        assertTrue(host.run("/sb reload").contains("Killed 1 snakes."));
        host.run("move 20.5 64 0.5", "/sb on", "break 20 66 0");
        assertTrue(host.run("block 20 70 0").contains("is 20:0"));
        // One break takes one block off the 8; 7 rather than 6 shows that the break is handled
        // only once after reload.
        assertEquals(7, host.plugin().snakes.get(0).body.size());
    }

    @Test
    void soundPlaysARecordAtThePlayer() throws Exception {
        Host host = new Host(dir, false);
        String out = host.run("/sb sound 2257");
        // The record effect carries the given number 2257 and plays at the player's block.
        assertTrue(out.contains("[effect] RECORD_PLAY 2257 at 0,64,0") && out.contains("Playing all the greatest hits."));
    }
}
