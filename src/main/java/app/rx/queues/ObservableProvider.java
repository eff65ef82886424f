package app.rx.queues;

import io.reactivex.Observable;

/**
 * Source of an Observable stream.
 */
public interface ObservableProvider<T> {
    Observable<T> observable();
}
