package cf.sobrooms;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts a message of embeds to a Discord webhook. Empty values are left out of the JSON.
 */
public class DiscordWebhook {
    private final String url;
    private final JsonObject message = new JsonObject();
    private final JsonArray embeds = new JsonArray();

    public DiscordWebhook(String url) {
        this.url = url;
        message.add("embeds", embeds);
    }

    public void setUsername(String username) {
        put(message, "username", username);
    }

    public void addEmbed(EmbedObject embed) {
        embeds.add(embed.json);
    }

    /**
     * Sends the message. A malformed URL or an answer other than 2xx throws IOException.
     */
    public void execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", "NoS-DiscordWebhook");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        int responseCode = connection.getResponseCode();
        connection.disconnect();
        if (responseCode < 200 || responseCode > 299) {
            throw new IOException("The webhook answered HTTP %d".formatted(responseCode));
        }
    }

    private static void put(JsonObject object, String key, String value) {
        if (value != null && !value.isEmpty()) {
            object.addProperty(key, value);
        }
    }

    public static class EmbedObject {
        private final JsonObject json = new JsonObject();
        private final JsonArray fields = new JsonArray();

        public EmbedObject() {
            json.add("fields", fields);
        }

        public EmbedObject setTitle(String title) {
            put(json, "title", title);
            return this;
        }

        public EmbedObject setDescription(String description) {
            put(json, "description", description);
            return this;
        }

        public EmbedObject setColor(Color color) {
            json.addProperty("color", color.getRGB() & 0xFFFFFF);
            return this;
        }

        public EmbedObject addField(String name, String value, boolean inline) {
            JsonObject field = new JsonObject();
            put(field, "name", name);
            put(field, "value", value);
            field.addProperty("inline", inline);
            fields.add(field);
            return this;
        }

        public EmbedObject setAuthor(String name, String url, String iconUrl) {
            JsonObject author = new JsonObject();
            put(author, "name", name);
            put(author, "url", url);
            put(author, "icon_url", iconUrl);
            json.add("author", author);
            return this;
        }

        public EmbedObject setFooter(String text, String iconUrl) {
            JsonObject footer = new JsonObject();
            put(footer, "text", text);
            put(footer, "icon_url", iconUrl);
            json.add("footer", footer);
            return this;
        }
    }
}
