package cf.sobrooms;

import java.net.InetSocketAddress;
import java.net.Socket;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/**
 * Every static field is computed once, at class load. address and address_fallback each do a
 * separate HTTP lookup of the public IP.
 */
public class ServerUtils {
    public static int port = 25565;
    public static String address_fallback = Utils.getServerHostPublicIP();
    /**
     * This reads webhookConfig, so this class must not load before ./NoS/config_webhook.json exists.
     */
    public static String webhook_notify = Main.getNotifyWebhook();
    public static String webhook_messages = Main.getPublicMessageWebhook();
    public static String address = Utils.getServerHostPublicIP();
    /**
     * The fallback is tried only after the first connect fails. The result does not say which
     * address answered.
     */
    public static boolean serverIsUp(String serverAddress, Integer serverPort) {
        try {
            Server server = Bukkit.getServer();
            Socket s = new Socket();
            // The connect timeout is 15 ms, so a slow but reachable host counts as down.
            s.connect(new InetSocketAddress(serverAddress, serverPort), 15);
            s.close();
            System.out.println("Server is online. Test notifying by sending a message to your webhook... (Pinged " + serverAddress + ":" + server.getPort() + ")");
            return true;
        } catch (Exception e) {
            System.out.println("Server is inactive. Pinging fallback address...");
            try {
                Server server = Bukkit.getServer();
                Socket s = new Socket();
                s.connect(new InetSocketAddress(address_fallback, serverPort), 15);
                s.close();
                System.out.println("Server is online. Sending message to webhook_notify... (Pinged " + Utils.getServerHostPublicIP() + ":" + server.getPort() + ")");
                return true;
            } catch(Exception err) {
                System.out.println("Fallback address is inactive. No longer pinging...");
                return false;
            }
        }
    }
}
