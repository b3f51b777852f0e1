package me.seltavik.fishing;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Holds the server-wide logger, while the messages below go through this plugin's own logger.
	 */
	Logger myPluginLogger = Bukkit.getLogger();
	
	// the following code will run when you enable your plugin on the server
	public void onEnable() {
		// Registers this class as its own listener; without it fishingTPEvent never fires.
		Bukkit.getPluginManager().registerEvents(this, this);
		getLogger().info("Pulling out the old fishing rods and endermagic!");
	}
	
	// the following code will run when you disable your plugin on the server
	public void onDisable() {
		getLogger().info("Putting away the fishing rods and endermagic!");
	}
	
	// Handling events: Event-Driven Programming
	@EventHandler
	public void fishingTPEvent(PlayerFishEvent event) {
		Player fisherman = event.getPlayer();
		
		// Only the main-hand item is checked, so a rod held in the off hand never triggers a
		// teleport.
		if (fisherman.getItemInHand().getType() == Material.FISHING_ROD) {
			
			if (event.getState().equals(PlayerFishEvent.State.IN_GROUND)) {
				// -- teleport to where the fishing hook lands when it hits the ground
				Location hook = event.getHook().getLocation();
				fisherman.teleport(hook);
				
			} else if (event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY)) {
				// -- code to run when you reel in the fishing pole and catch an entity
				Entity caught = event.getCaught();
				// Teleports the player to the caught entity's position at the moment of reeling
				// in, not to where the hook was.
				Location caughtLoc = caught.getLocation();
				fisherman.teleport(caughtLoc);
			}
		}
	}
}
