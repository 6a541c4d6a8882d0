// Bukkit API stand-in.
package org.bukkit;

public final class ChatColor {
	// The character becomes the section sign where a colour or format code follows.
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
	}
}
