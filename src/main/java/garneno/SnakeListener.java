/*
 * Turns world events into snake behaviour for the plugin's shared snake list. A powered block with
 * a set ring of eight neighbours spawns a snake aimed at the nearest living entity. Breaking a
 * body block shortens that snake, turns it on the breaker and kills it once two or fewer blocks
 * remain. A target's death makes the snake pick a new one and clears the drops, and chunks holding
 * body blocks are kept loaded. Player moves are checked against each snake's anchor so that each
 * crossing sends one enter message or one leave message.
 */
package garneno;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

class SnakeListener implements Listener {
    
    private GarneNo sm;
    /**
     * Names of players now inside some snake's anchor radius, so the enter and leave messages fire
     * once per crossing rather than on every move.
     */
    private ArrayList<String> inLongRange=new ArrayList(); 
    
    public SnakeListener(GarneNo plugin){
        sm = plugin;
    }
    
    /**
     * Scans a 50-block box around start through a throwaway orb and keeps living, not-dead
     * entities within Snake.anchorRadius of start. It returns the closest of these, or null when
     * none qualifies. The orb itself fails the LivingEntity test, so it is never returned.
     */
    public LivingEntity targetNearestEntity(Location start){
        Entity nearest = null;
        Entity curEnt = null;
        Block testBlock = start.getBlock();
        //Temporary orb used only to query the surrounding entities
        Entity orb = testBlock.getWorld().spawnEntity(testBlock.getLocation(), EntityType.EXPERIENCE_ORB);
        List<Entity> entities = orb.getNearbyEntities(50D, 50D, 50D);
        double curDist = 999;
        
        for (int i = 0; i < entities.size(); i++) {
            curEnt = entities.get(i);
            if (curEnt instanceof LivingEntity && !curEnt.isDead() && !(curEnt.getLocation().distance(start)>Snake.anchorRadius)){
                if (curEnt.getLocation().distance(testBlock.getLocation()) < curDist) {
                    curDist = curEnt.getLocation().distance(testBlock.getLocation());
                    nearest = curEnt;
                }
            }
        }
        // The orb has to be removed on every call, or each scan would leave one behind in the
        // world.
        orb.remove();
        return (LivingEntity) nearest;
    }
    
    //When the spawner is activated I want to create a snake
    @EventHandler (priority = EventPriority.NORMAL)
    public void onSpawnerPowered(BlockRedstoneEvent e){
        
        Block b = e.getBlock();
        // Fires on any redstone change, but only two block type ids, powered directly or
        // indirectly, go on to the shape check.
        if((b.getTypeId() == 123 || b.getTypeId() == 124)&&(e.getBlock().isBlockIndirectlyPowered() || e.getBlock().isBlockPowered())){
            // The four side neighbours must all be one type id and the four diagonal neighbours
            // another; any mismatch means no snake.
            if(b.getRelative(0,0,1).getTypeId()==133 && b.getRelative(0,0,-1).getTypeId()==133 &&
            b.getRelative(1,0,0).getTypeId()==133 && b.getRelative(-1, 0,0).getTypeId()==133 &&
            b.getRelative(-1, 0,-1).getTypeId()==85 && b.getRelative(-1, 0, 1).getTypeId()==85 &&
            b.getRelative(1, 0,-1).getTypeId()==85 && b.getRelative(1, 0,1).getTypeId()==85){
                
                //Create the snake entity
                sm.snakes.add(new Snake(sm, b.getRelative(0,2,0).getLocation(),null));
                //Point the newest snake at the nearest entity
                sm.snakes.get(sm.snakes.size()-1).setTarget(targetNearestEntity(b.getRelative(0,2,0).getLocation()));
                // Sent to every online player, not only to whoever powered the block.
                Bukkit.broadcastMessage("confirmed.");
                
            }
        
        }
    }
    
