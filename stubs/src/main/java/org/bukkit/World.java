// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

/** The one world. Effects and lightning are shown, not simulated. */
public class World {
	public void playEffect(Location location, Effect effect, int data) {
		Bukkit.getServer().show(effect + " effect, data " + data + ", at " + location);
	}

	/**
	 * This returns nothing, unlike Bukkit, which returns the LightningStrike it spawns.
	 */
	public void strikeLightning(Location location) {
		Bukkit.getServer().show("lightning strikes at " + location);
	}

	public void strikeLightningEffect(Location location) {
		Bukkit.getServer().show("lightning effect, harmless, at " + location);
	}
}
