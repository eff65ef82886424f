package ru.pelraro.mailbox.cmd;

/**
 * Exception in case the execution pool can't continue.
 */
public class IllegalExecutionPool extends IllegalStateException {
    /**
     * Unchecked, so callers are not forced to declare it.
     */
    public IllegalExecutionPool(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
