package c3;

import app.crash.DependencyContainer;

/** Makes a component from the container that holds its dependencies. */
public interface DetailClickListener {
    Object createComponent(DependencyContainer container);
}
