package eu.lorbevio.tools.tdom.runtime;

import eu.lorbevio.tools.message.Location;

/**
 * An attribute of a typed element is wrong; the element and the place in the source may be
 * attached later.
 */
public class TdomAttributeException extends Exception {
    private TypedElement<?> context;
    private Location<?> location;

    protected TdomAttributeException(TypedElement<?> context, String message) {
        super(message);
        this.context = context;
    }

    public void setContext(TypedElement<?> context) {
        this.context = context;
    }

    public void setContextAndLocation(TypedElement<?> context, Location<?> location) {
        this.context = context;
        this.location = location;
    }

    public TypedElement<?> getContext() {
        return context;
    }

    @Override
    public String getMessage() {
        return (location == null ? "" : location + ": ")
                + (context == null ? "" : "<" + context.getName() + ">: ") + super.getMessage();
    }
}
