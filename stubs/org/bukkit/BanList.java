// Bukkit API stand-in.
package org.bukkit;

import java.util.Date;

public interface BanList {
	enum Type {
		/**
		 * Only NAME here; Bukkit's Type also has IP.
		 */
		NAME
	}

	boolean isBanned(String target);
	void pardon(String target);
	BanEntry addBan(String target, String reason, Date expires, String source);
}
