// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.world;

import org.bukkit.World;

public class WorldInitEvent extends WorldEvent {
    public WorldInitEvent(World world) {
        super(world);
    }
}
