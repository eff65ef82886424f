/*
 * An IndexedQueue that can also be disposed as a Disposable.
 */
package app.rx.queues;

import io.reactivex.disposables.Disposable;

public interface DisposableQueue<T> extends IndexedQueue<T>, Disposable {
}
