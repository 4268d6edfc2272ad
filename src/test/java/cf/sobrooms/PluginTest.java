package cf.sobrooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInServer;
import standin.WebStandIns;

/**
 * Runs the plug-in as the stand-in server loads it, in target/test-work, against the Discord and
 * public-IP stand-ins.
 */
class PluginTest {
    private static final Path NOS = Path.of("NoS");
    private static final List<String> EVENT_LINES = List.of("chat Alice hi", "Alice /info", "bed-enter Alice",
            "bed-leave Alice", "prepare-enchant Alice BOOK", "enchant Alice BOOK 2 MENDING 3", "mount Alice Horse",
            "dismount Alice Horse", "weather world", "thunder world", "lightning world TRIDENT", "world-load nether",
            "world-unload nether");
    private static final List<String> EVENT_TITLES = List.of("A message was sent by Alice", "Command used",
            "Alice is now sleeping...", "Alice is no longer sleeping.", "Enchantment prepare", "Enchant item",
            "Vehicle Enter", "Vehicle Exit", "WeatherChange", "ThunderChange", "LightningStrike", "WorldInit",
            "WorldLoad", "WorldUnload");
    private static String discord;
    private StandInServer server;

    @BeforeAll
    static void startWebStandIns() throws Exception {
        discord = "https://127.0.0.1:%d/api/webhooks/1/".formatted(WebStandIns.startDiscord(0).getAddress().getPort());
        WebStandIns.startPublicIp(Integer.getInteger("http.proxyPort"));
    }

    @AfterEach
    void stop() {
        if (server != null) {
            server.run("stop");
        }
    }

    /** Writes ./NoS with the server name Cash$Land and the notify webhook. */
    private static void configure(String willLogEvents, String publicUrl, String notifyUrl) throws Exception {
        Files.createDirectories(NOS);
        Files.writeString(NOS.resolve("willLogEvents"), willLogEvents);
        Files.writeString(NOS.resolve("config_webhook.json"), ("{\"servername\": \"Cash$Land\", \"url_publicmsg\": \"%s\", "
                + "\"url_notify\": \"%s\", \"entryMessage\": \"Welcome to @servername, @playername!\"}%n").formatted(publicUrl, notifyUrl));
    }

    private StandInServer start(String willLogEvents) throws Exception {
        configure(willLogEvents, discord + "public", discord + "notify");
        return start();
    }

    private StandInServer start() throws Exception {
        WebStandIns.DISCORD_POSTS.clear();
        server = StandInServer.start(new File(System.getProperty("plugin.classes")), 0);
        return server;
    }

    private static String posts() {
        return String.join("\n", WebStandIns.DISCORD_POSTS);
    }

