// Stand-in for Minecraft's UserBanListEntry: only what this mod calls.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.Date;

public class UserBanListEntry {
    private final GameProfile user;
    private final Date created;
    private final String source;
    private final Date expires;
    /**
     * Expiry and reason lack getters, unlike vanilla.
     */
    private final String reason;

    public UserBanListEntry(GameProfile user, Date created, String source, Date expires, String reason) {
        this.user = user;
        this.created = created;
        this.source = source;
        this.expires = expires;
        this.reason = reason;
    }

    public GameProfile getUser() {
        return user;
    }

    public String getSource() {
        return source;
    }
}
