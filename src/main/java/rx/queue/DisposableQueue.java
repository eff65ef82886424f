/*
 * Index-mapping queue that can also be disposed as an RxJava Disposable.
 */
package rx.queue;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableQueue<T> extends IndexQueue<T>, Disposable {
}
