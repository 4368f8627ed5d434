package app.sched;

/** The uploader of the transport runtime (see s1.Uploader). */
public interface Service2 {
}
