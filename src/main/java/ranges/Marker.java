package ranges;

/** Marks the utility holders that are never instantiated on their own. */
public interface Marker {
}
