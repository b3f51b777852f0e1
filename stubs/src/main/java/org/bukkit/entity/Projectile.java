// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.entity;

import org.bukkit.Location;

/** Something shot or cast, with the entity that shot it. */
public class Projectile extends Entity {
	private final Entity shooter;
	private boolean bounce = true;

	public Projectile(String name, Location location, Entity shooter) {
		super(name, location);
		this.shooter = shooter;
	}

	public Entity getShooter() {
		return shooter;
	}

	public void setBounce(boolean bounce) {
		this.bounce = bounce;
	}
}
