// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.event;

public interface Listener {
}
