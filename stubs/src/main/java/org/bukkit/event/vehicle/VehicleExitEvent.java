// Stand-in for the Bukkit API (no registry serves it): only what the plug-in calls.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Vehicle;

public class VehicleExitEvent extends VehicleEvent {
    private final Entity exited;

    public VehicleExitEvent(Vehicle vehicle, Entity exited) {
        super(vehicle);
        this.exited = exited;
    }

    public Entity getExited() {
        return exited;
    }
}
