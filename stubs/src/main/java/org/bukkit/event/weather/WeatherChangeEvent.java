// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.weather;

import org.bukkit.World;
import org.bukkit.event.world.WorldEvent;

public class WeatherChangeEvent extends WorldEvent {
    public WeatherChangeEvent(World world) {
        super(world);
    }
}
