// Bukkit API stand-in.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only nine of Bukkit's constants.
	 */
	DARK_BLUE('1'), DARK_AQUA('3'), DARK_RED('4'), GOLD('6'), RED('c'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
