// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

public enum Effect {
	POTION_BREAK, MOBSPAWNER_FLAMES, SMOKE, STEP_SOUND
}
