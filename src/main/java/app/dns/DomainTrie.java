package app.dns;

import java.util.regex.Pattern;

/**
 * Tells whether a host may be looked up through the HTTP-DNS client. Despite the name, {@link #isBlocked}
 * answers TRUE for a host that is a valid domain name (not an IP literal), i.e. one the client resolves.
 */
public final class DomainTrie {
    private static final Pattern LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");
    private static final Pattern IPV4 = Pattern.compile("\\d{1,3}(\\.\\d{1,3}){3}");

    private DomainTrie() {
    }

    public static boolean isBlocked(String host) {
        if (host == null || host.isEmpty() || host.length() > 253 || IPV4.matcher(host).matches()
                || host.indexOf(':') >= 0) {
            return false;
        }
        String name = host.endsWith(".") ? host.substring(0, host.length() - 1) : host;
        String[] labels = name.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return true;
    }
}
