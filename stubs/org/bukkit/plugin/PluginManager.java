// Stand-in for Bukkit's plug-in manager: loads plug-ins, holds their listeners and passes events to them.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    /** Each registered listener and the plug-in that registered it. */
    public final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Loads the plug-in that plugin.yml on the classpath describes: its main class and commands. */
    public void loadPlugin(Server server, File pluginsFolder) throws ReflectiveOperationException {
        // Reads the one plugin.yml on the classpath instead of scanning plugin jars in the folder
        // as Bukkit does; the folder only gives the data folder.
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, List<String>>> commands = (Map) description.get("commands");
        for (String name : commands.keySet()) {
            Command command = new Command();
            server.commands.put(name.toLowerCase(), command);
            for (String alias : commands.get(name).getOrDefault("aliases", new ArrayList<String>())) {
                server.commands.put(alias.toLowerCase(), command);
            }
        }
        Object main = Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        enablePlugin(server, (JavaPlugin) main, (String) description.get("name"), pluginsFolder);
    }

    public void enablePlugin(Server server, JavaPlugin plugin, String name, File pluginsFolder) {
        plugin.init(server, name, new File(pluginsFolder, name));
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins.values()) {
            plugin.onDisable();
        }
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls every @EventHandler method of the registered listeners that takes this kind of event. */
    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                // Handlers run in listener registration order with no regard to their
                // EventPriority, unlike Bukkit, which calls them from lowest priority up to
                // MONITOR.
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        System.out.println("[error] Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
                    }
                }
            }
        }
    }
}
