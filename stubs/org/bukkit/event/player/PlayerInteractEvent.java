// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
	private final ItemStack item;
	private boolean cancelled;

	/**
	 * Bukkit's constructor also takes action, block and face.
	 */
	public PlayerInteractEvent(Player player, ItemStack item) { super(player); this.item = item; }

	public ItemStack getItem() { return item; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
