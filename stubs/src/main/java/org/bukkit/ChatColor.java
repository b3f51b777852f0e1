// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit;

/** Chat colours; in a message each stands as its colour code. */
public enum ChatColor {
	BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
