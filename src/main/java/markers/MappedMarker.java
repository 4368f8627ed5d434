package markers;

/** Marks a type the Kotlin compiler maps onto a platform type (a read-only collection). */
public interface MappedMarker {
}
