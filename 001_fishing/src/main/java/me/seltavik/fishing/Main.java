/*
 * A Bukkit plugin that teleports a player to where their fishing hook lands in a block, or to a
 * player they hook, with a configurable visual effect before and after the jump and a configurable
 * sound. A shared list of player names, toggleList, decides who gets the feature; it is filled
 * from online players on enable and from each join, and the fishingtp command adds, removes or
 * reports the sender's name. The fish handler checks permission, list membership and the held rod,
 * then runs the before effect, the teleport, and the after effect and sound. Those three helpers
 * read the config on every call, so a reload applies to the next teleport.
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
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    Logger myPluginLogger = Bukkit.getLogger();
    /**
     * Names of players with teleporting switched on, matched case-sensitively through contains.
     * Nothing removes a name when a player leaves, and playerJoin adds any missing name back, so a
     * player who ran disable is enabled again on their next join.
     */
    ArrayList<String> toggleList = new ArrayList<String>();


    @Override
    public void onEnable() {
        // Registers this instance as its own listener so playerJoin and fishingTPEvent receive
        // events.
        Bukkit.getPluginManager().registerEvents(this, this);
        // Writes the bundled config only when none exists, so the helper methods find their keys.
        saveDefaultConfig();
        getLogger().info("Pulling out the old fishing rods!");
        // Players who are already online never fire a join event, so they are enabled here.
        Player[] playerList = Bukkit.getServer().getOnlinePlayers();
        for (Player p : playerList) {
            toggleList.add(p.getName());
        }
    }

    @Override
    public void onDisable() {
        getLogger().info("Putting away the fishing rods!");
    }

    @EventHandler
    public void playerJoin(PlayerJoinEvent event) {
        String p = event.getPlayer().getName();
        // The contains check keeps each name in the list only once, even when join and enable both
        // run for the same player.
        if (!toggleList.contains(p)) {
            toggleList.add(p);
        }
    }

    @EventHandler
    public void fishingTPEvent(PlayerFishEvent event) {
        Player fisherman = event.getPlayer();
        // The player needs both the fishingtp.use permission and an entry in toggleList, and must
        // be holding a fishing rod.
        if (fisherman.hasPermission("fishingtp.use") && toggleList.contains(fisherman.getName())) {
            if (fisherman.getItemInHand().getType() == Material.FISHING_ROD) {
                event.getHook().setBounce(false);
                // The player's facing is captured before any teleport and copied onto the hook
                // location, so the player lands looking the same way rather than with the hook
                // entity's rotation.
                float fishermanPitch = fisherman.getLocation().getPitch();
                float fishermanYaw = fisherman.getLocation().getYaw();
                if (event.getState().equals(PlayerFishEvent.State.IN_GROUND)) {
                    Location hookLoc = event.getHook().getLocation();
                    hookLoc.setYaw(fishermanYaw);
                    hookLoc.setPitch(fishermanPitch);
                    // The before effect plays at the starting spot. Each helper reads
                    // p.getLocation() when it is called, so calls after teleport play at the
                    // destination.
                    ExecuteBeforeEffect(fisherman);
                    fisherman.teleport(hookLoc);
                    ExecuteAfterEffect(fisherman);
                    ExecuteSound(fisherman);
                } else if (event.getState().equals(PlayerFishEvent.State.CAUGHT_ENTITY)) {
                    // Hooking a mob or other non-player entity makes the cast throw, and the empty
                    // catch turns that case into a no-op.
                    try {
                        Player caught = (Player) event.getCaught();
                        // The whole location is used, so the fisherman also takes on the hooked
                        // player's facing, unlike the ground case.
                        Location caughtLoc = caught.getLocation();
                        if (fisherman.getName() == caught.getName()) {
                            fisherman.sendMessage("You can't teleport to yourself!");
                        } else {
                            ExecuteBeforeEffect(fisherman);
                            fisherman.teleport(caughtLoc);
                            // Here the sound comes before the after effect, the reverse of the
                            // ground branch.
                            ExecuteSound(fisherman);
                            ExecuteAfterEffect(fisherman);
                        }
                    } catch (ClassCastException e) {
                    }
                }
            }
        }
    }

    /**
     * Reads the effectsbeforetp key and compares it exactly, case included, with Lightning,
     * Potion1 to Potion10, Flames and Smoke. Any other value plays nothing. The checks are
     * independent, but at most one can match a given string. strikeLightningEffect shows lightning
     * without striking anything.
     */
    public void ExecuteBeforeEffect(Player p) {
        String effectsBeforeTP = getConfig().getString("effectsbeforetp");
        if (effectsBeforeTP.equals("Lightning")) {
            p.getWorld().strikeLightningEffect(p.getLocation());
        }
        // For the potion options, the number in the name is passed through as the effect's data
        // value, so "Potion3" calls playEffect with 3.
        if (effectsBeforeTP.equals("Potion1")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 1);
        }
        if (effectsBeforeTP.equals("Potion2")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 2);
        }
        if (effectsBeforeTP.equals("Potion3")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 3);
        }
        if (effectsBeforeTP.equals("Potion4")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 4);
        }
        if (effectsBeforeTP.equals("Potion5")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 5);
        }
        if (effectsBeforeTP.equals("Potion6")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 6);
        }
        if (effectsBeforeTP.equals("Potion7")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 7);
        }
        if (effectsBeforeTP.equals("Potion8")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 8);
        }
        if (effectsBeforeTP.equals("Potion9")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 9);
        }
        if (effectsBeforeTP.equals("Potion10")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 10);
        }
        if (effectsBeforeTP.equals("Flames")) {
            p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
        }
        if (effectsBeforeTP.equals("Smoke")) {
            p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 4);
        }
    }

    /**
     * The same set of options as the before effect, but read from effectsaftertp. Because the
     * caller runs it after the teleport, it plays at the destination.
     */
    public void ExecuteAfterEffect(Player p) {
        String effectsAfterTP = getConfig().getString("effectsaftertp");
        if (effectsAfterTP.equals("Lightning")) {
            p.getWorld().strikeLightningEffect(p.getLocation());
        }
        if (effectsAfterTP.equals("Potion1")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 1);
        }
        if (effectsAfterTP.equals("Potion2")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 2);
        }
        if (effectsAfterTP.equals("Potion3")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 3);
        }
        if (effectsAfterTP.equals("Potion4")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 4);
        }
        if (effectsAfterTP.equals("Potion5")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 5);
        }
        if (effectsAfterTP.equals("Potion6")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 6);
        }
        if (effectsAfterTP.equals("Potion7")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 7);
        }
        if (effectsAfterTP.equals("Potion8")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 8);
        }
        if (effectsAfterTP.equals("Potion9")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 9);
        }
        if (effectsAfterTP.equals("Potion10")) {
            p.getWorld().playEffect(p.getLocation(), Effect.POTION_BREAK, 10);
        }
        if (effectsAfterTP.equals("Flames")) {
            p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
        }
        if (effectsAfterTP.equals("Smoke")) {
            p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 4);
        }
    }

    /**
     * Reads the sound key on each call and matches it exactly against eight names.
     * Player.playSound plays only to this player, at volume 1 and pitch 1, at their current
     * location. An unmatched value plays no sound.
     */
    public void ExecuteSound(Player p) {
        String sound = getConfig().getString("sound");
        if (sound.equals("Enderman")) {
            p.playSound(p.getLocation(), Sound.ENDERMAN_TELEPORT, 1, 1);
        }
        if (sound.equals("Anvil")) {
            p.playSound(p.getLocation(), Sound.ANVIL_LAND, 1, 1);
        }
        if (sound.equals("Thunder")) {
            p.playSound(p.getLocation(), Sound.AMBIENCE_THUNDER, 1, 1);
        }
        if (sound.equals("Explosion")) {
            p.playSound(p.getLocation(), Sound.EXPLODE, 1, 1);
        }
        if (sound.equals("Cow")) {
            p.playSound(p.getLocation(), Sound.COW_IDLE, 1, 1);
        }
        if (sound.equals("Chicken")) {
            p.playSound(p.getLocation(), Sound.CHICKEN_IDLE, 1, 1);
        }
        if (sound.equals("Sheep")) {
            p.playSound(p.getLocation(), Sound.SHEEP_IDLE, 1, 1);
        }
        if (sound.equals("Pig")) {
            p.playSound(p.getLocation(), Sound.PIG_IDLE, 1, 1);
        }
    }

    /**
     * Always returns true, so Bukkit never shows a usage message of its own. Console senders get
     * only a refusal. Subcommands ignore case and need exactly one argument. A single unknown
     * argument falls through every check and gets no reply.
     */
    public boolean onCommand(CommandSender theSender, Command cmd, String commandLabel, String[] args) {
        if (commandLabel.equalsIgnoreCase("fishingtp")) {
            if (!(theSender instanceof Player)) {
                theSender.sendMessage("FishingTP can only be used by players!");
                return true;
            }
            Player player = (Player) theSender;
            if (args.length == 1) {
                if (args[0].equalsIgnoreCase("reload")) {
                    // Rereads the config from disk. The effect and sound helpers fetch their
                    // values on each call, so no other state needs refreshing.
                    reloadConfig();
                    player.sendMessage("FishingTP has been reloaded!");
                }
                if (args[0].equalsIgnoreCase("enable")) {
                    String p = player.getName();
                    if (toggleList.contains(p)) {
                        player.sendMessage("FishingTP is already enabled!");
                    } else {
                        toggleList.add(p);
                        player.sendMessage("FishingTP has been enabled!");
                    }
                }
                if (args[0].equalsIgnoreCase("disable")) {
                    String p = player.getName();
                    if (!toggleList.contains(p)) {
                        player.sendMessage("FishingTP is already disabled!");
                    } else {
                        // Only one entry per name exists thanks to the contains checks, so
                        // removing the first match turns the player fully off until their next
                        // join.
                        toggleList.remove(p);
                        player.sendMessage("FishingTP has been disabled!");
                    }
                }
                if (args[0].equalsIgnoreCase("check")) {
                    String p = player.getName();
                    if (toggleList.contains(p)) {
                        player.sendMessage("FishingTP is enabled!");
                    } else {
                        player.sendMessage("FishingTP is disabled!");
                    }
                }
            } else {
                // Shown for any argument count other than one, including none or two.
                player.sendMessage("Usage:");
                player.sendMessage("/fishingtp enable");
                player.sendMessage("/fishingtp disable");
                player.sendMessage("/fishingtp check");
                player.sendMessage("/fishingtp reload");
            }
        }
        return true;
    }
}
