// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends Entity, CommandSender {
    UUID getUniqueId();

    /** The player's latency in milliseconds. */
    int getPing();
}
