package me.seltavik.fishing;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin and listener in one: onEnable registers this instance, so fishingTPEvent fires for every
 * fishing state of every player.
 */
public class Main extends JavaPlugin implements Listener{
	Logger myPluginLogger = Bukkit.getLogger();
	
	@Override
	public void onEnable() {
		//Register this plugin as an event listener
		Bukkit.getPluginManager().registerEvents(this, this);
		getLogger().info("Pulling out the old fishing rods!");
	}
	
	@Override
	public void onDisable() {
		getLogger().info("Putting away the fishing rods!");
	}
	
	
	@EventHandler
	public void fishingTPEvent(PlayerFishEvent event) {
		Player fisherman = event.getPlayer();
		
		//check if the fisherman is using a fishing rod
		if(fisherman.getItemInHand().getType() == Material.FISHING_ROD) {
			
			// Runs on every state while the player holds a rod, before the state checks.
			event.getHook().setBounce(false);
			float fishermanPitch = fisherman.getLocation().getPitch();
			float fishermanYaw = fisherman.getLocation().getYaw();
			
			if(event.getState().equals(PlayerFishEvent.State.IN_GROUND)) { //Hook landed in the ground: teleport to the hook, keeping the player's view direction
				Location hook = event.getHook().getLocation();
				// The hook location carries no useful view direction, so the fisherman's yaw and
				// pitch are copied onto it before teleporting.
				hook.setYaw(fishermanYaw);
				hook.setPitch(fishermanPitch);
				fisherman.teleport(hook);			
				return;
			}
			if(event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY)) { //Hooked an entity: teleport to it if it is a player
				try {
					// A non-player catch throws ClassCastException here and is ignored; a null
					// catch passes the cast and fails at getLocation.
					Player caught = (Player) event.getCaught();
					Location caughtLoc = caught.getLocation();
					fisherman.teleport(caughtLoc);
				} catch(ClassCastException exception) {
					return;
				}
			}
		}
	}
}
