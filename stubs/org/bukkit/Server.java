// Bukkit API stand-in.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();
	Logger getLogger();
	Player getPlayer(String name);
	Collection<? extends Player> getOnlinePlayers();
	Inventory createInventory(InventoryHolder owner, int size, String title);
	BanList getBanList(BanList.Type type);
}
