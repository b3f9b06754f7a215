// Bukkit API stand-in.
package org.bukkit;

public enum Material {
	FEATHER, DIAMOND_SWORD, DIAMOND, STAINED_GLASS_PANE, FIREBALL
}
