// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * The server: its folder, one world and the players online. What a player or an onlooker would see
 * goes through show(), which prints it as a line and keeps it in seen.
 */
public class Server {
	public final List<String> seen = new ArrayList<String>();
	public final Map<String, Player> players = new LinkedHashMap<String, Player>();
	public final World world = new World();
	public final File folder;
	private final PluginManager pluginManager = new PluginManager();
	private final Logger logger = Logger.getLogger("Server");

	public Server(File folder) {
		this.folder = folder;
	}

	public Player[] getOnlinePlayers() {
		return players.values().toArray(new Player[0]);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Logger getLogger() {
		return logger;
	}

	public void show(String line) {
		System.out.println(line);
		seen.add(line);
	}
}
