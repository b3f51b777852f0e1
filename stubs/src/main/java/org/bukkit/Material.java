// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

/** Item kinds; AIR is an empty hand. */
public enum Material {
	AIR, FISHING_ROD
}
