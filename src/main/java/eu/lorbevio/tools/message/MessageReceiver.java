package eu.lorbevio.tools.message;

/**
 * Anything which receives messages of type M.
 */
public interface MessageReceiver<M> {
    void receive(M message);
}
