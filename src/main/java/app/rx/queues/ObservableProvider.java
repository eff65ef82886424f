package app.rx.queues;

import io.reactivex.q_2;

/**
 * Source of a q_2 stream.
 */
public interface ObservableProvider<T> {
    q_2<T> observable();
}
