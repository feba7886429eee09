// The stand-in server's console: starts a world, the dynmap stand-in, the plug-in and one player, then runs typed lines.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.dynmap.DynmapAPI;
import org.dynmap.markers.Marker;
import org.dynmap.markers.MarkerSet;

public class Console {
    private final Server server = new Server();
    private final World world = server.world;
    private final PluginManager plugins = server.getPluginManager();
    private final Player player;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /** Starts the server with its plug-ins under root/plugins; with dynmap or without it. */
    public Console(File root, boolean dynmap) throws ReflectiveOperationException {
        Bukkit.setServer(server);
        File pluginsFolder = new File(root, "plugins");
        pluginsFolder.mkdirs();
        if (dynmap) {
            plugins.enablePlugin(server, new org.dynmap.DynmapPlugin(), "dynmap", pluginsFolder);
        }
        plugins.loadPlugin(server, pluginsFolder);
        player = new Player("player", world.getSpawnLocation());
        server.players.add(player);
    }

    private Block block(String[] w) {
        return world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
    }

    private Location location(String[] w) {
        return new Location(world, Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    /** Runs one typed line: a host line, a player's /command, or else a console command. */
    public void run(String line) {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "wait":
                server.getScheduler().tick(Long.parseLong(w[1]));
                break;
            case "move":
                PlayerMoveEvent move = new PlayerMoveEvent(player, location(w));
                plugins.callEvent(move);
                if (!move.isCancelled()) {
                    player.teleport(move.getTo());
                }
                break;
            case "spawn":
                new LivingEntity(location(w), EntityType.ZOMBIE, java.util.List.of(new ItemStack(367, 1)));
                break;
            case "wear":
                ItemStack[] armor = new ItemStack[4];
                for (int i = 0; i < 4; i++) {
                    armor[i] = new ItemStack(Integer.parseInt(w[i + 1]), 1);
                }
                player.getInventory().setArmorContents(armor);
                break;
            case "set":
                String[] type = w[4].split(":");
                block(w).setTypeIdAndData(Integer.parseInt(type[0]), Byte.parseByte(type.length > 1 ? type[1] : "0"), true);
                break;
            case "block":
                Block shown = block(w);
                System.out.println("[block] " + shown.getLocation() + " is " + shown.getTypeId() + ":" + shown.getData());
                break;
            case "power":
                world.powered.add(block(w).key());
                plugins.callEvent(new BlockRedstoneEvent(block(w)));
                break;
            case "break":
                BlockBreakEvent breaking = new BlockBreakEvent(block(w), player);
                plugins.callEvent(breaking);
                if (!breaking.isCancelled()) {
                    // An uncancelled break only sets the block to air here; a server in survival
                    // mode also drops the block's item.
                    block(w).setTypeId(0);
                }
                break;
            case "unload":
                Chunk chunk = world.getChunkAt(Integer.parseInt(w[1]) >> 4, Integer.parseInt(w[2]) >> 4);
                ChunkUnloadEvent unload = new ChunkUnloadEvent(chunk);
                plugins.callEvent(unload);
                System.out.println("[chunk] " + (unload.isCancelled() ? "stays loaded" : "unloaded"));
                if (!unload.isCancelled()) {
                    chunk.unload();
                }
                break;
            case "entities":
                for (Entity e : world.entities) {
                    System.out.println("[entity] " + e.getType() + " at " + e.getLocation()
                            + (e instanceof LivingEntity ? ", health " + ((LivingEntity) e).getHealth() : ""));
                }
                break;
            case "markers":
                if (plugins.getPlugin("dynmap") == null) {
                    System.out.println("[markers] dynmap is not loaded");
                    break;
                }
                for (MarkerSet set : ((DynmapAPI) plugins.getPlugin("dynmap")).getMarkerAPI().sets.values()) {
                    System.out.println("[markers] " + set);
                    for (Marker marker : set.getMarkers()) {
                        System.out.println("[markers]   " + marker);
                    }
                }
                break;
            default:
                if (line.startsWith("/")) {
                    server.dispatchCommand(player, line.substring(1));
                } else if (!line.isBlank()) {
                    server.dispatchCommand(console, line);
                }
        }
    }

    /** Disables the plug-ins, as a server does when it stops. */
    public void stop() {
        plugins.disablePlugins();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."), true);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            try {
                console.run(line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + line + ": " + e);
            }
        }
        console.stop();
    }
}
