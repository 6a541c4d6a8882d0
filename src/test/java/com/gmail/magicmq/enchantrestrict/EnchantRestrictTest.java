/*
 * Enables the plugin on the stub server with an optional user config, adds one player, fills
 * storage slots, then fires events or advances the shared scheduler and asserts which sword stacks
 * remain. Stacks compare by type, amount and enchantments, so swords of the same sharpness level
 * are equal.
 */
package com.gmail.magicmq.enchantrestrict;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.*;

import com.google.common.collect.ImmutableMap;

public class EnchantRestrictTest {
	static final Path CONFIG = Paths.get("plugins/EnchantRestrict/config.yml");
	JavaPlugin plugin;
	Player player = new Player();
	PlayerInventory inventory = player.getInventory();

	void enable(String userConfig, ItemStack... storage) throws Exception {
		// Written before onEnable so that the plugin's first config read sees it.
		if (userConfig != null) Files.write(Files.createDirectories(CONFIG.getParent()).resolve("config.yml"), userConfig.getBytes());
		plugin = Bukkit.getPluginManager().loadPlugin();
		plugin.onEnable();
		Bukkit.getOnlinePlayers().add(player);
		// The player joins the online list only after onEnable, so enabling itself cannot touch
		// these items.
		for (int i = 0; i < storage.length; i++) inventory.setItem(i, storage[i]);
	}

	static ItemStack item(int level) { return new ItemStack("SWORD", 1, ImmutableMap.of("SHARPNESS", level)); }

	long held() { return Arrays.stream(inventory.getContents()).filter(Objects::nonNull).count(); }

	List<ItemStack> storage() { return Arrays.asList(inventory.getContents()).subList(0, 4); }

	void tick(int ticks) { Bukkit.getScheduler().tick(ticks); }

	void call(Object event) throws Exception { Bukkit.getPluginManager().callEvent(event); }

	@After
	public void tearDown() throws Exception {
		// Bukkit's players, listeners and scheduler are static and outlive each test, so they are
		// reset here; Files.delete throws if no config was written.
		Bukkit.getPluginManager().disablePlugin(plugin);
		Bukkit.getOnlinePlayers().clear();
		Files.delete(CONFIG);
	}

	@Test
	public void enableWritesDefaultConfigAndChecksAfter100Ticks() throws Exception {
		enable(null, item(6));
		assertEquals(5, Files.readAllLines(CONFIG).size());
		call(new PlayerMoveEvent(player));
		// The first timed check falls on tick 100, and the move event under the default config
		// removed nothing.
		tick(99);
		assertEquals(1, held());
		tick(1);
		assertEquals(0, held());
	}

	@Test
	public void timedCheckTakesEqualStacksAndOneArmorSlotEachInterval() throws Exception {
		enable(null, item(6), null, item(6), item(5));
		inventory.setArmorContents(new ItemStack[] {item(2), null, item(6), item(3)});
		tick(100);
		// Level 6 exceeds the default bound of 5, so slots 0 and 2 and armour index 2 are emptied.
		assertEquals(Arrays.asList(null, null, null, item(5)), storage());
		assertArrayEquals(new ItemStack[] {item(2), null, null, item(3)}, inventory.getArmorContents());
		inventory.setItem(0, item(6));
		tick(99);
		assertEquals(2, held());
		tick(1);
		assertEquals(1, held());
	}

	@Test
	public void loginKeepsInclusiveBounds() throws Exception {
		enable(null, item(0), item(1), item(5), item(6));
		call(new PlayerJoinEvent(player));
		// Levels 0 and 6 go while 1 and 5 stay, so the default range is inclusive at both ends.
		assertEquals(Arrays.asList(null, item(1), item(5), null), storage());
	}

	@Test
	public void interactCancelsOnlyWhenOutOfRange() throws Exception {
		enable(null, item(5));
		PlayerInteractEvent event = new PlayerInteractEvent(player, null);
		call(event);
		assertFalse(event.isCancelled());
		event = new PlayerInteractEvent(player, item(6));
		call(event);
		assertTrue(event.isCancelled());
		// The level-6 stack exists only in the event, so the inventory keeps its level-5 stack.
		assertEquals(1, held());
	}

	@Test
	public void moveUsesUserConfigWithDefaultsForMissingKeys() throws Exception {
		enable("check-on-move: true\nmax-level: 7\nmessage: '&4Gone &lnow'", item(0), item(7), item(8));
		call(new PlayerMoveEvent(player));
		// Still 3 lines: missing keys are filled from the jar's defaults in memory and are not
		// written back.
		assertEquals(3, Files.readAllLines(CONFIG).size());
		assertEquals(Arrays.asList(null, item(7), null, null), storage());
		assertEquals("\u00A74Gone \u00A7lnow", player.getMessages().get(0));
	}

	@Test
	public void disableStopsTimedCheck() throws Exception {
		enable(null, item(6));
		Bukkit.getPluginManager().disablePlugin(plugin);
		tick(200);
		// The stub disablePlugin leaves scheduler tasks, so the plugin's onDisable must cancel its
		// own timed check.
		assertEquals(1, held());
	}
}
