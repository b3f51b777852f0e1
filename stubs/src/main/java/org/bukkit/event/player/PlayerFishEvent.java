// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Fish;
import org.bukkit.entity.Player;

/** A player's fishing: the hook, what became of it, and what it caught, if anything. */
public class PlayerFishEvent {
	public enum State {
		FISHING, CAUGHT_FISH, CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT
	}

	private final Player player;
	private final Entity caught;
	private final Fish hook;
	private final State state;

	public PlayerFishEvent(Player player, Entity caught, Fish hook, State state) {
		this.player = player;
		this.caught = caught;
		this.hook = hook;
		this.state = state;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getCaught() {
		return caught;
	}

	public Fish getHook() {
		return hook;
	}

	public State getState() {
		return state;
	}
}
