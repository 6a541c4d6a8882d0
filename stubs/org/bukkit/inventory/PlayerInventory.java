// Bukkit API stand-in.
package org.bukkit.inventory;

public class PlayerInventory {
	private final ItemStack[] contents = new ItemStack[36];
	private final ItemStack[] armor = new ItemStack[4];

	/**
	 * Only the 36 main slots come back here, while Bukkit's player contents also include armour
	 * and off-hand slots.
	 */
	public ItemStack[] getContents() { return contents.clone(); }
	public ItemStack[] getArmorContents() { return armor.clone(); }
	public void setArmorContents(ItemStack[] items) { System.arraycopy(items, 0, armor, 0, 4); }
	public void setItem(int slot, ItemStack item) { contents[slot] = item; }

	public void remove(ItemStack item) {
		for (int i = 0; i < contents.length; i++) {
			if (item.equals(contents[i])) contents[i] = null;
		}
	}
}
