// Bukkit API stand-in.
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, JavaPlugin> tasks = new LinkedHashMap<>();
	private long now;

	// Runs the task delay ticks from now, then every period ticks.
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Returns no task id, unlike Bukkit.
		long[] next = {now + delay};
		tasks.put(() -> {
			if (now == next[0]) {
				next[0] += period;
				task.run();
			}
		}, plugin);
	}

	public void cancelTasks(JavaPlugin plugin) { tasks.values().removeIf(plugin::equals); }

	public void tick(long ticks) {
		for (long end = now + ticks; now < end;) {
			now++;
			new ArrayList<>(tasks.keySet()).forEach(Runnable::run);
		}
	}
}
