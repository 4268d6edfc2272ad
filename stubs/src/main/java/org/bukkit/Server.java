// Stand-in for the Bukkit API (no registry serves it): only what the plug-in and its host call.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {
    int getPort();

    String getVersion();

    Collection<? extends Player> getOnlinePlayers();

    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    /** Sends the message to every player and the console; returns how many players got it. */
    int broadcastMessage(String message);

    /** The command that the plug-in declared under this name, or null. */
    PluginCommand getPluginCommand(String name);
}
