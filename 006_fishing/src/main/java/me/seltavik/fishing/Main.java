/*
 * Turns a fishing rod into a teleport tool for players who have opted in. As a Bukkit plugin it
 * registers itself as the listener for fishing events and writes the default config on enable. The
 * /fishingtp command adds the sender's name to toggleList or removes it, and the fish handler acts
 * only for names found there. When the hook lands in a block, the player moves to the hook; when
 * the hook catches another player, the fisherman moves to that player. The config keys
 * effectsbeforetp, sound and effectsaftertp choose the effects played around each teleport.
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

/**
 * Acts both as the plugin and as its own event listener, so onEnable can pass this one instance
 * for both roles to registerEvents.
 */
public class Main extends JavaPlugin  implements Listener {

	Logger myPluginLogger = Bukkit.getLogger();

	public Main() {
	}


	ArrayList<String> togglerList = new ArrayList<String>();

	@Override
	public void onEnable() {
	    // Without this registration fishingTPEvent is never called.
	    Bukkit.getPluginManager().registerEvents(this, this);
	    // Writes the bundled config.yml only when none exists yet, so the effect and sound keys
	    // read later by the handler can be found.
	    saveDefaultConfig();
	    getLogger().info("Pulling out the old fishing rods!");
	}

	@Override
	public void onDisable() {
		getLogger().info("Putting away the fishing rods!");
	}

	/**
	 * Holds the names of players who turned the feature on with /fishingtp enable, and the handler
	 * checks membership by exact, case-sensitive name. It lives only in memory and the code here
	 * never writes it to the config, so it starts empty each time the plugin loads.
	 */
	ArrayList<String> toggleList = new ArrayList<String>();
	
