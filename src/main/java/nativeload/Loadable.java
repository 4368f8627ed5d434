package nativeload;

import api.errors.StatusException;

/** Something that must be loaded (native code) before use. */
public interface Loadable {
    void ensureLoaded() throws StatusException;
}
