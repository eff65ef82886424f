package app.rx.queues;

import io.reactivex.Single;

/**
 * Source of a Single.
 */
public interface SingleProvider<T> {
    Single<T> single();
}
