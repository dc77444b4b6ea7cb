// Stand-in for Minecraft's UserBanList: the server's bans, keyed by profile id.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class UserBanList {
    private final Map<UUID, UserBanListEntry> entries = new LinkedHashMap<>();

    public void add(UserBanListEntry entry) {
        // This is in memory only, whereas vanilla also saves to disk.
        entries.put(entry.getUser().getId(), entry);
    }

    public void remove(GameProfile profile) {
        entries.remove(profile.getId());
    }

    public UserBanListEntry get(GameProfile profile) {
        return entries.get(profile.getId());
    }

    public boolean isBanned(GameProfile profile) {
        return entries.containsKey(profile.getId());
    }

    public Collection<UserBanListEntry> getEntries() {
        return entries.values();
    }
}
