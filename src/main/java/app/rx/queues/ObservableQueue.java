/*
 * An IndexedQueue that is also a StreamHandle, combining both contracts.
 */
package app.rx.queues;

import reactive.StreamHandle;

public interface ObservableQueue<T> extends IndexedQueue<T>, StreamHandle {
}
