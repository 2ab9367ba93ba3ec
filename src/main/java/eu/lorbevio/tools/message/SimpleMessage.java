package eu.lorbevio.tools.message;

import eu.lorbevio.tools.annotations.Opt;

import java.util.function.Function;

/**
 * A message of some kind with a text, its arguments, an optional location of document type D and
 * an optional cause. The text is either plain or the key of a translation; it is formatted with
 * the arguments (as by {@link String#format}) only where it is shown.
 */
public class SimpleMessage<D> {

    public enum Kind {
        error, hint, log, logStart, logEnd
    }

    public final Kind kind;
    @Opt public final Location<D> location;
    public final String text;
    public final Object[] args;
    @Opt public final Throwable cause;

    public SimpleMessage(Kind kind, @Opt Location<D> location, @Opt Throwable cause, String text,
            Object... args) {
        this.kind = kind;
        this.location = location;
        this.cause = cause;
        this.text = text;
        this.args = args;
    }

    /** The text, formatted with the arguments, after the location and followed by the cause. */
    @Override
    public String toString() {
        return format(text);
    }

    /** As {@link #toString()}, with the text replaced by its translation. */
    public String format(String translatedText) {
        String s;
        try {
            s = String.format(translatedText, args);
        } catch (java.util.IllegalFormatException e) {
            s = translatedText;
        }
        if (location != null)
            s = location + ": " + s;
        if (cause != null)
            s = s + ": " + cause;
        return s;
    }

    /** Lifts a mapping of locations to a mapping of messages. */
    public static <D1, D2> Function<SimpleMessage<D1>, SimpleMessage<D2>> liftMapLocation(
            Function<Location<D1>, Location<D2>> f) {
        return m -> new SimpleMessage<D2>(m.kind, m.location == null ? null : f.apply(m.location),
                m.cause, m.text, m.args);
    }

    /** Views a receiver of messages of any document type as one for document type D. */
    public static <D> MessageReceiver<SimpleMessage<D>> narrowToBottom(
            MessageReceiver<? super SimpleMessage<D>> receiver) {
        return receiver::receive;
    }

    /** Convenience front end which builds and sends messages. */
    public static class Sender<D> {
        protected final MessageReceiver<SimpleMessage<D>> receiver;

        public Sender(MessageReceiver<SimpleMessage<D>> receiver) {
            this.receiver = receiver;
        }

        protected void send(Kind kind, @Opt Throwable cause, String text, Object... args) {
            receiver.receive(new SimpleMessage<D>(kind, null, cause, text, args));
        }

        public void error(String text, Object... args) {
            send(Kind.error, null, text, args);
        }

        public void error(Throwable cause, String text, Object... args) {
            send(Kind.error, cause, text, args);
        }

        public void hint(String text, Object... args) {
            send(Kind.hint, null, text, args);
        }

        public void log(String text, Object... args) {
            send(Kind.log, null, text, args);
        }

        /** Opens a step, to be closed by {@link #logEnd} with the same text (key). */
        public void logStart(String text, Object... args) {
            send(Kind.logStart, null, text, args);
        }

        public void logEnd(String text, Object... args) {
            send(Kind.logEnd, null, text, args);
        }
    }
}
