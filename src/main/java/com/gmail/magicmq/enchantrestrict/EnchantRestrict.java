/*
 * Removes items from online players whose enchantment levels fall outside a configured range, and
 * sends each player the configured message. The same check runs in four places: a repeating sync
 * task, the interact, join and move handlers. Each one scans the main inventory, then the armor
 * slots. Matching main-inventory items are removed outright. Armor is rebuilt from a copy with the
 * bad slots set to null, then written back. All checks read limits from the shared config field,
 * which onEnable must fill before any handler or task runs.
 */
package com.gmail.magicmq.enchantrestrict;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantRestrict extends JavaPlugin implements Listener {
	
	/**
	 * Cached in onEnable and read by every check, so it stays null until the plugin has been
	 * enabled.
	 */
	FileConfiguration config;
	
	public void onEnable() {
		// Defaults are copied and saved before the reload, so keys such as max-level and interval
		// exist on disk before the cached config is taken.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		reloadConfig();
		config = getConfig();
		Bukkit.getPluginManager().registerEvents(this, this);
		// The first run waits 100 ticks. After that the period is interval seconds times 20 ticks,
		// so an interval of 30 repeats every 600 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
					for (Player player : Bukkit.getOnlinePlayers()) {
						for (ItemStack item : player.getInventory().getContents()) {
							try {
							// An empty slot is null, so this line throws NullPointerException and
							// the empty catch skips to the next slot.
							Collection <Integer> enchantments = item.getEnchantments().values();
							for (int i : enchantments) {
								// The allowed range is inclusive. With min-level 1 and max-level
								// 5, levels 1 to 5 pass and levels 0 or 6 trigger removal. Each
								// bad enchantment on one item triggers its own removal and
								// message.
								if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
									// Inventory.remove drops stacks matching this one, not only
									// the current slot.
									player.getInventory().remove(item);
									player.updateInventory();
									player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
								}
							}
							} catch (NullPointerException e) {}
						}
						// Edits go to this copy while the loop reads the live armor array, so
						// clearing one slot does not disturb the iteration.
						List<ItemStack> newarmor = Lists.newArrayList(player.getInventory().getArmorContents());
						for (ItemStack item : player.getInventory().getArmorContents()) {
							try {
							Collection <Integer> enchantments = item.getEnchantments().values();
							for (int i : enchantments) {
								if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
									 // clear the slot so the other armor pieces keep their positions
									 int index = newarmor.indexOf(item);
									 // indexOf uses equals, so when two armor pieces are equal the
									 // first matching slot is the one cleared.
									 if (index >= 0) newarmor.set(index, null);
									 player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
								}
							}
							} catch (NullPointerException e) {}
						}
						// The list keeps one entry per armor slot, so the array comes back in slot
						// order with the removed pieces left as null.
						player.getInventory().setArmorContents(newarmor.toArray(new ItemStack[4]));
						}
			};
		}, 100, config.getLong("interval") * 20);
	}
	
	public void onDisable() {
		// Stops the repeating check scheduled in onEnable.
		Bukkit.getScheduler().cancelTasks(this);
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onInteract(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		try {
		// The item used in the interaction is checked first. If it is out of range, the
		// interaction is cancelled as well as the item removed. A null item is skipped by the
		// catch.
		ItemStack item = event.getItem();
		Collection <Integer> enchantments = item.getEnchantments().values();
		for (int i : enchantments) {
			if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
				player.getInventory().remove(item);
				player.updateInventory();
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
				event.setCancelled(true);
			}
		}
		} catch (NullPointerException e) {}
		// Cancelling here means an out-of-range item anywhere in the inventory also blocks the
		// current interaction.
		for (ItemStack item : player.getInventory().getContents()) {
			try {
			Collection <Integer> enchantments = item.getEnchantments().values();
			for (int i : enchantments) {
				if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
					player.getInventory().remove(item);
					player.updateInventory();
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
					event.setCancelled(true);
				}
			}
			} catch (NullPointerException e) {}
		}
		List<ItemStack> newarmor = Lists.newArrayList(player.getInventory().getArmorContents());
		for (ItemStack item : player.getInventory().getArmorContents()) {
			try {
			Collection <Integer> enchantments = item.getEnchantments().values();
			for (int i : enchantments) {
				if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
					 int index = newarmor.indexOf(item);
					 if (index >= 0) newarmor.set(index, null);
					 player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
					 event.setCancelled(true);
				}
			}
			} catch (NullPointerException e) {}
		}
		// Written back even when nothing was cleared, which sets the same armor again.
		player.getInventory().setArmorContents(newarmor.toArray(new ItemStack[4]));
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onLogin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		for (ItemStack item : player.getInventory().getContents()) {
			try {
			Collection <Integer> enchantments = item.getEnchantments().values();
			for (int i : enchantments) {
				if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
					// Same range rule as the scheduled task, run once at join so a player starts
					// with only in-range items.
					player.getInventory().remove(item);
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
				}
			}
			} catch (NullPointerException e) {}
		}
		List<ItemStack> newarmor = Lists.newArrayList(player.getInventory().getArmorContents());
		for (ItemStack item : player.getInventory().getArmorContents()) {
			try {
			Collection <Integer> enchantments = item.getEnchantments().values();
			for (int i : enchantments) {
				if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
					 int index = newarmor.indexOf(item);
					 if (index >= 0) newarmor.set(index, null);
					 player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
				}
			}
			} catch (NullPointerException e) {}
		}
		player.getInventory().setArmorContents(newarmor.toArray(new ItemStack[4]));
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onMove(PlayerMoveEvent event) {
		// Move events fire very often, so the full scan only runs when check-on-move is true.
		// Otherwise the repeating task is the only ongoing check.
		if (config.getBoolean("check-on-move")) {
			Player player = event.getPlayer();	
				for (ItemStack item : player.getInventory().getContents()) {
					try {
					Collection <Integer> enchantments = item.getEnchantments().values();
					for (int i : enchantments) {
						if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
							player.getInventory().remove(item);
							player.updateInventory();
							player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
						}
					}
					} catch (NullPointerException e) {}
				}
				List<ItemStack> newarmor = Lists.newArrayList(player.getInventory().getArmorContents());
				for (ItemStack item : player.getInventory().getArmorContents()) {
					try {
					Collection <Integer> enchantments = item.getEnchantments().values();
					for (int i : enchantments) {
						if (i > config.getInt("max-level") || i < config.getInt("min-level")) {
							 int index = newarmor.indexOf(item);
							 if (index >= 0) newarmor.set(index, null);
							 player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("message"))); 
						}
					}
					} catch (NullPointerException e) {}
				}
				player.getInventory().setArmorContents(newarmor.toArray(new ItemStack[4]));
				}
	}
}
