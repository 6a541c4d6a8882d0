// Bukkit API stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
	private final Map<Listener, JavaPlugin> listeners = new LinkedHashMap<>();

	public JavaPlugin loadPlugin() throws ReflectiveOperationException {
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.setName(description.get("name"));
		return plugin;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.put(listener, plugin); }

	/**
	 * Leaves scheduler tasks running, whereas Bukkit's disablePlugin also cancels them.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		listeners.values().removeIf(plugin::equals);
	}

	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : new ArrayList<>(listeners.keySet())) {
			for (Method method : listener.getClass().getMethods()) {
				// Priority is ignored and handlers run in registration order, unlike Bukkit.
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
			}
		}
	}
}
