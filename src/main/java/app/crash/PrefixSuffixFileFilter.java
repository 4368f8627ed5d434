package app.crash;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the file names that start with the prefix and end with the suffix. */
public final class PrefixSuffixFileFilter implements FilenameFilter {
    public final String suffix;
    public final String prefix;

    public PrefixSuffixFileFilter(String suffix, String prefix) {
        this.suffix = suffix;
        this.prefix = prefix;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name != null && name.startsWith(prefix) && name.endsWith(suffix);
    }
}
