// Stand-in for the Bukkit API (no registry serves it): an enchantment known by its name.
package org.bukkit.enchantments;

public class Enchantment {
    private final String name;

    public Enchantment(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
