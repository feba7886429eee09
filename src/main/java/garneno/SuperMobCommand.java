/*
 * Handles the plugin's command by argument count. No arguments prints help; one argument selects
 * on, reload, untrack, list or kill; two select track or find with a snake index, or sound with an
 * effect value. It edits the plugin's shared snake list and trackers map, which the plugin's
 * repeating task reads to aim compasses. Every path returns true, so Bukkit never shows its own
 * usage text.
 */
package garneno;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class SuperMobCommand implements CommandExecutor{
    private final GarneNo sm;
    
    public SuperMobCommand(GarneNo plugin){
        sm=plugin;
    }

    @Override
    public boolean onCommand(CommandSender cs,Command command,String label,String[] args){
        if(args.length==0){
            cs.sendMessage("§b======GarneNo Help========");
            cs.sendMessage("§b=/sb on");
            cs.sendMessage("§b=/sb kill");
            cs.sendMessage("§b=/sb reload");
            cs.sendMessage("§b=/sb track/find");
            cs.sendMessage("§b=/sb untrack/unfind");
            cs.sendMessage("§b=/sb list");
        }
        if(args.length==1){
            if (args[0].equalsIgnoreCase("on") && (cs instanceof Player)) {
                //Spawn a test snake at the player's location
                sm.snakes.add( new Snake(sm,((Player)cs).getLocation(),(LivingEntity) cs) );
                cs.sendMessage(ChatColor.GREEN + "Omg! It be a snake!");
            }
            if(args[0].equalsIgnoreCase("reload")){
                // Calls the lifecycle methods directly. Disabling kills every snake, cancels the
                // locate task and drops the listener, so enabling reloads the config and sets up
                // exactly one of each again.
                sm.onDisable();
                sm.onEnable();
            }
            if(args[0].equalsIgnoreCase("untrack") || args[0].equalsIgnoreCase("unfind")) {
                // The tracker count goes to every online player.
                Bukkit.broadcastMessage(sm.trackers.size() + "size");
                if(sm.trackers.containsKey(cs.getName())){
                    sm.trackers.remove(cs.getName());
                }
                cs.sendMessage(ChatColor.GREEN + "No longer tracking any snakes.");
            }
            if(args[0].equalsIgnoreCase("list")){
                if(sm.snakes.isEmpty()){
                    cs.sendMessage("Snakes list is empty.");
                    return true;
                }
                cs.sendMessage("§bSnake List");
                for(int i = 0; i < sm.snakes.size(); i++){
                    // The printed index is the number that track expects; it shifts once earlier
                    // snakes are killed.
                    cs.sendMessage("§b" + i + ") " + sm.snakes.get(i));
                }
            }
            if(args[0].equalsIgnoreCase("kill")){
                int snakeCount=sm.snakes.size();
                // The loop ends only because each killSnake call removes the snake at index 0 from
                // the list.
                while (sm.snakes.size()>0) {
                    cs.sendMessage(ChatColor.DARK_AQUA + "Removed " + sm.snakes.get(0).body.size() + " blocks from snake. ");
                    sm.snakes.get(0).killSnake();
                }
                cs.sendMessage(ChatColor.GREEN + "Killed " + snakeCount + " snakes.");
            }
        }else if(args.length==2){
            if(args[0].equalsIgnoreCase("track") || args[0].equalsIgnoreCase("find")) {
                int snakeID = 0;
                if(sm.snakes.isEmpty()){
                    cs.sendMessage(ChatColor.RED + "There are no snakes to track right now. ");
                    return true;
                }
                
                // Consoles have no compass; the refusal goes to standard output, not to the
                // sender.
                if (!(cs instanceof Player)) {
                    System.out.println("Silly human. consoles cannot use compasses.");
                    return true;
                }
                    
                try{
                        snakeID=Integer.parseInt(args[1]);
                }catch(NumberFormatException nfe){
                    cs.sendMessage(ChatColor.RED+"/sb track #");
                    return true;
                }finally{
                    // The finally check runs after parsing either way. When parsing fails, snakeID
                    // stays 0 and the list is non-empty, so the check passes and the return from
                    // the usage message stands. With three snakes, 3 or -1 is refused and 0 to 2
                    // is accepted.
                    if (sm.snakes.size()<=snakeID || snakeID <0 ){
                        cs.sendMessage(ChatColor.RED+"That snake doesn't exist.");
                        return true;
                    }
                }
                if(sm.trackers.containsKey(cs.getName())){
                    sm.trackers.remove(cs.getName());
                }
                
                // The stored value is a list index; the locate task drops it once the list shrinks
                // below it.
                sm.trackers.put(cs.getName(), snakeID);
                cs.sendMessage("Now tracking snake number " + snakeID);
             }
            if(args[0].equalsIgnoreCase("sound") && (cs instanceof Player)){
                Player p = (Player) cs;
                try{
                    // The parsed number is the effect's data value, played for anyone within 30
                    // blocks of the player.
                    p.getWorld().playEffect(p.getLocation(), Effect.RECORD_PLAY, Integer.parseInt(args[1]), 30);
                }catch(NumberFormatException nfe){
                    cs.sendMessage(ChatColor.RED+"/sb sound #");
                    return true;
                }
                cs.sendMessage("Playing all the greatest hits.");
            }
        }
        return true;
    }
}
