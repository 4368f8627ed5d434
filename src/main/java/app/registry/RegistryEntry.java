package app.registry;

/** An entry of a class-keyed registry (what a class maps to). */
public interface RegistryEntry {
}
