package app.di;

import app.di.marker.Lazy;

/** The publisher handed to a component in place of the container's own one. */
public final class DefaultProvider implements Lazy {
}
