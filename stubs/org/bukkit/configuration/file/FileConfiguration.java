// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(InputStream file, InputStream defaults) {
		for (InputStream in : new InputStream[] {defaults, file}) {
			Map<String, Object> loaded = in == null ? null : new Yaml().load(in);
			if (loaded != null) values.putAll(loaded);
		}
	}

	public FileConfiguration options() { return this; }
	// Matters only when saving, which nothing here does.
	public FileConfiguration copyDefaults(boolean value) { return this; }
	/**
	 * A missing key throws here, where Bukkit returns 0.
	 */
	public int getInt(String path) { return ((Number) values.get(path)).intValue(); }
	public long getLong(String path) { return ((Number) values.get(path)).longValue(); }
	public String getString(String path) { return (String) values.get(path); }
	public boolean getBoolean(String path) { return (Boolean) values.get(path); }
}
