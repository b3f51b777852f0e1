// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/** Anything in the world: a name, a place and a facing. */
public class Entity {
	private final String name;
	private Location location;

	public Entity(String name, Location location) {
		this.name = name;
		this.location = location.clone();
	}

	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location.clone();
	}

	// Moves the entity without a teleport, as when it walks or turns.
	public void setLocation(Location location) {
		this.location = location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	/**
	 * This only shows a line and the entity stays, unlike Bukkit, where it leaves the world.
	 */
	public void remove() {
		Bukkit.getServer().show(name + " is removed");
	}
}
