package ru.pelraro.mailbox.cmd;

/**
 * Outcome of a command: the subclass tells what happened, {@link #getData} carries the payload
 * (the response on OK, the error details otherwise).
 */
public class CommandStatus<V> {

    private final V mData;

    protected CommandStatus() {
        this(null);
    }

    protected CommandStatus(V data) {
        mData = data;
    }

    public V getData() {
        return mData;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + mData + "}";
    }

    public static class OK<V> extends CommandStatus<V> {
        public OK() {
        }

        public OK(V data) {
            super(data);
        }
    }

    public static class ERROR<V> extends CommandStatus<V> {
        public ERROR() {
        }

        public ERROR(V data) {
            super(data);
        }
    }

    public static class ERROR_WITH_STATUS_CODE extends ERROR<Integer> {
        public ERROR_WITH_STATUS_CODE(int statusCode) {
            super(statusCode);
        }
    }

    public static class ERROR_RETRY_LIMIT_EXCEEDED<V> extends CommandStatus<V> {
        public ERROR_RETRY_LIMIT_EXCEEDED() {
        }

        public ERROR_RETRY_LIMIT_EXCEEDED(V data) {
            super(data);
        }
    }

    public static class CANCELLED<V> extends CommandStatus<V> {
        public CANCELLED() {
        }
    }

    public static class NOT_MODIFIED<V> extends CommandStatus<V> {
        public NOT_MODIFIED() {
        }
    }

    public static class NOT_EXECUTED<V> extends CommandStatus<V> {
        public NOT_EXECUTED() {
        }
    }
}
