// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit;

public interface World {
    String getName();
}
