package markers;

/** Marks a type the Kotlin compiler maps onto a platform mutable set. */
public interface MappedSetMarker extends MappedMarker {
}
