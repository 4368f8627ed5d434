/*
 * Decides whether an X.509 certificate covers a host and throws an SSLException carrying the host
 * when it does not. check sorts the host into an IP literal or a DNS name and asks altNames for
 * subject alternative names of the matching type. When any exist, only an exact IP match, or a DNS
 * match through matches with wildcard support, is accepted. Only when there are none and the host
 * is not an IP does it fall back to the last CN of the subject, which commonName extracts.
 */
package tlsverify;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

/** Checks that a server certificate names the host: subject alternative names first, else the subject's CN. */
public final class CertChecker {

    private static final Pattern IPV4 = Pattern.compile("^(\\d{1,3}\\.){3}\\d{1,3}$");

    private CertChecker() {
    }

    public static void check(String host, X509Certificate cert) throws SSLException {
        String target = host.toLowerCase(Locale.US);
        // A colon marks an IPv6 literal; the regex only checks the dotted IPv4 shape, not the
        // range of each octet.
        boolean ip = IPV4.matcher(target).matches() || target.indexOf(':') >= 0;
        // 7 and 2 are the GeneralName tags for iPAddress and dNSName in the lists that
        // getSubjectAlternativeNames returns.
        List<String> names = altNames(cert, ip ? 7 : 2);
        // Once the certificate lists any name of the right type, the CN is never consulted, so
        // finding no match among them fails here.
        if (!names.isEmpty()) {
            for (String name : names) {
                if (ip ? target.equalsIgnoreCase(name) : matches(target, name)) {
                    return;
                }
            }
            throw new SSLException(host);
        }
        // IP hosts get no CN fallback and always reach the throw below.
        if (!ip) {
            String cn = commonName(new DistinguishedNameParser(cert.getSubjectX500Principal()));
            if (cn != null && matches(target, cn)) {
                return;
            }
        }
        throw new SSLException(host);
    }

    private static List<String> altNames(X509Certificate cert, int type) {
        List<String> out = new ArrayList<>();
        // A CertificateParsingException leaves the list empty, so check then treats the
        // certificate as having no such names.
        try {
            Collection<List<?>> all = cert.getSubjectAlternativeNames();
            if (all != null) {
                for (List<?> entry : all) {
                    // Each entry is [tag, value]; entries of another tag or with a non-String
                    // value are skipped.
                    if (entry != null && entry.size() >= 2 && Integer.valueOf(type).equals(entry.get(0))
                            && entry.get(1) instanceof String) {
                        out.add((String) entry.get(1));
                    }
                }
            }
        } catch (CertificateParsingException ignored) {
        }
        return out;
    }

    /** The last CN value of the distinguished name (the most specific one), or null. */
    private static String commonName(DistinguishedNameParser parser) {
        String found = null;
        String key;
        while ((key = parser.nextKey()) != null) {
            StringBuilder value = new StringBuilder();
            // Reads one value up to the next RDN separator; a backslash defers to parser.nextChar
            // and double quotes are dropped.
            while (parser.pos < parser.length) {
                char c = parser.chars[parser.pos];
                if (c == ',' || c == '+' || c == ';') {
                    break;
                }
                if (c == '\\') {
                    value.append(parser.nextChar());
                } else if (c != '"') {
                    value.append(c);
                }
                parser.pos++;
            }
            if (key.equalsIgnoreCase("cn")) {
                found = value.toString().trim();
            }
            // Steps past the separator that ended the value before the next key is read.
            parser.pos++;
        }
        return found;
    }

    /** RFC 2818 matching: one leading wildcard label standing for exactly one label. */
    private static boolean matches(String host, String pattern) {
        String p = pattern.toLowerCase(Locale.US);
        if (!p.startsWith("*.")) {
            return host.equals(p);
        }
        String suffix = p.substring(1);
        // indexOf('.', 1) requires a dot after the leading one, so a pattern such as "*.com"
        // (suffix ".com") matches nothing.
        if (!host.endsWith(suffix) || suffix.indexOf('.', 1) < 0) {
            return false;
        }
        String label = host.substring(0, host.length() - suffix.length());
        // Example: host a.example.com with *.example.com leaves label a, which is true;
        // a.b.example.com leaves a.b, which is false because a wildcard covers exactly one label.
        return !label.isEmpty() && label.indexOf('.') < 0;
    }
}