	/**
	 * Runs for every fishing event. Three gates must pass in order before any teleport logic runs:
	 * the permission fishingtp.use, the name being in toggleList, and a fishing rod in hand. Only
	 * the IN_GROUND and CAUGHT_ENTITY states do anything, and all other states fall through.
	 */
	@EventHandler
	public void fishingTPEvent(PlayerFishEvent event) {
		Player fisherman = event.getPlayer();
		if(fisherman.hasPermission("fishingtp.use")) {
			if(toggleList.contains(fisherman.getName())) {
				if(fisherman.getItemInHand().getType() == Material.FISHING_ROD) {
					// Set on each event that passes the gates and before the state is checked, so
					// it also applies to casts that end in other states.
					event.getHook().setBounce(false);
					//Info:
					float fishermanPitch = fisherman.getLocation().getPitch();
					// Facing is read before the teleport so it can be copied onto the destination.
					float fishermanYaw = fisherman.getLocation().getYaw();

					//Checking state (in ground/block)
					if(event.getState().equals(PlayerFishEvent.State.IN_GROUND)) {
						//Info:
						Location hookLoc = event.getHook().getLocation();

						// The hook location carries the hook's own orientation, so copying the
						// player's yaw and pitch onto it keeps the view direction unchanged across
						// the teleport.
						hookLoc.setYaw(fishermanYaw);
						hookLoc.setPitch(fishermanPitch);

						//Effects:
						String effectsBeforeTP = getConfig().getString("effectsbeforetp");
						// Each config value is matched against fixed names, and a value that
						// matches none plays nothing. These effects run at the player's location
						// before the teleport, so they mark the spot being left. Lightning here is
						// a real strike, not just a visual one. For "Potion1" to "Potion10", the
						// number in the name is passed as the data value of POTION_BREAK.
						if(effectsBeforeTP.equals("Lightning")){
							fisherman.getWorld().strikeLightning(fisherman.getLocation());
						}
						if(effectsBeforeTP.equals("Potion1")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 1);
						}
						if(effectsBeforeTP.equals("Potion2")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 2);
						}
						if(effectsBeforeTP.equals("Potion3")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 3);
						}
						if(effectsBeforeTP.equals("Potion4")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 4);
						}
						if(effectsBeforeTP.equals("Potion5")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 5);
						}
						if(effectsBeforeTP.equals("Potion6")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 6);
						}
						if(effectsBeforeTP.equals("Potion7")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 7);
						}
						if(effectsBeforeTP.equals("Potion8")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 8);
						}
						if(effectsBeforeTP.equals("Potion9")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 9);
						}
						if(effectsBeforeTP.equals("Potion10")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 10);
						}
						if(effectsBeforeTP.equals("Flames")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
						}
						if(effectsBeforeTP.equals("Smoke")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
						}

						//Teleport
						fisherman.teleport(hookLoc);

						//Sound
						String sound = getConfig().getString("sound");
						// Runs after the teleport, so fisherman.getLocation() is already the hook
						// location. playSound on a Player is heard only by that player, and a
						// sound name matching none of the four plays nothing.
						if(sound.equals("Enderman")) {
							fisherman.playSound(fisherman.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
						}
						if(sound.equals("Anvil")) {
							fisherman.playSound(fisherman.getLocation(), Sound.ANVIL_LAND, 1, 1);
						}
						if(sound.equals("Thunder")) {
							fisherman.playSound(fisherman.getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
						}
						if(sound.equals("Explosion")) {
							fisherman.playSound(fisherman.getLocation(), Sound.EXPLODE, 1, 1);
						}

						//Effects:
						String effectsAfterTP = getConfig().getString("effectsaftertp");
						// Uses the same names as before the teleport, but plays at the destination
						// because the player has already moved.
						if(effectsAfterTP.equals("Lightning")){
							fisherman.getWorld().strikeLightning(fisherman.getLocation());
						}
						if(effectsAfterTP.equals("Potion1")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 1);
						}
						if(effectsAfterTP.equals("Potion2")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 2);
						}
						if(effectsAfterTP.equals("Potion3")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 3);
						}
						if(effectsAfterTP.equals("Potion4")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 4);
						}
						if(effectsAfterTP.equals("Potion5")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 5);
						}
						if(effectsAfterTP.equals("Potion6")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 6);
						}
						if(effectsAfterTP.equals("Potion7")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 7);
						}
						if(effectsAfterTP.equals("Potion8")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 8);
						}
						if(effectsAfterTP.equals("Potion9")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 9);
						}
						if(effectsAfterTP.equals("Potion10")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 10);
						}
						if(effectsAfterTP.equals("Flames")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
						}
						if(effectsAfterTP.equals("Smoke")){
							fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
						}


					//Checking state (caught entity)
					} else if (event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY)) {

						// The cast throws ClassCastException when the caught entity is not a
						// Player, such as a mob. The catch below then ends the event quietly, with
						// no teleport and no effects.
						try {
							Player caught = (Player) event.getCaught();

							//Info:
							Location caughtLoc = caught.getLocation();
							if(fisherman.getName() == caught.getName()) {
								fisherman.sendMessage("You can't teleport to yourself!");
							} else {

								//Effects:
								String effectsBeforeTP = (String) getConfig().get("effectsbeforetp");
								// Uses the same effect names as the IN_GROUND branch, but here the
								// config is read with get and a String cast rather than getString.
								if(effectsBeforeTP.equals("Lightning")){
									fisherman.getWorld().strikeLightning(fisherman.getLocation());
								}
								if(effectsBeforeTP.equals("Potion1")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 1);
								}
								if(effectsBeforeTP.equals("Potion2")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 2);
								}
								if(effectsBeforeTP.equals("Potion3")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 3);
								}
								if(effectsBeforeTP.equals("Potion4")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 4);
								}
								if(effectsBeforeTP.equals("Potion5")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 5);
								}
								if(effectsBeforeTP.equals("Potion6")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 6);
								}
								if(effectsBeforeTP.equals("Potion7")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 7);
								}
								if(effectsBeforeTP.equals("Potion8")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 8);
								}
								if(effectsBeforeTP.equals("Potion9")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 9);
								}
								if(effectsBeforeTP.equals("Potion10")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 10);
								}
								if(effectsBeforeTP.equals("Flames")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
								}
								if(effectsBeforeTP.equals("Smoke")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
								}

								//Teleport
								fisherman.teleport(caughtLoc);

								//Sound
								String sound = (String) getConfig().get("sound");
								// Played after the move, at the caught player's position where the
								// fisherman now stands.
								if(sound.equals("Enderman")) {
									fisherman.playSound(fisherman.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
								}
								if(sound.equals("Anvil")) {
									fisherman.playSound(fisherman.getLocation(), Sound.ANVIL_LAND, 1, 1);
								}
								if(sound.equals("Thunder")) {
									fisherman.playSound(fisherman.getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
								}
								if(sound.equals("Explosion")) {
									fisherman.playSound(fisherman.getLocation(), Sound.EXPLODE, 1, 1);
								}

								//Effects:
								String effectsAfterTP = (String) getConfig().get("effectsaftertp");
								// Unlike the other branches, after-teleport lightning here uses
								// strikeLightningEffect, which only shows the bolt, aimed two
								// blocks above the fisherman's block. Example: standing at x 10.7,
								// y 64.0, z -5.3 gives block values 10, 64 and -6, so the bolt
								// lands at (10, 66, -6).
								if(effectsAfterTP.equals("Lightning")){
									Location fishermanLoc = fisherman.getLocation();
									double strikeX = fisherman.getLocation().getBlockX();
									double strikeY = fisherman.getLocation().getBlockY() + 2;
									double strikeZ = fisherman.getLocation().getBlockZ();
									Location strikeLoc = new Location(fishermanLoc.getWorld(), strikeX, strikeY, strikeZ);
									fisherman.getWorld().strikeLightningEffect(strikeLoc);
								}
								if(effectsAfterTP.equals("Potion1")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 1);
								}
								if(effectsAfterTP.equals("Potion2")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 2);
								}
								if(effectsAfterTP.equals("Potion3")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 3);
								}
								if(effectsAfterTP.equals("Potion4")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 4);
								}
								if(effectsAfterTP.equals("Potion5")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 5);
								}
								if(effectsAfterTP.equals("Potion6")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 6);
								}
								if(effectsAfterTP.equals("Potion7")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 7);
								}
								if(effectsAfterTP.equals("Potion8")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 8);
								}
								if(effectsAfterTP.equals("Potion9")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 9);
								}
								if(effectsAfterTP.equals("Potion10")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 10);
								}
								if(effectsAfterTP.equals("Flames")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
								}
								if(effectsAfterTP.equals("Smoke")){
									fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
								}
							}
						} catch (ClassCastException e){
							// caught entity is not a player
						}
					}
				}
			}
		}
	}
	
	/**
	 * Compares the label the sender typed rather than cmd.getName(), so only that label, in any
	 * letter case, reaches the logic. The method always returns true, so Bukkit never prints a
	 * usage text of its own, and this method sends its own usage lines instead.
	 */
	@Override
	public boolean onCommand(CommandSender theSender, final Command cmd, final String commandLabel, final String[] args){
		if (commandLabel.equalsIgnoreCase("fishingtp")){
			// Console and other non-player senders are refused, because the toggle list is keyed
			// by player name.
			if (!(theSender instanceof Player)) {
				theSender.sendMessage("FishingTP can only be used by players!");
				return true;
			}
			Player player = (Player) theSender;
			// Any argument count other than one shows the usage lines. A single unknown word such
			// as "on" matches none of the three checks and gets no reply.
			if(args.length == 1){
				// Checking contains before add keeps each name in the list at most once, so the
				// single remove in the disable branch clears it fully.
				if(args[0].equalsIgnoreCase("enable")) {
					String playerName = player.getName();
					if(toggleList.contains(playerName)) {
						player.sendMessage("FishingTP is already enabled!");
					} else {
						toggleList.add(playerName);
						player.sendMessage("FishingTP has been enabled!");
					}
				} 
				// The three checks are separate ifs, but each compares the same argument to a
				// different word, so at most one of them runs.
				if(args[0].equalsIgnoreCase("disable")) {
					String playerName = player.getName();
					if(!toggleList.contains(playerName)) {
						player.sendMessage("FishingTP is already disabled!");
					} else {
						toggleList.remove(playerName);
						player.sendMessage("FishingTP has been disabled!");
					}
				}
				// Reports the current state without changing it.
				if(args[0].equalsIgnoreCase("check")) {
					String playerName = player.getName();
					if(toggleList.contains(playerName)) {
						player.sendMessage("FishingTP is enabled!");
					} else {
						player.sendMessage("FishingTP is disabled!");
					}
				}
			} else {
				player.sendMessage("Usage:");
				player.sendMessage("/fishingtp enable");
				player.sendMessage("/fishingtp disable");
				player.sendMessage("/fishingtp check");
			}
		}
		return true;
	}
}
