/*
 * Moves snakes through scheduled ticks and checks where the head goes, what it bites and what it
 * leaves behind. Runs under the default settings and under safemode or material edits to
 * config.yml.
 */
package garneno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Hunting, the bite and the settings, in the stand-in world. */
class SnakeTest {
    @TempDir
    Path dir;

    @Test
    void headMovesTowardTheTargetKeepingItsAxis() throws Exception {
        Host host = new Host(dir, false);
        // The mob is nearer the head, but the snake keeps the player it was made for.
        host.run("set 0 64 0 1", "spawn 0.5 70 -4.5", "/sb on", "move 5.5 70 3.5");
        // The head stays put for 79 ticks and takes its first step, to x 1, on tick 80.
        assertTrue(host.run("wait 79", "block 1 70 0").contains("is 0:0"));
        assertTrue(host.run("wait 1", "block 1 70 0").contains("is 89:0"));
        // The old head position becomes a body block.
        assertTrue(host.run("block 0 70 0").contains("is 35:0"));
        // At 2,70,0 the target lies as far along z as along x: the snake keeps to x.
        assertTrue(host.run("wait 10", "block 3 70 0").contains("is 89:0"));
        // In safe mode, the block set at 0,64,0 before the snake was built is back once the snake
        // has moved off it.
        assertTrue(host.run("block 0 64 0").contains("is 1:0"));
        assertEquals(8, host.plugin().snakes.get(0).body.size());
    }

    @Test
    void biteHurtsAPlayerLessHalfTheArmourAndGrowsTheSnake() throws Exception {
        Host host = new Host(dir, false);
        host.run("/sb on", "move 0.5 71 0.5");
        // From 20 health the bite takes 10 and adds one block to the snake.
        assertTrue(host.run("wait 85").contains("[damage] PLAYER takes 10, health 10"));
        assertEquals(9, host.plugin().snakes.get(0).body.size());
        // Items 313, 312, 311 and 310 give 3+6+8+3 = 20 points by Enums.armorPoints; half of that,
        // 10, cancels the 10 damage, so 0 is taken.
        assertTrue(host.run("wear 313 312 311 310", "wait 5").contains("[damage] PLAYER takes 0, health 10"));
    }

    @Test
    void outsideSafeModeVacatedBlocksBecomeAirAndSafeBlocksStay() throws Exception {
        Host host = new Host(dir, false, "safemode: true", "safemode: false");
        host.run("set 0 64 0 1", "set 2 70 0 54", "/sb on", "move 5.5 70 0.5");
        // Outside safe mode, the block at 0,64,0 becomes air once the snake leaves it.
        assertTrue(host.run("wait 80", "block 0 64 0").contains("is 0:0"));
        assertTrue(host.run("wait 10", "block 3 70 0").contains("is 89:0"));
        // The head has passed x 2, yet block 54 there is left as it was.
        assertTrue(host.run("block 2 70 0").contains("is 54:0"));
    }

    @Test
    void badMaterialFallsBack() throws Exception {
        Host host = new Host(dir, false, "\"89:0\"", "\"glow\"");
        // The unknown material "glow" is reported when config is read again.
        assertTrue(host.run("/sb reload").contains("ERROR! BAD YAML FILE! PLEASE CHECK."));
        // The head falls back to block 20:0.
        assertTrue(host.run("/sb on", "block 0 70 0").contains("is 20:0"));
    }
}