    @Test
    void firstStartWritesDefaultsAndBindsTheFourCommands() throws Exception {
        if (Files.exists(NOS)) {
            try (Stream<Path> files = Files.walk(NOS)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        start();
        assertEquals("", Files.readString(NOS.resolve("willLogEvents")));
        assertEquals("Welcome to $servername, $playername!", Files.readString(NOS.resolve("greetText.txt")));
        assertEquals(List.of("{\"servername\": \"Example-Server\", \"url_publicmsg\": \"default-ns\", \"url_notify\": \"default-ns\", "
                + "\"entryMessage\": \"Welcome to @servername, @playername!\"}"), Files.readAllLines(NOS.resolve("config_webhook.json")));
        for (String command : List.of("info", "send-message", "set-logging", "ping-server")) {
            int printed = server.output.size();
            server.run(command);
            assertTrue(server.output.size() > printed, command);
        }
    }

    @Test
    void startNoticeFollowsServerLoad() throws Exception {
        start("false");
        assertTrue(posts().contains("\"title\":\"Server started up successfully\""), posts());
        assertTrue(posts().contains("The server will not try to log any events."));
    }

    @Test
    void stopSendsTheShutdownNotice() throws Exception {
        start("false").run("stop");
        server = null;
        assertTrue(posts().contains("\"title\":\"The server has been disabled.\""), posts());
    }

    @Test
    void infoShowsNamePortAndPlayers() throws Exception {
        start("false").run("join Alice");
        server.run("info");
        assertTrue(server.output.contains("Server name: Cash$Land"), server.output::toString);
        assertTrue(server.output.contains("Server Port: " + server.getPort()));
        assertTrue(server.output.contains("1) Alice"));
    }

    @Test
    void pingServerAnswersPlayersConsoleAndBedrock() throws Exception {
        start("false").run("join Alice 42");
        server.run("join Bob 7 bedrock");
        server.run("Alice /ping-server");
        server.run("ping-server");
        server.run("Bob /ping-server");
        assertTrue(server.output.contains("[to Alice] Player ping: 42ms"), server.output::toString);
        assertTrue(server.output.contains("You must be a player to use this command."));
        assertTrue(server.output.contains("[to Bob] This command will not work on bedrock clients."));
    }

    @Test
    void sendMessagePostsTheWordsOrPrompts() throws Exception {
        start("false").run("send-message hello there");
        assertTrue(posts().contains("/public {"), posts());
        assertTrue(posts().contains("\"description\":\"hello there\",\"author\":{\"name\":\"CONSOLE\"}"));
        server.run("send-message");
        assertTrue(server.output.contains("Please input a message to send..."));
        assertTrue(server.output.contains("/send-message <message>"));
    }

    @Test
    void sendMessageWithoutPublicWebhookGivesTheHint() throws Exception {
        configure("false", "default-ns", discord + "notify");
        start().run("send-message hi");
        assertTrue(server.output.contains("Please ask the server owner to add a webhook to the configuration. (the entry is called \"url_publicmsg\")"));
    }

    @Test
    void noNoticesWithoutNotifyWebhook() throws Exception {
        configure("true", discord + "public", "default-ns");
        start().run("join Alice");
        assertFalse(server.output.contains("A player has joined the server."), server.output::toString);
        assertEquals("", posts());
        server.run("send-message hi");
        assertTrue(posts().contains("\"description\":\"hi\""), posts());
    }

    @Test
    void setLoggingWritesTheWordAndRefusesOthers() throws Exception {
        start("false").run("set-logging true");
        server.run("set-logging maybe");
        assertEquals("true", Files.readString(NOS.resolve("willLogEvents")));
        assertTrue(server.output.contains("[broadcast] CONSOLE enabled server logging."), server.output::toString);
        assertTrue(server.output.contains("/set-logging <true|false>"));
    }

    @Test
    void joinGreetsWithDollarInNameAndNotifiesThenQuitNotifies() throws Exception {
        start("false").run("join Alice");
        server.run("quit Alice");
        assertTrue(server.output.contains("[broadcast] Welcome to Cash$Land, Alice!"), server.output::toString);
        assertTrue(posts().contains("\"title\":\"A player has joined the server.\""), posts());
        assertTrue(posts().contains("\"title\":\"A player has left the server.\""));
    }

    @Test
    void eventsReachDiscordOnlyWhenLoggingIsOn() throws Exception {
        for (String logging : List.of("true", "false")) {
            start(logging).run("join Alice");
            EVENT_LINES.forEach(server::run);
            server.run("Alice /stop");
            server = null;
            for (String title : EVENT_TITLES) {
                assertEquals(logging.equals("true"), posts().contains("\"title\":\"" + title + "\""), logging + ": " + title);
            }
            assertEquals(logging.equals("true"), posts().contains("\"title\":\"Server stopped\""), logging);
        }
    }

    @Test
    void mainPrintsTheLookedUpAddress() throws Exception {
        configure("false", "default-ns", discord + "notify");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Main.main();
        } finally {
            System.setOut(console);
        }
        assertTrue(printed.toString().contains("Initializing using server address: 127.0.0.1..."), printed::toString);
    }

    @Test
    void loggingConfigReadsOnlyTrueOrFalse() throws Exception {
        for (String[] expected : new String[][] {{"true", "true"}, {"false", "false"}, {"yes", ""}, {"", "err"}}) {
            configure(expected[0], "default-ns", "default-ns");
            assertEquals(expected[1], Main.getLoggingConfig(), expected[0]);
        }
    }

    @Test
    void webhookAnsweringOtherThan200FailsValidationAndPosting() throws Exception {
        HttpServer notFound = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        notFound.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        notFound.start();
        try {
            String url = "http://127.0.0.1:%d/hook".formatted(notFound.getAddress().getPort());
            configure("true", "default-ns", url);
            assertFalse(Main.validateWebhook_Ntfy());
            assertThrows(IOException.class, new DiscordWebhook(url)::execute);
        } finally {
            notFound.stop(0);
        }
    }
}
