// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.plugin;

public interface Plugin {
	String getName();
}
