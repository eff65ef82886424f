/*
 * Interrupted-style exception for cancellation that keeps the given throwable as its cause.
 */
package ru.pelraro.mailbox.cmd;

public class CancelledException extends InterruptedException {
    public CancelledException(Throwable throwable) {
        initCause(throwable);
    }
}
