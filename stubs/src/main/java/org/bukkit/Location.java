// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

/** A place in a world with a facing: a value, copied by clone(). */
public class Location implements Cloneable {
	private final World world;
	private final double x, y, z;
	private float yaw, pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public float getYaw() {
		return yaw;
	}

	public void setYaw(float yaw) {
		this.yaw = yaw;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	// The block that holds the point: coordinates are floored, so -0.3 is in block -1.
	public int getBlockX() {
		return (int) Math.floor(x);
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public int getBlockZ() {
		return (int) Math.floor(z);
	}

	@Override
	public Location clone() {
		try {
			return (Location) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * This prints only x, y and z, unlike Bukkit, whose Location also prints the world, yaw and
	 * pitch.
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
