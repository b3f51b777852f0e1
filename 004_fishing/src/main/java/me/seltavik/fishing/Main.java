/*
 * A Bukkit plugin that teleports players who opted in to the spot where their fishing hook lands,
 * or to a player they hook. The /fishingtp command adds and removes player names in toggleList,
 * and the fish event handler acts only for names in that list. The list lives only in memory and
 * starts empty each time the plugin is loaded. The config keys effectsbeforetp, sound and
 * effectsaftertp choose the smoke effects and the sound around each teleport.
 */
package me.seltavik.fishing;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	Logger myPluginLogger = Bukkit.getLogger();
	ArrayList<String> togglerList = new ArrayList<String>();

	@Override
	public void onEnable() {
		
		// Registers this same object as the listener, so fishingTPEvent receives PlayerFishEvent.
		Bukkit.getPluginManager().registerEvents(this, this);
		
		 // Writes the bundled config.yml to the data folder if none exists, so the later getConfig
		 // lookups read a file on disk.
		 this.saveDefaultConfig();
		
		getLogger().info("Pulling out the old fishing rods!");
	}
	
	@Override
	public void onDisable() {
		
		getLogger().info("Putting away the fishing rods!");
	}
	
	/**
	 * Holds the names of opted-in players; the contains check in enable keeps each name in the
	 * list once.
	 */
	ArrayList<String> toggleList = new ArrayList<String>();
	
	/**
	 * Nothing happens unless the player has the permission, is in toggleList and holds a fishing
	 * rod.
	 */
	@EventHandler		
	public void fishingTPEvent(PlayerFishEvent event) {
		
		final Player fisherman = event.getPlayer();			
		
		if (fisherman.hasPermission("fishingtp.use")&&
				toggleList.contains(fisherman.getName())) {
			if(fisherman.getItemInHand().getType() == Material.FISHING_ROD) {
				
				event.getHook().setBounce(false);			
				
				// Captures the player's facing before the teleport, so landing at the hook keeps
				// the same view direction instead of the hook's own yaw and pitch.
				float fishermanPitch = fisherman.getLocation().getPitch();
				float fishermanYaw = fisherman.getLocation().getYaw();
				
				if(event.getState().equals(PlayerFishEvent.State.IN_GROUND)) {

					Location hookLoc = event.getHook().getLocation();
					hookLoc.setYaw(fishermanYaw);
					hookLoc.setPitch(fishermanPitch);		
					
					// Effects play only when the value is exactly "Smoke", case-sensitive; any
					// other value skips them.
					final String effectsBeforeTP = getConfig().getString("effectsbeforetp");
					if(effectsBeforeTP.equals("Smoke")) {			
						fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
					}

					// Smoke plays first at the old spot; the sound and second smoke re-read
					// getLocation, so they happen at the new spot.
					fisherman.teleport(hookLoc);

					final String sound = getConfig().getString("sound");
					if(sound.equals("Enderman")) {
						fisherman.playSound(fisherman.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
					}

					String effectsAfterTP = getConfig().getString("effectsaftertp");
					if(effectsAfterTP.equals("Smoke")) {
						fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
					}
				}

				else if(event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY)) {	

					try {
						// A non-player catch makes this cast throw ClassCastException, which the
						// catch below ignores, so only hooked players lead to a teleport.
						final Player caught = (Player)event.getCaught();
						Location caughtLoc = caught.getLocation();

						if(fisherman.getName() == caught.getName()) {
							fisherman.sendMessage("You can't teleport to yourself!");					
						}

						else {

							final String effectsBeforeTP = (String) getConfig().get("effectsbeforetp");
							if(effectsBeforeTP.equals("Smoke")) {			
								fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
							}

							// Unlike the hook case, the fisherman takes the caught player's facing
							// as well as position.
							fisherman.teleport(caughtLoc);

							final String sound = (String) getConfig().get("sound");
							if(sound.equals("Enderman")) {
								fisherman.playSound(fisherman.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
							}

							final String effectsAfterTP = (String) getConfig().get("effectsaftertp");
							if(effectsAfterTP.equals("Smoke")) {
								fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
							}
						}
					}

					catch(ClassCastException e) {
						// the caught entity is not a player
					}
				}
			}
		}
	}
	
	/**
	 * Returns true on every path, so Bukkit never prints the command's usage text itself.
	 */
	public boolean onCommand(final CommandSender theSender, Command cmd, String commandLabel, final String[] args) {

		if(commandLabel.equalsIgnoreCase("fishingtp")) {
			
			if(!(theSender instanceof Player)) {
				theSender.sendMessage("FishingTP can only be used by players!");
				return true;
			}
			Player player = (Player)theSender;

			// An unrecognised single word gets no reply, while any other argument count prints the
			// usage lines.
			if(args.length == 1) {
				if(args[0].equalsIgnoreCase("enable")){
					
					String playerName = player.getName();
					
					if(toggleList.contains(playerName)) {
						player.sendMessage("FishingTP is already enabled!");
					}
					else {	
						// Running enable twice adds the name once; the second call only replies
						// that the feature is already enabled.
						toggleList.add(playerName);
						player.sendMessage("FishingTP has been enabled!");
					}
				}
				if(args[0].equalsIgnoreCase("disable")){
					
					String playerName = player.getName();
					
					if(!toggleList.contains(playerName)) {
						player.sendMessage("FishingTP is already disabled!");
					}						
					else {						
						toggleList.remove(playerName);
						player.sendMessage("FishingTP has been disabled!");
					}					
				}				
				if(args[0].equalsIgnoreCase("check")){
					
					String playerName = player.getName();
					
					if(toggleList.contains(playerName)) {
						player.sendMessage("FishingTP is enabled!");
					}						
					else {						
						player.sendMessage("FishingTP is disabled!");
					}					
				}
			}			
			else {
				player.sendMessage("Usage:");
				player.sendMessage("/fishingtp enable");
				player.sendMessage("/fishingtp disable");
				player.sendMessage("/fishingtp check");				
			}
		}	

		return true;
	}
}
