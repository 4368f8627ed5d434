package nativeload;

import java.util.ArrayList;

/** A list of names (native libraries, crash-file entries) read at run time. */
public class RuntimeConfig extends ArrayList<String> {
}
