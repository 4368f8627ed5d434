package transport.backend;

/** A transport backend: where events of one backend name are sent. */
public interface DetailClickListener {
}
