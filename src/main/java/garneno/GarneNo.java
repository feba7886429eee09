package garneno;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.java.JavaPlugin;

public class GarneNo extends JavaPlugin{
    public ArrayList<Snake> snakes = new ArrayList();
    public HashMap<Location,Boolean> owned=new HashMap();
    /**
     * Player name to index into snakes.
     */
    public HashMap<String,Integer> trackers = new HashMap();
    private FileManager fm;
    private int locatePID;
    private DynmapModule dynmap;
    
    @Override
    public void onEnable(){

        fm=new FileManager(this);
        fm.load();
        getCommand("GarneNo").setExecutor(new SuperMobCommand(this));
        this.getServer().getPluginManager().registerEvents(new SnakeListener(this),this);
        // The map layer is made once, only when dynmap is loaded; each enable activates it again.
        if(dynmap==null && getServer().getPluginManager().getPlugin("dynmap")!=null){
            dynmap=new DynmapModule(this);
        }
        if(dynmap!=null){
            dynmap.activate();
        }
        startLocating();
    }
    
    @Override
    public void onDisable(){
        int snakeCount = snakes.size();
        // This ends only once killSnake takes each snake out of the list.
        while (snakes.size()>0) {
            System.out.println("Removed " + snakes.get(0).body.size() + " blocks from snake. ");
            snakes.get(0).killSnake();
        }
        System.out.println("Killed " + snakeCount + " snakes.");
         // Stops the compass task so a reload does not leave an old one running beside the new
         // one.
         Bukkit.getScheduler().cancelTask(locatePID);
         // For the same reason the listener goes, so that onEnable registers the only one.
         HandlerList.unregisterAll(this);
    }
    
    public FileManager getFm(){
        return fm;
    }
    
    //Periodically refreshes the map layer and points each tracking player's compass at the head of their snake
    private void startLocating(){
        Runnable r = new Runnable(){
            @Override
            public void run(){
                if(dynmap!=null){
                    dynmap.update();
                }
                if(!trackers.isEmpty() && !snakes.isEmpty()){
                    for(String s : new ArrayList<String>(trackers.keySet())) {
                        Player pl=Bukkit.getPlayer(s);
                        if(null!=pl && pl.isOnline()) {
                            // An index past the end, as after snakes are killed, drops the
                            // tracker.
                            if(trackers.get(s)>snakes.size()-1) {
                                pl.sendMessage("No longer tracking a snake.");
                                trackers.remove(s);
                            } else {
                                // The compass points at the last block of the snake's body.
                                pl.setCompassTarget(snakes.get(trackers.get(s)).body.get(snakes.get(trackers.get(s)).body.size() - 1).getLocation());
                            }
                        } else {
                            trackers.remove(s);
                        }
                    }
                }
            }
        };
        // Runs on the main thread, beside the snakes' moves and the commands, first after 60 ticks
        // and then every 60 ticks, which is three seconds at 20 ticks per second.
        locatePID=Bukkit.getScheduler().scheduleSyncRepeatingTask(this,r,60L,60L);
    }
}
