// Stand-in Bukkit server: loads the plug-in that plugin.yml names and runs typed lines.
package standin;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.*;
import org.bukkit.command.Command;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BanList {
	private final PrintStream out;
	private final Logger logger = Logger.getLogger("Server");
	private final Map<String, Online> players = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Ban> bans = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private Map<?, ?> commands;
	private JavaPlugin plugin;

	public StandInServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public void load() throws Exception {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) yml.get("commands");
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).newInstance();
		plugin.onEnable();
	}

	public void type(String line) {
		String[] words = line.trim().split(" +");
		try {
			Online player = players.get(words[0]);
			if (words[0].equals("join")) {
				players.put(words[1], new Online(words[1], Arrays.asList(words).subList(2, words.length)));
			} else if (words[0].equals("banlist")) {
				for (Map.Entry<String, Ban> ban : bans.entrySet()) {
					print(ban.getKey() + ": " + ban.getValue().text);
				}
			} else if (words[1].equals("click")) {
				InventoryClickEvent event = new InventoryClickEvent(player, player.open, Integer.parseInt(words[2]));
				for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
					if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
						handler.getKey().invoke(handler.getValue(), event);
					}
				}
				if (event.isCancelled()) {
					print("(cancelled)");
				}
			} else if (commands.containsKey(words[1].substring(1))) {
				String label = words[1].substring(1);
				plugin.onCommand(player, new Command(label) {
				}, label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				player.sendMessage("Unknown command");
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Could not run: " + line, e);
		}
	}

	private void print(String text) {
		out.println(text.replaceAll("\u00a7.", ""));
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Logger getLogger() {
		return logger;
	}

	public Player getPlayer(String name) {
		// Exact, case-insensitive name only; Bukkit's getPlayer also matches a name prefix.
		return players.get(name);
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return players.values();
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is taken; Bukkit throws unless the size is a multiple of 9.
		return new Chest(size, title);
	}

	public BanList getBanList(BanList.Type type) {
		// Ignores the type, so one list serves every type, unlike Bukkit's separate lists.
		return this;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public handler methods are found, where Bukkit also picks up the listener class's
		// own non-public ones.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class)) {
				handlers.put(method, listener);
			}
		}
	}

	public boolean isBanned(String target) {
		Ban ban = bans.get(target);
		return ban != null && (ban.expires == null || ban.expires.after(new Date()));
	}

	public void pardon(String target) {
		bans.remove(target);
	}

	public BanEntry addBan(String target, String reason, Date expires, String source) {
		Ban ban = new Ban(reason, expires, source);
		bans.put(target, ban);
		return ban;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(System.out);
		server.load();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.type(in.nextLine());
		}
		server.plugin.onDisable();
	}

	private static class Ban implements BanEntry {
		private final String text;
		private final Date expires;

		Ban(String reason, Date expires, String source) {
			text = reason + ", by " + source + ", "
					+ (expires == null ? "forever" : "until " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(expires));
			this.expires = expires;
		}
	}

	private static class Chest implements Inventory {
		private final ItemStack[] items;
		private final String title;

		Chest(int size, String title) {
			items = new ItemStack[size];
			this.title = title;
		}

		public ItemStack getItem(int index) {
			return items[index];
		}

		public void setItem(int index, ItemStack item) {
			items[index] = item;
		}
	}

	private class Online implements Player {
		private final String name;
		private final List<String> permissions;
		private Inventory open;

		Online(String name, List<String> permissions) {
			this.name = name;
			this.permissions = permissions;
		}

		public void sendMessage(String message) {
			print("[" + name + "] " + message);
		}

		public boolean hasPermission(String node) {
			return permissions.contains("op") || permissions.contains(node);
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		public void kickPlayer(String message) {
			players.remove(name);
			print(name + " was kicked: " + message);
		}

		public InventoryView openInventory(Inventory inventory) {
			Chest chest = (Chest) inventory;
			print(name + " opened " + chest.title + ":");
			for (int i = 0; i < chest.items.length; i++) {
				ItemStack item = chest.items[i];
				if (item != null) {
					print("  " + i + " " + item.getType() + " x" + item.getAmount()
							+ (item.getDurability() != 0 ? " d" + item.getDurability() : "") + " " + item.getItemMeta().getDisplayName());
				}
			}
			open = chest;
			return new InventoryView() {
			};
		}

		public void closeInventory() {
			open = null;
		}
	}
}
