package eu.lorbevio.tools.tdom.runtime;

/**
 * A visitor that also visits character data.
 */
public interface PCDataVisitor {
    void visit(TypedPCData data);
}
