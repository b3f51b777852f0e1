// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

public enum Sound {
	ENDERMAN_TELEPORT, ANVIL_LAND, AMBIENCE_THUNDER, EXPLODE, COW_IDLE, CHICKEN_IDLE, SHEEP_IDLE, PIG_IDLE
}
