// Bukkit API stand-in.
package org.bukkit.inventory;

import java.util.Map;

public class ItemStack {
	private final String type;
	private final int amount;
	private final Map<String, Integer> enchantments;

	/**
	 * Type is a String here, where Bukkit uses Material.
	 */
	public ItemStack(String type, int amount, Map<String, Integer> enchantments) {
		this.type = type;
		this.amount = amount;
		this.enchantments = enchantments;
	}

	public Map<String, Integer> getEnchantments() { return enchantments; }
	@Override
	public String toString() { return amount + " " + type + enchantments; }
	// Equal in type, amount and enchantments; nothing hashes stacks.
	@Override
	public boolean equals(Object o) { return o instanceof ItemStack && o.toString().equals(toString()); }
}
