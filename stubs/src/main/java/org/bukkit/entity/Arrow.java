// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {
	public Arrow(String name, Location location, Entity shooter) {
		super(name, location, shooter);
	}
}
