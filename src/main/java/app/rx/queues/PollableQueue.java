/*
 * Narrows SimpleQueue so that poll() declares no checked exception to callers.
 */
package app.rx.queues;

public interface PollableQueue<T> extends SimpleQueue<T> {
    @Override
    T poll();
}
