package app.callback3;

/** Publishes the user-agent string of the app's libraries (a component others depend on). */
public interface AgentPublisher {
}
