/*
 * Builds a snake out of world blocks that crawls toward a living entity and restores the world
 * behind it. body runs from tail at index 0 to head at the end; oldBody holds each block's
 * original type and data, and replaceOld says whether the snake overwrote that block. A repeating
 * scheduled task calls moveToNext, which picks a direction and calls addHeadBlock. killSnake stops
 * the task and takes the snake out of the plugin's shared snakes list.
 */
package garneno;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public class Snake {

    /**
     * Id of the repeating move task; it is -1 until startMoving schedules it, and killSnake
     * cancels the task by this id.
     */
    public int PID = -1;
    /**
     * Centre of the hunting area: targetNearestEntity only picks entities within anchorRadius of
     * this point.
     */
    public Location anchor;
    public static final double anchorRadius = 75;
    private boolean digMode = true;
    private final int[] headTypeId;
    private final int[] bodyTypeId;
    private final int[] bodyTypeId_dead;
    private final int[] headTypeId_dead;
    private final boolean safeMode;
    private List<Integer> safeBlocks = new ArrayList<Integer>();
    /**
     * Last step taken; getNewDirection refuses the exact reverse of it, so the head cannot fold
     * back onto its neck.
     */
    private Vector prevVector = new Vector(0, 0, 0);
    private int hp = 15;
    /**
     * Base damage to a player; armor lowers it by half its points, e.g. 10 - 8/2 = 6.
     */
    private int strength = 10;
    /**
     * The three lists below match by index while the snake moves: a block, its original type and
     * data, and whether the snake overwrote it.
     */
    ArrayList<Block> body = new ArrayList<Block>();
    ArrayList<int[]> oldBody = new ArrayList<int[]>();
    ArrayList<Boolean> replaceOld = new ArrayList<Boolean>();
    private volatile Entity target;
    /**
     * Direction codes stored in nDir; moveToNext keeps stepping along the current code while the
     * target still lies in that direction.
     */
    private final int xDirMinus = 0;
    private final int yDirMinus = 1;
    private final int zDirMinus = 2;
    private final int xDirPlus = 3;
    private final int yDirPlus = 4;
    private final int zDirPlus = 5;
    private int nDir = 0;
    private GarneNo plugin;
    private final int expDrops;
    private final List<Integer> itemDrops;

    public Snake(GarneNo sm, Location startLoc, LivingEntity target) {
        plugin = sm;
        if (null != target) {
            this.target = target;
        }

        // Settings are read before create runs, because create's calls to addHeadBlock already
        // place the head and body materials.
        bodyTypeId = sm.getFm().getBody_alive();
        headTypeId = sm.getFm().getHead_alive();
        headTypeId_dead = sm.getFm().getHead_dead();
        bodyTypeId_dead = sm.getFm().getBody_dead();
        safeMode = sm.getFm().isSafeMode();
        safeBlocks = sm.getFm().getSafeBlocks();
        itemDrops = sm.getFm().getItemDrops();
        expDrops = sm.getFm().getExpDrops();

        anchor = startLoc;
        create(startLoc);
    }

    private void create(Location startLoc) {
        Location loc = startLoc;
        World w = loc.getWorld();
        int x = loc.getBlockX();
        int y = loc.getBlockY();
        int z = loc.getBlockZ();

        Block head = new Location(w, x, y, z).getBlock();
        oldBody.add(new int[]{head.getTypeId(), head.getData()});
        body.add(head);
        replaceOld.add(true);
        // Seven head steps with eat true, so no tail is dropped: the body ends with 8 entries, the
        // first step repeating the start block and the next six rising one block each.
        for (int i = 0; i < 7; i++) {
            loc = new Location(w, x, y + i, z);
            addHeadBlock(loc, true);
        }

        // A snake made for a given target keeps it.
        if (null == target) {
            targetNearestEntity();
        }

        startMoving();
    }

    /**
     * With no usable target (none, dead, or in another world) this only retargets, and the snake
     * stays still for that run. Otherwise the current direction is kept while the target still
     * lies that way; for example, nDir xDirPlus with dx = 3 steps by (1, 0, 0), and dx = 0 asks
     * getNewDirection for a new one.
     */
    public void moveToNext(Location curHeadLoc) {
        Location nextLoc = curHeadLoc;
        // The chunk is loaded so that the next block can be read and set after the head reaches an
        // unloaded area.
        if (!nextLoc.getChunk().isLoaded()) {
            nextLoc.getChunk().load();
        }
        double dx;
        double dy;
        double dz;
        if (null == target || !target.getWorld().equals(nextLoc.getWorld()) || target.isDead()) {
            targetNearestEntity();
        } else {
            dx = target.getLocation().getBlockX() - body.get(body.size() - 1).getLocation().getBlockX();
            dy = target.getLocation().getBlockY() - body.get(body.size() - 1).getLocation().getBlockY();
            dz = target.getLocation().getBlockZ() - body.get(body.size() - 1).getLocation().getBlockZ();
            if (dx == 0 && dy == 0 && dz == 0) {
                // The head is already on the target's block: it is re-added in place, and
                // hasSnakeBittenTarget deals the damage.
                addHeadBlock(nextLoc, hasSnakeBittenTarget());
            } else {
                Vector v;
                switch (nDir) {
                    case xDirMinus:
                        if (dx < 0) {
                            v = new Vector(-1, 0, 0);
                        } else {
                            v = getNewDirection();
                        }
                        break;
                    case yDirMinus:
                        if (dy < 0) {
                            v = new Vector(0, -1, 0);
                        } else {
                            v = getNewDirection();
                        }
                        break;
                    case zDirMinus:
                        if (dz < 0) {
                            v = new Vector(0, 0, -1);
                        } else {
                            v = getNewDirection();
                        }
                        break;
                    case xDirPlus:
                        if (dx > 0) {
                            v = new Vector(1, 0, 0);
                        } else {
                            v = getNewDirection();
                        }
                        break;
                    case yDirPlus:
                        if (dy > 0) {
                            v = new Vector(0, 1, 0);
                        } else {
                            v = getNewDirection();
                        }
                        break;
                    case zDirPlus:
                        if (dz > 0) {
                            v = new Vector(0, 0, 1);
                        } else {
                            v = getNewDirection();
                        }
                        break;
                    default:
                        v = getNewDirection();
                        break;
                }

                prevVector = v;
                nextLoc.add(v);
                addHeadBlock(nextLoc, hasSnakeBittenTarget());
            }
        }
    }

    /**
     * Picks the axis with the largest distance to the target and records its code in nDir. Ties go
     * x over y, y over z and z over x; for example, dx = 2, dy = 2, dz = 0 picks x. A step
     * opposite prevVector is refused, and v then keeps its starting value. If all three distances
     * are equal, the zero vector is returned.
     */
    private Vector getNewDirection() {
        Vector v = new Vector(1, 1, 1);
        double dx;
        double dy;
        double dz;
        dx = target.getLocation().getBlockX() - body.get(body.size() - 1).getLocation().getBlockX();
        dy = target.getLocation().getBlockY() - body.get(body.size() - 1).getLocation().getBlockY();
        dz = target.getLocation().getBlockZ() - body.get(body.size() - 1).getLocation().getBlockZ();
        if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > Math.abs(dz)) {
            if (dx < 0 && !prevVector.equals(new Vector(1, 0, 0))) {
                nDir = xDirMinus;
                v = new Vector(-1, 0, 0);
            }
            if (dx > 0 && !prevVector.equals(new Vector(-1, 0, 0))) {
                nDir = xDirPlus;
                v = new Vector(1, 0, 0);
            }
        }
        if (Math.abs(dy) >= Math.abs(dz) && Math.abs(dy) > Math.abs(dx)) {
            if (dy < 0 && !prevVector.equals(new Vector(0, 1, 0))) {
                nDir = yDirMinus;
                v = new Vector(0, -1, 0);
            }
            if (dy > 0 && !prevVector.equals(new Vector(0, -1, 0))) {
                nDir = yDirPlus;
                v = new Vector(0, 1, 0);
            }
        }
        if (Math.abs(dz) >= Math.abs(dx) && Math.abs(dz) > Math.abs(dy)) {
            if (dz < 0 && !prevVector.equals(new Vector(0, 0, 1))) {
                nDir = zDirMinus;
                v = new Vector(0, 0, -1);
            }
            if (dz > 0 && !prevVector.equals(new Vector(0, 0, -1))) {
                nDir = zDirPlus;
                v = new Vector(0, 0, 1);
            }
        }
        if (Math.abs(dz) == Math.abs(dy) && Math.abs(dz) == Math.abs(dx) && Math.abs(dy) == Math.abs(dx)) {
            v = new Vector(0, 0, 0);
        }
        return v;
    }

    /**
     * Runs on the main server thread: first after 80 ticks, then every 5 ticks. Each run trims the
     * body to at most 60 blocks from the tail, then moves the head, or kills the snake once it has
     * 2 blocks or fewer.
     */
    public void startMoving() {
        Runnable moveTask = new Runnable() {
            @Override
            public void run() {
                if (!body.isEmpty()) {
                    while (body.size() > 60) {
                        removeTailBlock();
                    }
                    if (body.size() > 2) {
                        Block head = body.get(body.size() - 1);
                        Location nextLoc = head.getLocation();
                        moveToNext(nextLoc);
                    } else {
                        killSnake();
                    }
                }
            }
        };
        PID = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, moveTask, 80L, 5L);
    }

    /**
     * Returns true, so the tail is kept and the snake grows, when there is no living target or
     * when the head is on the target's block; in the second case the target is also hurt.
     */
    public boolean hasSnakeBittenTarget() {
        boolean eat = true;
        if (null != target && !target.isDead()) {
            if (target.getLocation().getBlockX() == body.get(body.size() - 1).getX()
                    && target.getLocation().getBlockY() == body.get(body.size() - 1).getY()
                    && target.getLocation().getBlockZ() == body.get(body.size() - 1).getZ()) {
                if (target.getType().equals(EntityType.PLAYER)) {
                    ItemStack[] armor = ((Player) target).getInventory().getArmorContents();
                    int defense = 0;
                    for (int i = 0; i < 4; i++) {
                        defense += Enums.armorPoints(armor[i].getTypeId());
                    }
                    ((Player) target).damage(strength - defense / 2);
                } else if (target instanceof LivingEntity) {
                    ((LivingEntity) target).setHealth(1);
                    ((LivingEntity) target).damage(1);
                }
            } else {
                eat = false;
            }
        }
        return eat;
    }

    /**
     * A temporary experience orb at the head is spawned only to query entities within 50 blocks on
     * each axis, and is removed afterwards. Of the living entities within anchorRadius of anchor,
     * the one nearest the head wins, and the current target is skipped. If none qualifies, target
     * stays as it was.
     */
    public void targetNearestEntity() {
        Entity ent = null;
        Entity targetEnt = null;
        Block head = body.get(body.size() - 1);
        // temporary entity at the head, used only to query nearby entities
        Entity rootEnt = head.getWorld().spawnEntity(head.getLocation(), EntityType.EXPERIENCE_ORB);
        List<Entity> entities = rootEnt.getNearbyEntities(50, 50, 50);
        double dist = 999;

        for (int i = 0; i < entities.size(); i++) {
            ent = entities.get(i);
            if (ent instanceof LivingEntity
                    && !ent.isDead() && !(ent.getLocation().distance(anchor) > anchorRadius)
                    && !ent.equals(target)) {
                if (ent.getLocation().distance(head.getLocation()) < dist) {
                    targetEnt = ent;
                    dist = ent.getLocation().distance(head.getLocation());
                }
            }
        }
        rootEnt.remove();
        if (null != targetEnt) {
            target = targetEnt;
        }
    }

    public boolean isSafeBlock(Block b) {
        for (int i = 0; i < safeBlocks.size(); i++) {
            if (b.getTypeId() == safeBlocks.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Extends the body to loc and, unless eat is true, drops the tail so the length stays the
     * same. It does nothing once the body is empty.
     */
    public void addHeadBlock(Location loc, boolean eat) {
        if (body.isEmpty()) {
            return;
        }

        Block b = loc.getBlock();

        // If loc lies in any snake's body, that snake's stored original is copied, so a later
        // restore brings back the world block and not a snake block.
        boolean copied = false;
        for (int n = 0; n < plugin.snakes.size(); n++) {
            for (int i = 0; i < plugin.snakes.get(n).body.size() && !copied; i++) {
                if (plugin.snakes.get(n).body.get(i).getLocation().equals(loc)) {
                    oldBody.add(plugin.snakes.get(n).oldBody.get(i));
                    copied = true;
                }
            }
        }
        if (!copied) {
            oldBody.add(new int[]{b.getTypeId(), b.getData()});
        }
        // An ordinary block takes the head material and is flagged for restoring; a safe block
        // joins the body unchanged with a false flag, so it is never overwritten or restored.
        if (!isSafeBlock(b)) {
            // Not eating: the tail leaves, and a block it overwrote is restored, or becomes air
            // outside safe mode.
            if (!eat) {
                if (replaceOld.get(0)) {
                    if (!safeMode) {
                        body.get(0).setTypeId(0);
                    } else {
                        body.get(0).setTypeIdAndData(oldBody.get(0)[0], (byte) oldBody.get(0)[1], true);
                    }
                }
                body.remove(0);
                replaceOld.remove(0);
                oldBody.remove(0);
            }

            b.setTypeIdAndData(headTypeId[0], (byte) headTypeId[1], true);
            body.add(b);
            replaceOld.add(true);

            Block neck = body.get(body.size() - 2);

            if (replaceOld.get(replaceOld.size() - 2)) {
                neck.setTypeIdAndData(bodyTypeId[0], (byte) bodyTypeId[1], true);
            }
        } else {
            if (!eat) {
                if (replaceOld.get(0)) {
                    if (!safeMode) {
                        body.get(0).setTypeId(0);
                    } else {
                        body.get(0).setTypeIdAndData(oldBody.get(0)[0], (byte) oldBody.get(0)[1], true);
                    }
                }
                body.remove(0);
                replaceOld.remove(0);
                oldBody.remove(0);
            }
            body.add(b);
            replaceOld.add(false);
            Block neck = body.get(body.size() - 2);

            if (replaceOld.get(replaceOld.size() - 2)) {
                neck.setTypeIdAndData(bodyTypeId[0], (byte) bodyTypeId[1], true);
            }
        }
    }

    /**
     * If the snake overwrote the tail block, the block is restored to its recorded original in
     * safe mode and set to air otherwise. Its entry is then removed from all three lists, so the
     * body must not be empty.
     */
    public void removeTailBlock() {
        if (replaceOld.get(0)) {
            if (!safeMode) {
                body.get(0).setTypeId(0);
            } else {
                body.get(0).setTypeIdAndData(oldBody.get(0)[0], (byte) oldBody.get(0)[1], true);
            }
        }
        replaceOld.remove(0);
        oldBody.remove(0);
        body.remove(0);
    }

    /**
     * Trims the snake to 2 blocks, drops each configured item once and spawns expDrops orbs at the
     * tail block. The two remaining blocks are then set to the dead body and dead head materials,
     * and the snake leaves plugin.snakes, so DynmapModule stops marking it.
     */
    public void killSnake() {
        if (!body.isEmpty()) {
            while (body.size() > 2) {
                removeTailBlock();
            }

            for (int i = 0; i < itemDrops.size(); i++) {
                body.get(0).getWorld().dropItemNaturally(body.get(0).getLocation(), new ItemStack(itemDrops.get(i), 1));
            }
            for (int i = 0; i < expDrops; i++) {
                body.get(0).getWorld().spawnEntity(body.get(0).getLocation(), EntityType.EXPERIENCE_ORB);
            }

            body.get(0).setTypeIdAndData(bodyTypeId_dead[0], (byte) bodyTypeId_dead[1], true);
            replaceOld.remove(0);
            body.remove(0);

            if (!body.isEmpty()) {
                replaceOld.remove(0);
                body.get(0).setTypeIdAndData(headTypeId_dead[0], (byte) headTypeId_dead[1], true);
                body.remove(0);
            }

        }
        Bukkit.getScheduler().cancelTask(PID);
        plugin.snakes.remove(this);
    }

    public void setTarget(LivingEntity entity) {
        target = entity;
    }

    public Entity getTarget() {
        return target;
    }

    public int getPID() {
        return PID;
    }

    @Override
    public String toString() {
        // Label used for the map markers, e.g. "length=8 loc=[10,64,-3]"; it needs a non-empty
        // body.
        Location loc = body.get(body.size() - 1).getLocation();
        return "length=" + body.size() + " loc="
                + "[" + loc.getBlockX() + "," + loc.getBlockY() + "," + loc.getBlockZ() + "]";
    }
}
