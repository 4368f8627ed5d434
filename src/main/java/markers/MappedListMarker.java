package markers;

/** Marks a type the Kotlin compiler maps onto a platform mutable list. */
public interface MappedListMarker extends MappedMarker {
}
