/*
 * Extends j_2 with accept(), which reports whether a given value passes.
 */
package app.rx.queues;

import io.reactivex.j_2;

public interface FilteredQueue<T> extends j_2<T> {
    boolean accept(T filter);
}
