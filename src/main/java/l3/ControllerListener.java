package l3;

/** Marks a component that wants the controller's heartbeats. */
public interface ControllerListener {
}
