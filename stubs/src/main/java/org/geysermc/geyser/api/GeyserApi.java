// Stand-in for the Geyser API (no registry serves it): tells Bedrock players apart.
package org.geysermc.geyser.api;

import java.util.UUID;

public final class GeyserApi {
    private static final GeyserApi API = new GeyserApi();

    private GeyserApi() {
    }

    public static GeyserApi api() {
        return API;
    }

    /** A Bedrock player's UUID has zero in its high 64 bits. */
    public boolean isBedrockPlayer(UUID uuid) {
        return uuid.getMostSignificantBits() == 0;
    }
}
