package resolvers;

import app.model.Config;

/** Resolves a host name for one record type into the addresses it has. */
public interface Resolver {
    Config resolve(String host, String type);
}
