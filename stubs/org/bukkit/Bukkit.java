// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	private static final List<Player> players = new ArrayList<>();
	private static final PluginManager pluginManager = new PluginManager();
	private static final BukkitScheduler scheduler = new BukkitScheduler();

	/**
	 * Returns the mutable list itself, whereas Bukkit's online players collection cannot be
	 * modified.
	 */
	public static List<Player> getOnlinePlayers() { return players; }
	public static PluginManager getPluginManager() { return pluginManager; }
	public static BukkitScheduler getScheduler() { return scheduler; }
}
