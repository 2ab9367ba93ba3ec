package eu.lorbevio.tools.tdom.runtime;

/**
 * Root class of the generated visitors.
 */
public abstract class BaseVisitor {
}
