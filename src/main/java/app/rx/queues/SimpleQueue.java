/*
 * Minimal queue contract: offer, clear, isEmpty, and a poll that callers must guard because it may
 * throw any Exception.
 */
package app.rx.queues;

public interface SimpleQueue<T> {
    boolean offer(T value);

    T poll()
            throws Exception;

    void clear();

    boolean isEmpty();
}
