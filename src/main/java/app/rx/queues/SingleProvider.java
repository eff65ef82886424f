package app.rx.queues;

import io.reactivex.g_2;

/**
 * Source of a g_2 stream.
 */
public interface SingleProvider<T> {
    g_2<T> single();
}
