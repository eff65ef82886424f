/*
 * A SimpleQueue with lookupIndex(), which takes an int limit and returns an int.
 */
package app.rx.queues;

public interface IndexedQueue<T> extends SimpleQueue<T> {
    int lookupIndex(
            int limit);
}
