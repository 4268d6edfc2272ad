// Stand-in for the Bukkit API (no registry serves it): an entity that others can ride.
package org.bukkit.entity;

public interface Vehicle extends Entity {
}
