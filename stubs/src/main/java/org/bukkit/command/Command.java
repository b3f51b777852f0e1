// Stand-in for the game server's plug-in API, written from this project's calls.
package org.bukkit.command;

/** A command that plugin.yml declares; the plug-ins here read only the label typed. */
public class Command {
}
