/*
 * Single-method source of an RxJava Observable of T values.
 */
package rx.queue;

import io.reactivex.rxjava3.core.Observable;

public interface ObservableProvider<T> {

  Observable<T> getObservable();
}
