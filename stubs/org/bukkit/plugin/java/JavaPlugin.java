// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Path file;
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	/**
	 * Not in Bukkit, which sets the data folder while loading the plugin.
	 */
	public void setName(String name) { file = Paths.get("plugins", name, "config.yml"); }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void saveDefaultConfig() { if (Files.notExists(file)) load(true); }
	public void reloadConfig() { load(false); }

	// Copies the jar's config.yml to the file, or reads the file with the jar's as defaults.
	private void load(boolean copy) {
		try (InputStream jar = getClass().getResourceAsStream("/config.yml"); InputStream in = Files.exists(file) ? Files.newInputStream(file) : null) {
			if (copy) Files.copy(jar, Files.createDirectories(file.getParent()).resolve("config.yml"));
			else config = new FileConfiguration(in, jar);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
