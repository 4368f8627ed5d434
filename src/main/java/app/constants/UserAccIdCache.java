package app.constants;

import java.util.HashMap;

/** The key the stored account ids are encrypted with (CryptoHelper), and the ids looked up for @-mentions. */
public final class UserAccIdCache {
    public static String key = "";

    /** How long a looked-up account id is trusted, and how long a group that failed a look-up rests. */
    static final long ID_LIFETIME_MS = 60 * 60 * 1000L;
    static final long GROUP_REST_MS = 60 * 1000L;

    /** App user id → IM account id ("" when the user has none). */
    public static final HashMap<String, String> accIdMap = new HashMap<>();
    /** Group id → when a look-up in it last failed. */
    public static final HashMap<String, Long> failedGroupTimes = new HashMap<>();
    private static final HashMap<String, Long> putTimes = new HashMap<>();

    private UserAccIdCache() {
    }

    public static void putAccId(String userAppId, String accId) {
        accIdMap.put(userAppId, accId);
        putTimes.put(userAppId, System.currentTimeMillis());
    }

    public static boolean isExpired(String userAppId) {
        Long time = putTimes.get(userAppId);
        return time == null || System.currentTimeMillis() - time > ID_LIFETIME_MS;
    }

    public static boolean isQueryRestricted(String groupId) {
        Long time = failedGroupTimes.get(groupId);
        return time != null && System.currentTimeMillis() - time < GROUP_REST_MS;
    }
}