    /**
     * MONITOR runs after the other handlers; this one only reads the event and sends messages.
     */
    @EventHandler (priority = EventPriority.MONITOR)
    public void onPlayerMove(PlayerMoveEvent e){
        Location playSoundAt = e.getTo();
        if(!sm.snakes.isEmpty()){
            boolean isInside = false;
            for(int i = 0; i<sm.snakes.size(); i++){
                // If several anchors are in range, the sound plays at the last one in list order.
                if(e.getTo().distance(sm.snakes.get(i).anchor) < Snake.anchorRadius){
                    isInside = true;
                    playSoundAt = sm.snakes.get(i).anchor;
                }
            }
            if(isInside && !inLongRange.contains(e.getPlayer().getName())){
                e.getPlayer().sendMessage("§6Caution : You are entering into snake territory. ");
                inLongRange.add(e.getPlayer().getName());
                // The effect plays at the anchor, only on entering and only when the config flag
                // allows it.
                if(sm.getFm().isPlayTerritorySound()){
                    playSoundAt.getWorld().playEffect(playSoundAt, Effect.RECORD_PLAY, 2266, 90);
                }
            }else if(!isInside && inLongRange.contains(e.getPlayer().getName())){
                e.getPlayer().sendMessage("§bYou are now leaving snake territory.");
                inLongRange.remove(e.getPlayer().getName());
            }
        }
    }
    
    @EventHandler (priority = EventPriority.NORMAL)
    public void onEntityDeathEvent(EntityDeathEvent e){
        Entity ent = e.getEntity();
        if(sm.snakes.isEmpty()){
            return;
        }
        for(int i = 0; i< sm.snakes.size(); i++){
            Snake snake = sm.snakes.get(i);
            // Every snake aimed at the dead entity retargets, and any such match empties the
            // drops.
            if(null!=snake.getTarget() && snake.getTarget().equals(ent)){
                snake.targetNearestEntity();
                e.getDrops().clear();
            }
        }
    }
    
    //When a snake part is broken it will shorten the snake and make it target the breaker. 
    @EventHandler (priority = EventPriority.NORMAL)
    public void onBlockBreak(BlockBreakEvent e){
        Player p = e.getPlayer();
        if(sm.snakes.isEmpty()){
            return;
        }
        for(int i = 0; i< sm.snakes.size(); i++){
            Snake snake = sm.snakes.get(i);
            if(!snake.body.isEmpty()){
                for(int j = 0; j<snake.body.size(); j++){
                    // Blocks match by exact location, so a break anywhere else passes through
                    // untouched.
                    if(snake.body.get(j).getLocation().equals(e.getBlock().getLocation())){
                        //This is the snake that was hit.
                        snake.setTarget(p);
                        snake.removeTailBlock();
                        // The effect plays at the last body block, which the compass code treats
                        // as the head.
                        p.playEffect(snake.body.get(snake.body.size()-1).getLocation(), Effect.GHAST_SHOOT, 50);
                        // Checked after the tail is removed: a three-block snake hit once drops to
                        // two and dies.
                        if(snake.body.size()<=2){
                            p.playEffect(snake.body.get(snake.body.size()-1).getLocation(), Effect.GHAST_SHRIEK, 50);
                            snake.killSnake();
                        }
                        // Ends the inner loop so one break costs one block; the outer loop still
                        // checks the other snakes.
                        j=snake.body.size()+1; 
                        // Cancelling stops the ordinary break of the hit block; the snake shortens
                        // only through removeTailBlock.
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
    //That snake will not be unloaded... with this
    @EventHandler (priority = EventPriority.NORMAL)
    public void onChunkUnload(ChunkUnloadEvent e){
        if(sm.snakes.isEmpty()){
            return;
        }
        for(int i = 0; i< sm.snakes.size(); i++){
            Snake snake = sm.snakes.get(i);
            if(!snake.body.isEmpty()){
                for(int j = 0; j<snake.body.size(); j++){
                    // A single body block in the chunk is enough to keep the whole chunk loaded.
                    if(snake.body.get(j).getChunk().equals(e.getChunk())){
                        e.setCancelled(true);
                    }
                }
            }
        }
    }
 
}
