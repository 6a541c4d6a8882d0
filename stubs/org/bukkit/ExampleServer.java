// Example: the server's part, run on the Bukkit API stand-in.
package org.bukkit;

import java.util.Arrays;

import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;

import com.google.common.collect.ImmutableMap;

public class ExampleServer {
	static final Player player = new Player();

	public static void main(String[] args) throws Exception {
		JavaPlugin plugin = Bukkit.getPluginManager().loadPlugin();
		plugin.onEnable();
		Bukkit.getOnlinePlayers().add(player);
		step("login", new PlayerJoinEvent(player));
		PlayerInteractEvent interact = new PlayerInteractEvent(player, item("SWORD", 7));
		step("interact, sword in hand", interact);
		System.out.println("  cancelled: " + interact.isCancelled());
		step("move", new PlayerMoveEvent(player));
		step("100 ticks", null);
		Bukkit.getPluginManager().disablePlugin(plugin);
		step("disabled, 100 ticks", null);
	}

	static ItemStack item(String type, int level) { return new ItemStack(type, 1, ImmutableMap.of("UNBREAKING", level)); }

	// Gives the same items, then runs the event or 100 ticks.
	static void step(String name, Object event) throws Exception {
		PlayerInventory inventory = player.getInventory();
		inventory.setItem(0, item("SWORD", 7));
		inventory.setItem(1, item("SWORD", 7));
		inventory.setItem(2, item("BOW", 5));
		inventory.setArmorContents(new ItemStack[] {item("BOOTS", 4), null, null, item("HELMET", 9)});
		if (event == null) Bukkit.getScheduler().tick(100);
		else Bukkit.getPluginManager().callEvent(event);
		System.out.println(name + ": told " + player.getMessages() + "\n  holds " + Arrays.asList(inventory.getContents()).subList(0, 3) + Arrays.asList(inventory.getArmorContents()));
		player.getMessages().clear();
	}
}
