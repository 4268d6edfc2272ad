package cf.sobrooms;

import cf.sobrooms.commands.InfoCommand;
import cf.sobrooms.commands.PingCommand;
import cf.sobrooms.commands.SendMessageCommand;
import cf.sobrooms.commands.SetLoggingModeCommand;
import cf.sobrooms.events.enchantment.EnchantItem;
import cf.sobrooms.events.enchantment.PrepareItemEnchant;
import cf.sobrooms.events.player.PlayerBedEnter;
import cf.sobrooms.events.player.PlayerBedLeave;
import cf.sobrooms.events.player.PlayerChat;
import cf.sobrooms.events.player.PlayerCommandPreprocess;
import cf.sobrooms.events.player.PlayerJoin;
import cf.sobrooms.events.player.PlayerQuit;
import cf.sobrooms.events.server.ServerLoad;
import cf.sobrooms.events.vehicle.VehicleEnter;
import cf.sobrooms.events.vehicle.VehicleExit;
import cf.sobrooms.events.weather.LightningStrike;
import cf.sobrooms.events.weather.ThunderChange;
import cf.sobrooms.events.weather.WeatherChange;
import cf.sobrooms.events.world.WorldInit;
import cf.sobrooms.events.world.WorldLoad;
import cf.sobrooms.events.world.WorldUnload;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;


/**
 * Bukkit entry point. Config lives under ./NoS, and every getter below re-reads
 * config_webhook.json on each call instead of caching it.
 */
public class Main extends JavaPlugin {
    public static File isLoggingConfig;
    public static File webhookConfig = new File("./NoS/config_webhook.json");
    private static boolean webhooksAreValidUrls;
    public static boolean hasDiscordConfig;
    public static File greetConfig;
    /**
     * Reading ServerUtils.address loads ServerUtils, whose static fields make network calls and
     * read webhookConfig, so ./NoS/config_webhook.json must exist in the working folder.
     */
    public static void main(String ... args) {
        System.out.printf("Initializing using server address: %s...%n", ServerUtils.address);
    }

