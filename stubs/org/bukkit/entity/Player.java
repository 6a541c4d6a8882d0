// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;

import org.bukkit.inventory.PlayerInventory;

public class Player {
	private final PlayerInventory inventory = new PlayerInventory();
	private final List<String> messages = new ArrayList<>();

	public PlayerInventory getInventory() { return inventory; }
	// No client to update.
	public void updateInventory() {}
	/**
	 * Records the text instead of sending it.
	 */
	public void sendMessage(String message) { messages.add(message); }
	public List<String> getMessages() { return messages; }
}
