/*
 * Teleports a player to where their fishing hook lands or onto a player they hook, or else to
 * where their arrow lands, depending on the config key "type" ("FishingRod" or "Bow"). A shared
 * list of player names is the per-player on switch: it is filled with online players at enable and
 * with each joining player, and the /fishingtp command changes it. Each teleport runs the
 * before-effect at the starting point, then the teleport, then the after-effect and sound at the
 * arrival point. Every config value is read when it is used, so a reload applies at the next
 * teleport. Teleporting and the command both need the "fishingtp.use" permission.
 */
package me.seltavik.fishing;

import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{

	Logger myPluginLogger = Bukkit.getLogger();
	/**
	 * Names of players with teleporting switched on. It is held only in memory, so a restart
	 * re-enables everyone online. Because the join handler re-adds any missing name, a player who
	 * disabled it is enabled again on their next join.
	 */
	ArrayList<String> toggleList = new ArrayList<String>();

	public void onEnable()
	{
		// Registering this plugin as its own listener is what lets the @EventHandler methods
		// receive events. saveDefaultConfig writes the bundled config.yml only when none exists,
		// so the config keys read later have values.
		Bukkit.getPluginManager().registerEvents(this, this);
		saveDefaultConfig();
		getLogger().info("Pulling out the old fishing rods!");

		//Add all online players to toggle list
		Player[] playerList = Bukkit.getServer().getOnlinePlayers();
		// Players already online when the plugin enables fire no join event, so they are added
		// here.
		for (Player onlinePlayer : playerList)
		{
			toggleList.add(onlinePlayer.getName());
		}

	}

	public void onDisable()
	{
		getLogger().info("Putting away the fishing rods!");
	}

	//Enable fishingtp upon player join
	@EventHandler
	public void playerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		String playerName = player.getName();
		// The contains check keeps at most one entry per name. The disable subcommand relies on
		// this, since ArrayList.remove(Object) drops only the first match.
		if (!(toggleList.contains(playerName)))
		{
			toggleList.add(playerName);
		}
	}

	@EventHandler
	public void bowShootEvent(ProjectileHitEvent event)
	{
		// This runs for every projectile hit on the server, and only "Bow" mode goes further. The
		// match is exact and case-sensitive, so "bow" does nothing.
		if (getConfig().getString("type").equals("Bow"))
		{
			Object shooterSource = event.getEntity().getShooter();
			Entity projectile = event.getEntity();
			// All four must hold: an arrow, shot by a player, who has the permission and is in the
			// toggle list.
			if ((projectile instanceof Arrow) && (shooterSource instanceof Player) && (((Player) shooterSource).hasPermission("fishingtp.use"))
					&& (toggleList.contains(((Player) shooterSource).getName())))
			{
				Player shooter = (Player) shooterSource;
				Location arrowLoc = projectile.getLocation();
				// The player lands where the arrow is, as a fisherman lands on the hook; floored block
				// coordinates would put them inside the block that the arrow hit.
				double arrowX = arrowLoc.getX();
				double arrowY = arrowLoc.getY();
				double arrowZ = arrowLoc.getZ();

				// The shooter's current view angles are copied onto the target, because a Location
				// built from x, y and z alone has pitch and yaw of zero and would turn the
				// player's view.
				float shooterPitch = shooter.getLocation().getPitch();
				float shooterYaw = shooter.getLocation().getYaw();

				Location teleportLoc = new Location(shooter.getWorld(), arrowX, arrowY, arrowZ);
				teleportLoc.setPitch(shooterPitch);
				teleportLoc.setYaw(shooterYaw);

				// The before-effect reads the player's location before the teleport and so plays
				// at the start. The after-effect and the sound read it afterwards and so play at
				// the arrow.
				ExecuteBeforeEffect(shooter);
				shooter.teleport(teleportLoc);
				ExecuteAfterEffect(shooter);
				ExecuteSound(shooter);
				// The arrow is removed after use, so no arrow is left behind at the landing point.
				projectile.remove();

			}

		}

	}

	@EventHandler
	public void fishingTPEvent(PlayerFishEvent event)
	{
		Player fisherman = event.getPlayer();
		if ((fisherman.hasPermission("fishingtp.use")) && (getConfig().getString("type").equals("FishingRod")))
		{
			if (toggleList.contains(fisherman.getName()))
			{
				// The rod must still be in hand when the event fires. Otherwise the event is left
				// untouched and nothing happens.
				if (fisherman.getItemInHand().getType() == Material.FISHING_ROD)
				{
					// This is applied on every fish event that reaches here, whatever its state,
					// before the state is checked.
					event.getHook().setBounce(false);
					// Get pitch and yaw
					float fishermanPitch = fisherman.getLocation().getPitch();
					float fishermanYaw = fisherman.getLocation().getYaw();

					//Teleport player to hook
					if (event.getState().equals(PlayerFishEvent.State.IN_GROUND))
					{
						Location hookLoc = event.getHook().getLocation();
						hookLoc.setYaw(fishermanYaw);
						hookLoc.setPitch(fishermanPitch);
						ExecuteBeforeEffect(fisherman);
						fisherman.teleport(hookLoc);
						ExecuteAfterEffect(fisherman);
						ExecuteSound(fisherman);

					}
					//Teleport player to another player
					else if (event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY))
					{
						if (event.getCaught() instanceof Player)
						{
							Player caught = (Player) event.getCaught();
							Location caughtLoc = caught.getLocation();
							if (fisherman.getName() == caught.getName())
							{
								fisherman.sendMessage("You can't teleport to yourself!");
							}
							else
							{
								ExecuteBeforeEffect(fisherman);
								fisherman.teleport(caughtLoc);
								// On this path the sound plays before the after-effect, the
								// reverse of the other two paths. Both still play at the arrival
								// point.
								ExecuteSound(fisherman);
								ExecuteAfterEffect(fisherman);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * The value of "effectsbeforetp" is matched exactly and case-sensitively against each name.
	 * The names are all distinct, so at most one branch runs, and an unknown value plays nothing.
	 */
	public void ExecuteBeforeEffect(Player fisherman)
	{
		//ParticleID - Configurable - particle
		String effectsBeforeTP = getConfig().getString("effectsbeforetp");
		if (effectsBeforeTP.equals("Particle"))
		{
			// STEP_SOUND uses its data as a block id, so "ParticleID" picks which block's break
			// particles and sound are shown.
			int blockID = getConfig().getInt("ParticleID");
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.STEP_SOUND, blockID);
		}

		//Create lightning
		if (effectsBeforeTP.equals("Lightning"))
		{
			fisherman.getWorld().strikeLightningEffect(fisherman.getLocation());
		}
		//Create potion particles
		if (effectsBeforeTP.equals("Potion1"))
		{
			// For "Potion1" through "Potion10" the number in the name is passed as the
			// POTION_BREAK data, so "Potion7" plays POTION_BREAK with data 7.
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 1);
		}
		if (effectsBeforeTP.equals("Potion2"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 2);
		}
		if (effectsBeforeTP.equals("Potion3"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 3);
		}
		if (effectsBeforeTP.equals("Potion4"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 4);
		}
		if (effectsBeforeTP.equals("Potion5"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 5);
		}
		if (effectsBeforeTP.equals("Potion6"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 6);
		}

		//More potion effects
		if (effectsBeforeTP.equals("Potion7"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 7);
		}
		if (effectsBeforeTP.equals("Potion8"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 8);
		}
		if (effectsBeforeTP.equals("Potion9"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 9);
		}
		if (effectsBeforeTP.equals("Potion10"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 10);
		}

		//Create flame effects
		if (effectsBeforeTP.equals("Flames"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
		}
		//Create smoke effects
		if (effectsBeforeTP.equals("Smoke"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
		}

	}

	/**
	 * This is the same mapping as the before-effect but reads "effectsaftertp". A new effect name
	 * has to be added to both methods to be usable in both settings.
	 */
	public void ExecuteAfterEffect(Player fisherman)
	{
		//ParticleID - Configurable - particle
		String effectsAfterTP = getConfig().getString("effectsaftertp");
		if (effectsAfterTP.equals("Particle"))
		{
			int blockID = getConfig().getInt("ParticleID");
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.STEP_SOUND, blockID);
		}

		//Create lightning
		if (effectsAfterTP.equals("Lightning"))
		{
			fisherman.getWorld().strikeLightningEffect(fisherman.getLocation());
		}

		//Create potion particles
		if (effectsAfterTP.equals("Potion1"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 1);
		}
		if (effectsAfterTP.equals("Potion2"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 2);
		}
		if (effectsAfterTP.equals("Potion3"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 3);
		}
		if (effectsAfterTP.equals("Potion4"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 4);
		}
		if (effectsAfterTP.equals("Potion5"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 5);
		}
		if (effectsAfterTP.equals("Potion6"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 6);
		}

		//More potion effects!
		if (effectsAfterTP.equals("Potion7"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 7);
		}
		if (effectsAfterTP.equals("Potion8"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 8);
		}
		if (effectsAfterTP.equals("Potion9"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 9);
		}
		if (effectsAfterTP.equals("Potion10"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.POTION_BREAK, 10);
		}
		//Create flame effects
		if (effectsAfterTP.equals("Flames"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
		}
		//Create smoke effects
		if (effectsAfterTP.equals("Smoke"))
		{
			fisherman.getWorld().playEffect(fisherman.getLocation(), Effect.SMOKE, 4);
		}

	}

	public void ExecuteSound(Player fisherman)
	{
		// The value is matched exactly against the listed names, and an unmatched value plays
		// nothing. Player.playSound is heard only by this player, here at volume 1 and pitch 1.
		String sound = getConfig().getString("sound");
		//Play enderman teleport sound
		if (sound.equals("Enderman"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
		}
		//Play anvil landing sound
		if (sound.equals("Anvil"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.ANVIL_LAND, 1, 1);
		}
		//Play thundering sound
		if (sound.equals("Thunder"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
		}
		//Play explosion sound
		if (sound.equals("Explosion"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.EXPLODE, 1, 1);
		}
		//Play cow sound
		if (sound.equals("Cow"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.COW_IDLE, 1, 1);
		}
		//Play chicken sound
		if (sound.equals("Chicken"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.CHICKEN_IDLE, 1, 1);
		}
		//Play sheep sound
		if (sound.equals("Sheep"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.SHEEP_IDLE, 1, 1);
		}
		//Play pig sound
		if (sound.equals("Pig"))
		{
			fisherman.playSound(fisherman.getLocation(), Sound.PIG_IDLE, 1, 1);
		}
	}

	/**
	 * Only the "fishingtp" label is handled. Because the method always returns true, Bukkit never
	 * prints a usage message of its own; instead the block below prints usage whenever the
	 * argument count is not exactly one.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender theSender, Command cmd, String commandLabel, String[] args)
	{
		if (commandLabel.equalsIgnoreCase("fishingtp"))
		{
			// Senders that are not players, such as the console, are refused, because every
			// subcommand works on a player name.
			if (!(theSender instanceof Player))
			{
				theSender.sendMessage(ChatColor.RED + "FishingTP can only be used by players!");
				return true;
			}
			Player player = (Player) theSender;

			if (player.hasPermission("fishingtp.use"))
			{
				// With exactly one argument, the four subcommands are independent,
				// case-insensitive checks. A single unknown word matches none of them and prints
				// nothing.
				if ((args.length) == 1)
				{
					if (args[0].equalsIgnoreCase("reload"))
					{
						// Reloading reads config.yml from disk again. The handlers call getConfig
						// each time they run, so the new type, effects and sound apply at once,
						// while the toggle list is left as it is.
						reloadConfig();
						player.sendMessage(ChatColor.BLUE + "FishingTP has been reloaded!");
					}
					if (args[0].equalsIgnoreCase("enable"))
					{
						String playerName = player.getName();
						if (toggleList.contains(playerName))
						{
							player.sendMessage(ChatColor.BLUE + "FishingTP " + ChatColor.GREEN + "is already enabled!");
						}
						else
						{
							toggleList.add(playerName);
							player.sendMessage(ChatColor.BLUE + "FishingTP " + ChatColor.GREEN + "has been enabled!");
						}
					}
					if (args[0].equalsIgnoreCase("disable"))

					{
						String playerName = player.getName();
						if (!(toggleList.contains(playerName)))
						{
							player.sendMessage(ChatColor.BLUE + "FishingTP " + ChatColor.RED + "is already disabled!");
						}
						else
						{
							// Removal by name takes out the single entry that the add paths allow.
							toggleList.remove(playerName);
							player.sendMessage(ChatColor.BLUE + "FishingTP " + ChatColor.RED + "has been disabled!");
						}
					}
					if (args[0].equalsIgnoreCase("check"))

					{
						String playerName = player.getName();
						if (toggleList.contains(playerName))
						{
							player.sendMessage(ChatColor.BLUE + "FishingTP " + ChatColor.GREEN + "is enabled!");
						}
						else
						{
							player.sendMessage(ChatColor.BLUE + "FishingTP " + ChatColor.RED + "is disabled!");
						}
					}
				}
				else
				{
					player.sendMessage(ChatColor.BLUE + "---- Usage: ----");
					player.sendMessage(ChatColor.BLUE + "/fishingtp enable");
					player.sendMessage(ChatColor.BLUE + "/fishingtp disable");
					player.sendMessage(ChatColor.BLUE + "/fishingtp check");
					player.sendMessage(ChatColor.BLUE + "/fishingtp reload");
				}
			}
			else
			{
				player.sendMessage(ChatColor.RED + "You do not have access to that command.");
			}
		}

		return true;

	}

}
