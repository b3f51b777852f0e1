// Stand-in for the game server: a console that loads one plug-in and plays happenings typed as lines.
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Run as: java -jar stubs.jar PLUGIN.jar, in the server's folder. Each line of standard input is one
 * happening (see the README); at the end of input the plug-in is disabled.
 */
public class ConsoleServer {
	public final Server server;
	private final File pluginFile;
	private JavaPlugin plugin;
	// What the server's own console reads.
	private final CommandSender consoleSender;

	public ConsoleServer(File folder, File pluginFile) throws Exception {
		server = new Server(folder);
		consoleSender = message -> server.show("console reads: " + message);
		Bukkit.setServer(server);
		this.pluginFile = pluginFile;
		enable();
	}

	private void enable() throws Exception {
		plugin = server.getPluginManager().loadPlugin(pluginFile);
		server.getPluginManager().enablePlugin(plugin);
	}

	public void close() {
		server.getPluginManager().disablePlugin(plugin);
	}

	/** Plays the lines, and returns what was seen meanwhile. */
	public List<String> play(String... lines) throws Exception {
		int before = server.seen.size();
		for (String line : lines) {
			handle(line.trim().split("\\s+"));
		}
		return new ArrayList<String>(server.seen.subList(before, server.seen.size()));
	}

	private void handle(String[] words) throws Exception {
		switch (words[0]) {
		case "join":
			Player joined = new Player(words[1], new Location(server.world, 0, 64, 0));
			server.players.put(words[1], joined);
			server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
			break;
		case "op":
			player(words[1]).setOp(true);
			break;
		case "face":
			Player turning = player(words[1]);
			Location facing = turning.getLocation();
			facing.setYaw(Float.parseFloat(words[2]));
			facing.setPitch(Float.parseFloat(words[3]));
			turning.setLocation(facing);
			break;
		case "hold":
			player(words[1]).setItemInHand(new ItemStack(Material.valueOf(words[2])));
			break;
		case "fish":
			Player fisherman = player(words[1]);
			Location hook = at(words, 3);
			Entity caught = null;
			if (words.length > 6) {
				caught = server.players.containsKey(words[6]) ? server.players.get(words[6]) : new Entity(words[6], hook);
			}
			server.getPluginManager().callEvent(new PlayerFishEvent(fisherman, caught,
					new Fish(fisherman.getName() + "'s hook", hook, fisherman), PlayerFishEvent.State.valueOf(words[2])));
			break;
		case "shoot":
			Player shooter = player(words[1]);
			server.getPluginManager().callEvent(new ProjectileHitEvent(new Arrow(shooter.getName() + "'s arrow", at(words, 2), shooter)));
			break;
		case "reload":
			close();
			enable();
			break;
		default:
			if (words[0].startsWith("/")) {
				command(consoleSender, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				break;
			}
			if (words.length < 2 || !words[1].startsWith("/")) {
				throw new IllegalArgumentException("unknown happening " + words[0]);
			}
			command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		}
	}

	// A label that plugin.yml does not declare is unknown; a command that returns false shows its usage.
	@SuppressWarnings("unchecked")
	private void command(CommandSender sender, String label, String[] args) {
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) plugin.getDescription().get("commands");
		// Only the declared name matches here, unlike Bukkit, which also accepts the aliases that
		// plugin.yml lists for a command.
		Map<String, Object> declared = commands == null ? null : commands.get(label.toLowerCase());
		// No permission declared for the command is checked before onCommand runs, unlike Bukkit,
		// which refuses a sender who lacks it.
		if (declared == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(), label, args)) {
			// The usage text is sent as it stands, and as "null" when plugin.yml gives none;
			// Bukkit replaces <command> in it with the label and sends nothing for an empty usage.
			sender.sendMessage(String.valueOf(declared.get("usage")));
		}
	}

	private Player player(String name) {
		Player player = server.players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " online");
		}
		return player;
	}

	private Location at(String[] words, int from) {
		return new Location(server.world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar stubs.jar PLUGIN.jar");
			System.exit(2);
		}
		// Log lines go to the console as "[logger] message".
		Logger root = Logger.getLogger("");
		for (Handler handler : root.getHandlers()) {
			root.removeHandler(handler);
		}
		root.addHandler(new Handler() {
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLoggerName() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		ConsoleServer console = new ConsoleServer(new File("."), new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				try {
					console.play(line);
				} catch (Exception e) {
					System.out.println("cannot play \"" + line + "\": " + e);
				}
			}
		}
		console.close();
	}
}
