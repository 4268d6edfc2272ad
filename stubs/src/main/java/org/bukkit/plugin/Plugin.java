// Stand-in for the Bukkit API (no registry serves it): a plug-in that the server runs.
package org.bukkit.plugin;

public interface Plugin {
}
