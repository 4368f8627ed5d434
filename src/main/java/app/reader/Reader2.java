package app.reader;

/** The transport runtime's store of the events waiting for upload. */
public interface Reader2 {
}
