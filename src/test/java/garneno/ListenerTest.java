/*
 * Builds and hurts snakes through world events sent by console lines: a powered lamp in its ring,
 * player moves across the territory edge, a hunted creature's death, broken snake blocks and chunk
 * unloads. Each case checks the printed effects, drops and messages, and the plug-in's snakes
 * list.
 */
package garneno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The world events: the spawner, territory, deaths, breaking and chunks. */
class ListenerTest {
    /** A lamp at 30,64,30 with emerald blocks beside it and fences at its corners. */
    static final String[] SPAWNER = {"set 30 64 30 124", "set 31 64 30 133", "set 29 64 30 133", "set 30 64 31 133",
            "set 30 64 29 133", "set 31 64 31 85", "set 29 64 29 85", "set 31 64 29 85", "set 29 64 31 85"};

    @TempDir
    Path dir;

    @Test
    void poweredLampInAFullRingBuildsASnakeAimedAtTheNearestCreature() throws Exception {
        Host host = new Host(dir, false);
        host.run(SPAWNER);
        // Block 5 replaces the fence at corner 29,64,31, so the ring is incomplete.
        host.run("set 29 64 31 5", "spawn 30.5 60 30.5");
        // "power" marks the lamp as powered and fires a redstone event; with the broken ring no
        // snake is built.
        assertFalse(host.run("power 30 64 30").contains("confirmed."));
        assertTrue(host.plugin().snakes.isEmpty());
        assertTrue(host.run("set 29 64 31 85", "power 30 64 30").contains("[broadcast] confirmed."));
        assertTrue(host.run("block 30 66 30").contains("is 35:0"));
        // The zombie, about 4 blocks from the lamp, is chosen over the player, who is about 42
        // blocks away at 0.5,64,0.5.
        assertEquals("ZOMBIE", host.plugin().snakes.get(0).getTarget().getType().name());
    }

    @Test
    void enteringTerritoryWarnsOnceAndLeavingTellsOnce() throws Exception {
        Host host = new Host(dir, false);
        host.run("/sb on");
        // The move event fires before the console teleports the player, so the sound plays at the
        // old position, 0,64,0.
        String enter = host.run("move 10 64 0");
        assertTrue(enter.contains("Caution : You are entering into snake territory."));
        assertTrue(enter.contains("[effect] RECORD_PLAY 2266 at 0,64,0"));
        // Moving again inside the territory prints nothing: the warning comes once per entry, and
        // leaving is told once in the same way.
        assertEquals("", host.run("move 11 64 0"));
        assertTrue(host.run("move 100 64 0").contains("You are now leaving snake territory."));
        assertEquals("", host.run("move 101 64 0"));

        // A second server under a subdirectory has the sound turned off before its first start, so
        // it warns without the record.
        Host quiet = new Host(dir.resolve("quiet"), false, "playTerritorialSoundEffects: true", "playTerritorialSoundEffects: false");
        enter = quiet.run("/sb on", "move 10 64 0");
        assertTrue(enter.contains("Caution") && !enter.contains("RECORD_PLAY"));
    }

    @Test
    void huntedCreatureDiesWithoutDropsAndTheSnakeRetargets() throws Exception {
        Host host = new Host(dir, false);
        host.run(SPAWNER);
        host.run("spawn 30.5 73 30.5", "spawn 90.5 64 30.5", "power 30 64 30");
        Entity hunted = host.plugin().snakes.get(0).getTarget();
        String bite = host.run("wait 85");
        // The hunted zombie dies where it stood and drops nothing, even though it carries item
        // 367.
        assertTrue(bite.contains("[death] ZOMBIE dies at 30,73,30") && !bite.contains("[drop]"));
        assertTrue(hunted.isDead());
        // The player, about 42 blocks from the lamp, is chosen over the zombie at x 90, which is
        // about 60 away.
        assertEquals("PLAYER", host.plugin().snakes.get(0).getTarget().getType().name());
        LivingEntity free = (LivingEntity) Bukkit.getServer().world.entities.get(1);
        assertEquals(90, free.getLocation().getBlockX());
        // Killed by plain damage rather than by a snake, it drops its item 367 as usual.
        assertTrue(Host.printed(() -> free.damage(20)).contains("[drop] item 367 x1 at 90,64,30"));
    }

    @Test
    void breakingASnakeBlockShortensItUntilItDies() throws Exception {
        Host host = new Host(dir, false);
        host.run("spawn 5.5 64 0.5", "/sb on");
        String hit = host.run("break 0 66 0", "block 0 66 0");
        // The break answers with GHAST_SHOOT data 50 at the head, shown to the player only, and
        // the block at 0,66,0 stays 35:0.
        assertTrue(hit.contains("[effect for player] GHAST_SHOOT 50 at 0,70,0") && hit.contains("is 35:0"));
        assertEquals(7, host.plugin().snakes.get(0).body.size());
        // The zombie at 5.5,64,0.5 is nearer, yet the snake made by /sb on keeps the player.
        assertSame(Bukkit.getPlayer("player"), host.plugin().snakes.get(0).getTarget());
        // At 7 blocks, four breaks at the head leave the snake alive; the fifth plays GHAST_SHRIEK
        // and removes it.
        String last = host.run("break 0 70 0", "break 0 70 0", "break 0 70 0", "break 0 70 0");
        assertFalse(last.contains("GHAST_SHRIEK"));
        assertTrue(host.run("break 0 70 0").contains("GHAST_SHRIEK"));
        assertTrue(host.plugin().snakes.isEmpty());
        // With no snake holding the block, the break goes through and the console turns it to air.
        host.run("break 0 70 0");
        assertTrue(host.run("block 0 70 0").contains("is 0:0"));
    }

    @Test
    void chunkWithASnakeBlockStaysLoaded() throws Exception {
        Host host = new Host(dir, false);
        host.run("/sb on");
        // Block 5,5 lies in chunk 0,0 with the snake, so the unload is cancelled; 100,100 lies in
        // chunk 6,6 and unloads.
        assertTrue(host.run("unload 5 5").contains("stays loaded"));
        assertTrue(host.run("unload 100 100").contains("[chunk] unloaded"));
    }
}
