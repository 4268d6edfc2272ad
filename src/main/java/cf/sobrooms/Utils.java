package cf.sobrooms;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.URL;
import java.util.Collection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Utils {
    /**
     * Entries are numbered from 1, and each one is preceded by a newline. Two players A and B give
     * "\n1) A\n2) B". With no players the result is "None.".
     */
    public static String getActivePlayers() {
        Collection<? extends Player> players = Bukkit.getServer().getOnlinePlayers();
        String activePlayers;
        if(players.size() < 1) {
            activePlayers = "None.";
        } else {
            activePlayers = "";
            int playersCounted = 0;
            for(Player player : players) {
                playersCounted += 1;
                activePlayers = "%s\n%s) %s".formatted(activePlayers, playersCounted, player.getName());
            }
        }
        return activePlayers;
    }
    /**
     * Makes a blocking HTTP request on every call and returns the first response line. That is
     * null if the body is empty. Failures are rethrown unchecked.
     */
    public static String getServerHostPublicIP() {
        String urlString = "http://myexternalip.com/raw";
        try {
            URL url = new URL(urlString);
            try (BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()))) {
                return br.readLine();
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    public static String getServerPing(String address) {
        try {
            int timeout = 3000; // Timeout in milliseconds
            // The timer starts before name resolution, so the reported latency includes the DNS
            // lookup.
            long startTime = System.currentTimeMillis();
            InetAddress serverAddress = InetAddress.getByName(address);
            boolean reachable = serverAddress.isReachable(timeout);
            long endTime = System.currentTimeMillis();
            long latency = endTime - startTime;

            // "404svh" is a sentinel for unreachable. Callers must check for it before treating
            // the result as a number of milliseconds.
            if (!reachable) {
                return "404svh";
            }
            return String.valueOf(latency);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
