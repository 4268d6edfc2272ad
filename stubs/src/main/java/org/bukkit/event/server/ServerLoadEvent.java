// Stand-in for the Bukkit API (no registry serves it): fired once the server has started.
package org.bukkit.event.server;

import org.bukkit.event.Event;

public class ServerLoadEvent extends Event {
}
