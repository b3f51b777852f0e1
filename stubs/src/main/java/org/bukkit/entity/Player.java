// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

/** A player online: a name, a place and facing, the item in hand, and whether they are an operator. */
public class Player extends Entity implements CommandSender {
	private ItemStack itemInHand = new ItemStack(Material.FISHING_ROD);
	private boolean op;

	public Player(String name, Location location) {
		super(name, location);
	}

	// No plug-in here declares its permissions, so, as on the server, only operators hold them.
	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/**
	 * This always succeeds and fires no teleport event, unlike Bukkit, where a teleport can fail
	 * or be cancelled.
	 */
	public boolean teleport(Location to) {
		setLocation(to);
		Bukkit.getServer().show(getName() + " teleports to " + to + " facing yaw " + to.getYaw() + " pitch " + to.getPitch());
		return true;
	}

	public void sendMessage(String message) {
		Bukkit.getServer().show(getName() + " reads: " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().show(getName() + " hears " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
	}
}
