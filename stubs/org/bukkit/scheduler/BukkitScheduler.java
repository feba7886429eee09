// Stand-in for Bukkit's scheduler: repeating tasks that run when their tick comes.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private long currentTick;
    private int lastId;

    private static class Task {
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(Runnable runnable, long nextTick, long period) {
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // The plugin argument is ignored, so nothing ties the task to its plug-in; Bukkit records
        // the owner and cancels its tasks when it is disabled.
        tasks.put(++lastId, new Task(task, currentTick + delay, period));
        return lastId;
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    /** Lets the ticks pass one by one, running each task that is due and not cancelled meanwhile. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (Map.Entry<Integer, Task> entry : new ArrayList<Map.Entry<Integer, Task>>(tasks.entrySet())) {
                Task task = entry.getValue();
                if (tasks.containsKey(entry.getKey()) && task.nextTick <= currentTick) {
                    task.nextTick += task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        System.out.println("[error] Task " + entry.getKey() + " threw " + e);
                    }
                }
            }
        }
    }
}