    /**
     * The shutdown notice is sent only when the notify webhook passed validation. It blocks on a
     * public-IP lookup and the webhook POST.
     */
    public void onDisable() {
        if(webhooksAreValidUrls) {
            DiscordWebhook notify = new DiscordWebhook(getNotifyWebhook());
            DiscordWebhook.EmbedObject embedObject = new DiscordWebhook.EmbedObject()
                    .setTitle("The server has been disabled.")
                    .setDescription(String.format("The server at %s:%d is now shutting down.", Utils.getServerHostPublicIP(), Bukkit.getServer().getPort()))
                    .addField("Date occurred (as a local timestamp)", new Date().toString(), false)
                    .setColor(Color.DARK_GRAY);
            notify.addEmbed(embedObject);
            // A failed POST is rethrown unchecked, so it surfaces as an error during plugin
            // disable.
            try {
                notify.execute();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The steps run in order: create files, bind commands, validate webhooks, then register
     * listeners that depend on the validation result.
     */
    public void onEnable() {
        String loggingDir = "./NoS";
        File directory = new File(loggingDir);
        // A failed mkdir is only logged. The file creation below then throws and aborts enabling.
        if (!directory.exists()) {
            boolean created = directory.mkdir();
            if (created) {
                System.out.println("Config dir created: " + loggingDir);
            } else {
                System.out.println("Failed to create config directory: " + loggingDir);
            }
        }
        isLoggingConfig = new File("./NoS/willLogEvents");
        greetConfig = new File("./NoS/greetText.txt");
        webhookConfig = new File("./NoS/config_webhook.json");
        try {
            // The defaults are written only when willLogEvents is newly created and
            // config_webhook.json is missing, and willLogEvents itself stays empty. Its first line
            // is null, so getLoggingConfig returns "err" and the extra listeners stay off until it
            // holds "true".
            if (isLoggingConfig.createNewFile() && !webhookConfig.exists()) {
                System.out.println("Configuration file created: " + isLoggingConfig.getName());
                FileWriter linkConfigWriter = new FileWriter(webhookConfig);
                FileWriter greetConfigWriter = new FileWriter(greetConfig);
                greetConfigWriter.write("Welcome to $servername, $playername!");
                // Keep this on one line. The readers parse only the first line of the file.
                // entryMessage uses @ placeholders.
                linkConfigWriter.write("{\"servername\": \"Example-Server\", \"url_publicmsg\": \"default-ns\", \"url_notify\": \"default-ns\", \"entryMessage\": \"Welcome to @servername, @playername!\"}\n");
                linkConfigWriter.close();
                greetConfigWriter.close();
            } else {
                System.out.println("Tried to create config even while it already exists, skipping step...");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // getCommand returns null for a command not declared in plugin.yml. The wrapped exception
        // then fails the enable.
        try {
            Objects.requireNonNull(getCommand("info")).setExecutor(new InfoCommand());
            Objects.requireNonNull(getCommand("send-message")).setExecutor(new SendMessageCommand());
            Objects.requireNonNull(getCommand("set-logging")).setExecutor(new SetLoggingModeCommand());
            Objects.requireNonNull(getCommand("ping-server")).setExecutor(new PingCommand());
        } catch (NullPointerException e) {
            throw new RuntimeException(e);
        }

        // getNotifyWebhook also writes this flag, but the assignment here comes last and wins.
        webhooksAreValidUrls = validateWebhook_Ntfy();
        hasDiscordConfig = validateWebhook_Pub();

        // Event logging needs both an exact "true" in willLogEvents and a valid notify webhook.
        if(getLoggingConfig().equals("true") && webhooksAreValidUrls) {
            registerEvents();
        }
        // Server-load, join and quit listeners depend only on the webhook, not on the logging
        // switch.
        if(webhooksAreValidUrls) {
            ServerLoad serverStart = new ServerLoad();
            getServer().getPluginManager().registerEvents(serverStart, this);
            PlayerJoin playerJoin = new PlayerJoin();
            PlayerQuit playerQuit = new PlayerQuit();
            getServer().getPluginManager().registerEvents(playerJoin, this);
            getServer().getPluginManager().registerEvents(playerQuit, this);
        }
    }

    public static boolean validateWebhook_Pub() {
        try {
            if (getPublicMessageWebhook().equals("default-ns") || !getPublicMessageWebhook().contains("https://")) {
                System.out.println("There was no webhook set for the public messages function. The send-message command cannot be used until you do.");
                return false;
            }
            URL url = new URL(getPublicMessageWebhook());

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();
            // Only exactly 200 passes. Any other status, or any exception, gives false.
            if (responseCode == 200) {
                return true;
            } else {
                System.out.println("Invalid webhook URL provided for your public messages. Please provide the correct webhook and check for any typos.");
                return false;
            }
        } catch (Exception e) {
            System.out.println("Invalid webhook URL provide for your public messages. Please provide the correct webhook and check for any typos. (Caught exception)");
            System.out.printf("Exception: %s%n", e);
            return false;
        }
    }

    /**
     * "default-ns" is not a URL, so new URL throws and this returns false with the exception
     * logged.
     */
    public static boolean validateWebhook_Ntfy() {
        try {
            URL url = new URL(getNotifyWebhook());

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");

            int responseCode = connection.getResponseCode();

            if (responseCode == 200) {
                return true;
            } else {
                System.out.println("Invalid webhook URL provided for the event logs. Please provide the correct webhook and check for any typos.");
                return false;
            }
        } catch (Exception e) {
            System.out.println("Invalid webhook URL provided for the event logs. Please provide the correct webhook and check for any typos. (Caught exception)");
            System.out.println("Exception: %s".formatted(e));
            return false;
        }
    }

    public static String getPublicMessageWebhook() {
        try (BufferedReader brfmsg = new BufferedReader(new FileReader(webhookConfig))) {
            JsonParser jsonReader = new JsonParser();
            // Only the first line is parsed. A file that is empty or has JSON spread over several
            // lines fails here.
            JsonElement MsgParse = jsonReader.parse(brfmsg.readLine());

            String lineMsg = MsgParse.getAsJsonObject().get("url_publicmsg").getAsString();

            if (lineMsg.startsWith("https://") || lineMsg.startsWith("http://")) {
                return lineMsg;
            } else {
                return "default-ns";
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    public static String getServerName() {
        try (BufferedReader brfmsg = new BufferedReader(new FileReader(webhookConfig))) {
            JsonParser jsonReader = new JsonParser();
            JsonElement MsgParse = jsonReader.parse(brfmsg.readLine());

            String serverName = MsgParse.getAsJsonObject().get("servername").getAsString();

            return serverName;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The greeting comes from entryMessage in the JSON, not from greetText.txt.
     */
    public static String getGreetMessage(Player player) {
        try (BufferedReader brfmsg = new BufferedReader(new FileReader(webhookConfig))) {
            JsonParser jsonReader = new JsonParser();
            JsonElement MsgParse = jsonReader.parse(brfmsg.readLine());

            String entryMessage = MsgParse.getAsJsonObject().get("entryMessage").getAsString();
            String serverName = getServerName();
            String playername = player.getName();

            // Plain replace, so "$" or "\" in the server or player name stays literal.
            String finalOut = entryMessage.replace("@servername", serverName).replace("@playername", playername);

            return finalOut;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the raw value even when it is unset or not http(s). In that case it logs a hint and
     * clears webhooksAreValidUrls.
     */
    public static String getNotifyWebhook() {
        try (BufferedReader brfntfy = new BufferedReader(new FileReader(webhookConfig))) {
            JsonParser jsonReader = new JsonParser();
            JsonElement NtfyParse = jsonReader.parse(brfntfy.readLine());

            String lineNtfy = NtfyParse.getAsJsonObject().get("url_notify").getAsString();

            if (lineNtfy.equals("default-ns")) {
                System.out.printf("Please set the webhook URL in %s and restart the server", webhookConfig.getAbsolutePath());
                webhooksAreValidUrls = false;
                return lineNtfy;
            } else if (lineNtfy.startsWith("https://") || lineNtfy.startsWith("http://")) {
                webhooksAreValidUrls = true;
                return lineNtfy;
            } else {
                System.out.printf("Please set the webhook URL in %s and restart the server", webhookConfig.getAbsolutePath());
                webhooksAreValidUrls = false;
                return lineNtfy;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns "true" or "false" verbatim, "" for any other first line, and "err" for an empty file
     * or a read error.
     */
    public static String getLoggingConfig() {
        File file = new File("./NoS/willLogEvents");
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;

            if ((line = reader.readLine()) != null) {
                if(line.equals("true") || line.equals("false")){
                    return line;
                }
                return "";
            }
            return "err";
        } catch (IOException e) {
            System.out.println("An error occurred while reading the configuration file.");
            e.printStackTrace();
            return "err";
        }
    }
    /**
     * These listeners are registered only from onEnable, when logging is on and the notify webhook
     * validated.
     */
    public void registerEvents() {
        PlayerChat playerChat = new PlayerChat();
        PlayerCommandPreprocess playerCommandPreprocess = new PlayerCommandPreprocess();
        EnchantItem enchantItemEvent = new EnchantItem();
        PrepareItemEnchant prepareItemEnchant = new PrepareItemEnchant();
        PlayerBedEnter playerBedEnter = new PlayerBedEnter();
        PlayerBedLeave playerBedLeave = new PlayerBedLeave();
        LightningStrike lightningStrike = new LightningStrike();
        ThunderChange thunderChange = new ThunderChange();
        WeatherChange weatherChange = new WeatherChange();
        WorldInit worldInit = new WorldInit();
        WorldLoad worldLoad = new WorldLoad();
        WorldUnload worldUnload = new WorldUnload();
        VehicleEnter vehicleEnter = new VehicleEnter();
        VehicleExit vehicleExit = new VehicleExit();


        getServer().getPluginManager().registerEvents(playerChat, this);
        getServer().getPluginManager().registerEvents(playerCommandPreprocess, this);
        getServer().getPluginManager().registerEvents(enchantItemEvent, this);
        getServer().getPluginManager().registerEvents(prepareItemEnchant, this);
        getServer().getPluginManager().registerEvents(playerBedEnter, this);
        getServer().getPluginManager().registerEvents(playerBedLeave, this);
        getServer().getPluginManager().registerEvents(lightningStrike, this);
        getServer().getPluginManager().registerEvents(thunderChange, this);
        getServer().getPluginManager().registerEvents(weatherChange, this);
        getServer().getPluginManager().registerEvents(worldInit, this);
        getServer().getPluginManager().registerEvents(worldLoad, this);
        getServer().getPluginManager().registerEvents(worldUnload, this);
        getServer().getPluginManager().registerEvents(vehicleEnter, this);
        getServer().getPluginManager().registerEvents(vehicleExit, this);
    }
}
