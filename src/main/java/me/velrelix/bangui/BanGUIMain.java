/*
 * Bukkit plugin that lets a permitted player ban an online player through two shared chest menus,
 * and lift a name ban by command. /gban resolves the target, stores it under the issuing player
 * and opens the reason menu. A click there stores a reason under the same issuer and opens the
 * duration menu. A click in the duration menu sets the shared days field, adds a name ban, kicks
 * the target and broadcasts to everyone online. The steps must happen in that order, because each
 * one reads the map entry the step before it wrote.
 */
package me.velrelix.bangui;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class BanGUIMain extends JavaPlugin implements Listener {
	/**
	 * Maps each issuing player to the target found by name. The value is null when that name is
	 * not online, and each new /gban replaces it.
	 */
	private HashMap<Player, Player> gbanned = new HashMap<>();
	/**
	 * Holds the most recent player to run any command of this plugin.
	 */
	private Player p;
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getLogger().info("BanGUI Enabled");
		// The menus are built by field initializers before onEnable runs, so setup only fills
		// their slots.
		setup();
	}

	public void onDisable() {
		getServer().getLogger().info("BanGUI Disabled");
	}
	
	/**
	 * One inventory instance is opened for every player, and ClickEvent recognises it by comparing
	 * it with the event's inventory.
	 */
	private Inventory bangui = Bukkit.createInventory(null, 9, ChatColor.BOLD
			+ "" + ChatColor.DARK_RED + "Ban List");
	private Inventory daysgui = Bukkit.createInventory(null, 9, ChatColor.BOLD
			+ "" + ChatColor.DARK_AQUA + "Choose Days");
	/**
	 * Reason text keyed by issuing player. A reason click writes it and the ban step reads it.
	 */
	public HashMap<Player, String> reason = new HashMap<>();
	/**
	 * Set by each duration click and shared by all players. A value of -1 selects a permanent ban.
	 */
	public int days;
	
	private void setup() {
		ItemStack feather = new ItemStack(Material.FEATHER, 1);
		ItemMeta fMeta = feather.getItemMeta();
		fMeta.setDisplayName(ChatColor.BOLD + "" + ChatColor.DARK_BLUE
				+ "Fly/Speed Hacks!");
		feather.setItemMeta(fMeta);

		ItemStack diaS = new ItemStack(Material.DIAMOND_SWORD, 1);
		ItemMeta diaSMeta = diaS.getItemMeta();
		diaSMeta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED
				+ "PvP Hacks");
		diaS.setItemMeta(diaSMeta);

		ItemStack dia = new ItemStack(Material.DIAMOND, 1);
		ItemMeta diaMeta = dia.getItemMeta();
		diaMeta.setDisplayName(ChatColor.BOLD + "" + ChatColor.DARK_AQUA
				+ "xRay Hacks");
		dia.setItemMeta(diaMeta);
		
		// Slots 3 to 8 stay empty. The click handler tells items apart by material, not by slot.
		bangui.setItem(0, feather);
		bangui.setItem(1, diaS);
		bangui.setItem(2, dia);
		
		// Each pane's stack size matches its day count, for example 10 for "10 Days!". The handler
		// matches only display names, so these names must equal the strings compared in
		// ClickEvent.
		ItemStack day1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)11);
		ItemMeta day1Meta = day1.getItemMeta();
		day1Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "1 Day!");
		day1.setItemMeta(day1Meta);
		
		ItemStack day2 = new ItemStack(Material.STAINED_GLASS_PANE, 2, (short)11);
		ItemMeta day2Meta = day2.getItemMeta();
		day2Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "2 Days!");
		day2.setItemMeta(day2Meta);
		
		ItemStack day3 = new ItemStack(Material.STAINED_GLASS_PANE, 3, (short)11);
		ItemMeta day3Meta = day3.getItemMeta();
		day3Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "3 Days!");
		day3.setItemMeta(day3Meta);
		
		ItemStack day5 = new ItemStack(Material.STAINED_GLASS_PANE, 5, (short)11);
		ItemMeta day5Meta = day5.getItemMeta();
		day5Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "5 Days!");
		day5.setItemMeta(day5Meta);
		
		ItemStack day10 = new ItemStack(Material.STAINED_GLASS_PANE, 10, (short)11);
		ItemMeta day10Meta = day10.getItemMeta();
		day10Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "10 Days!");
		day10.setItemMeta(day10Meta);
		
		// Month panes reuse stack sizes 1 to 3 with a different data value. The handler turns
		// their names into 30, 60 and 90 days.
		ItemStack month1 = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
		ItemMeta month1Meta = month1.getItemMeta();
		month1Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "1 Month!");
		month1.setItemMeta(month1Meta);
		
		ItemStack month2 = new ItemStack(Material.STAINED_GLASS_PANE, 2, (short)14);
		ItemMeta month2Meta = month2.getItemMeta();
		month2Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "2 Months!");
		month2.setItemMeta(month2Meta);
		
		ItemStack month3 = new ItemStack(Material.STAINED_GLASS_PANE, 3, (short)14);
		ItemMeta month3Meta = month3.getItemMeta();
		month3Meta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "3 Months!");
		month3.setItemMeta(month3Meta);
		
		ItemStack perm = new ItemStack(Material.FIREBALL, 1);
		ItemMeta permMeta = perm.getItemMeta();
		permMeta.setDisplayName(ChatColor.BOLD + "" + ChatColor.RED + "PERMABAN!");
		perm.setItemMeta(permMeta);
		
		// The fireball in slot 8 matches none of the duration names, so it falls through to the
		// permanent branch.
		daysgui.setItem(0, day1);
		daysgui.setItem(1, day2);
		daysgui.setItem(2, day3);
		daysgui.setItem(3, day5);
		daysgui.setItem(4, day10);
		daysgui.setItem(5, month1);
		daysgui.setItem(6, month2);
		daysgui.setItem(7, month3);
		daysgui.setItem(8, perm);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {
		// Senders that are not players, such as the console, are turned away before the cast to
		// Player.
		if (!(sender instanceof Player)) {
			sender.sendMessage("Only players can use this command!");
			return true;
		}
		p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("gban")) {
			// Either the command's own permission or the wildcard permission is enough.
			if (!(p.hasPermission("bangui.gban")) && !(p.hasPermission("bangui.*"))) {
				p.sendMessage(ChatColor.BOLD + "" + ChatColor.RED
						+ "You do not have the right permissions to use this command!");
			} else if (args.length == 1) {
				
				// The lookup result is stored even when it is null, and the null check follows.
				gbanned.put(p, Bukkit.getServer().getPlayer(args[0]));
				
				if (gbanned.get(p) == null) {
					p.sendMessage("The player is not online!");
				} else {
					p.openInventory(bangui);
				}
			} else {
				p.sendMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "Usage: /gban <playername>");
			}
		} else if (cmd.getName().equalsIgnoreCase("gunban")) {
			if (!(p.hasPermission("bangui.gunban")) && !(p.hasPermission("bangui.*"))) {
				p.sendMessage(ChatColor.BOLD + "" + ChatColor.RED
						+ "You do not have the right permissions to use this command!");
			} else if (args.length == 1) {
				// Pardon happens only when the name is on the name ban list. Otherwise the sender
				// is told the player is not banned.
				if (Bukkit.getBanList(BanList.Type.NAME).isBanned(args[0])) {
					
					Bukkit.getBanList(BanList.Type.NAME).pardon(args[0]);
					
					p.sendMessage(args[0] + ChatColor.BOLD + ""
							+ ChatColor.GOLD + " has been unbanned!");
				}else {
					p.sendMessage("The player is not banned!");
				}
			} else {
				p.sendMessage(ChatColor.BOLD + "" + ChatColor.GOLD + "Usage: /gunban <playername>");
			}
		}
		// Every path returns true, so Bukkit never prints the command's usage text.
		return true;
	}

	@EventHandler
	public void ClickEvent(InventoryClickEvent e) {
		Player player = (Player) e.getWhoClicked();
		
		// The whole view is cancelled, so no item can be moved out of the menu or within the
		// player's own inventory. Only clicks on an item inside the menu itself go further.
		if (bangui.equals(e.getInventory())) {
			
			e.setCancelled(true);
			if (!bangui.equals(e.getClickedInventory()) || e.getCurrentItem() == null) {
				return;
			}
			
			// Each of the three materials sets its reason string and then swaps to the duration
			// menu.
			if (e.getCurrentItem().getType().equals(Material.FEATHER)) {
				
				reason.put(player, "Fly/Speed Hacks");
				e.setCancelled(true);	
				player.closeInventory();	
				player.openInventory(daysgui);
				
			} else if (e.getCurrentItem().getType()
					.equals(Material.DIAMOND_SWORD)) {
				
				reason.put(player, "PvP Hacks");
				e.setCancelled(true);
				player.closeInventory();
				player.openInventory(daysgui);
				
			} else if (e.getCurrentItem().getType().equals(Material.DIAMOND)) {
				
				reason.put(player, "xRay Hacks");
				e.setCancelled(true);
				player.closeInventory();
				player.openInventory(daysgui);
			}
		} else if(daysgui.equals(e.getInventory())){
			e.setCancelled(true);
			// Clicks in the player's own inventory, the bottom half of the view, are cancelled and
			// ignored.
			if (!daysgui.equals(e.getClickedInventory())) {
				return;
			}
			// This local variable hides the field and holds the target stored by this player's
			// last /gban.
			Player gbanned = this.gbanned.get(player);
			
			// Names are compared ignoring case. A month counts as 30 days, so "2 Months!" gives
			// days = 60.
			if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "1 Day!")) {
				days = 1;
				player.closeInventory();
			} else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "2 Days!")) {
				days = 2;
				player.closeInventory();
			}  else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "3 Days!")) {
				days = 3;
				player.closeInventory();
			}  else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "5 Days!")) {
				days = 5;
				player.closeInventory();
			}  else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "10 Days!")) {
				days = 10;
				player.closeInventory();
			}  else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "1 Month!")) {
				days = 30;
				player.closeInventory();
			}  else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "2 Months!")) {
				days = 60;
				player.closeInventory();
			}  else if (e.getCurrentItem().getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.BOLD + "" + ChatColor.RED + "3 Months!")) {
				days = 90;
				player.closeInventory();	
			}  else {
				days = -1;
				player.closeInventory();
			}
			if (days == -1) {
				// A null expiry makes the Bukkit ban permanent. The issuer's display name is
				// recorded as the ban source.
				Bukkit.getBanList(BanList.Type.NAME).addBan(gbanned.getName(), reason.get(player), null, player.getDisplayName());
				gbanned.kickPlayer("You have been banned!");
				for(Player pl : Bukkit.getServer().getOnlinePlayers()){
					pl.sendMessage(ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + gbanned.getDisplayName() + ChatColor.RESET + ChatColor.BOLD + "" + ChatColor.GOLD + " got BANNED for " + ChatColor.UNDERLINE + "HACKING!");
				}
			} else {
				
				// The expiry is now plus days calendar days at the same clock time, so 10 days
				// from the 25th lands on the 4th or 5th of the next month. Calendar rolls the
				// month over itself.
				Date date = Calendar.getInstance().getTime();
		        
		        Calendar c = Calendar.getInstance();
		        c.setTime(date); 
		        c.add(Calendar.DATE, days);
		        date = c.getTime();
		        
				Bukkit.getBanList(BanList.Type.NAME).addBan(gbanned.getName(), reason.get(player), date, player.getDisplayName());
				gbanned.kickPlayer("You have been banned!");
				// The broadcast reaches every online player, including the issuer, but not the
				// target, who was just kicked.
				for(Player pl : Bukkit.getServer().getOnlinePlayers()){
					pl.sendMessage(ChatColor.BOLD + "" + ChatColor.STRIKETHROUGH + gbanned.getDisplayName() + ChatColor.RESET + ChatColor.BOLD + "" + ChatColor.GOLD + " got BANNED for " + ChatColor.UNDERLINE + "HACKING!");
				}
			}
		}
	}

}
