// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.entity;

import org.bukkit.Location;

/** A fishing hook. */
public class Fish extends Projectile {
	public Fish(String name, Location location, Entity shooter) {
		super(name, location, shooter);
	}
}
