package app.component;

/** A node of the dependency graph: a provided type, as a single value or as a set. */
public final class NodeKey {
    public final Requirement requirement;
    public final boolean set;

    public NodeKey(Requirement requirement, boolean set) {
        this.requirement = requirement;
        this.set = set;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodeKey && ((NodeKey) o).requirement.equals(requirement) && ((NodeKey) o).set == set;
    }

    @Override
    public int hashCode() {
        return requirement.hashCode() * 2 + (set ? 1 : 0);
    }
}
