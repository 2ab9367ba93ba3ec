package eu.lorbevio.tools.message;

import java.util.function.Function;

/**
 * Receives messages of type A, maps them to type B and hands them on to a target receiver.
 */
public class MessageMapper<A, B> implements MessageReceiver<A> {
    protected final Function<? super A, ? extends B> map;
    /** whether the mapped messages are handed on to the target */
    protected final boolean transOnTo;
    protected final MessageReceiver<? super B> target;

    public MessageMapper(Function<? super A, ? extends B> map, boolean transOnTo,
            MessageReceiver<? super B> target) {
        this.map = map;
        this.transOnTo = transOnTo;
        this.target = target;
    }

    @Override
    public void receive(A message) {
        if (transOnTo)
            target.receive(map.apply(message));
    }
}
