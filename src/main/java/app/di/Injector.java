package app.di;

import app.component.Requirement;
import app.result.ResultValue;

import java.util.Set;

/** What a component's factory may ask the component container for. */
public interface Injector {
    Object provide(Class component);

    ResultValue getProviderOf(Requirement requirement);

    ResultValue getProviderFor(Class cls);

    ResultValue getLazyProviderOf(Requirement requirement);

    Object getInstanceOf(Requirement requirement);

    Set getSetOf(Requirement requirement);
}
