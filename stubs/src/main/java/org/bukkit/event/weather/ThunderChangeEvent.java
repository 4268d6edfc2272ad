// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.world.WorldEvent;

public class ThunderChangeEvent extends WorldEvent {
    public ThunderChangeEvent(World world) {
        super(world);
    }
}
