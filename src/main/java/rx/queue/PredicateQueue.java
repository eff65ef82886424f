/*
 * Adds a boolean test on one value on top of its RxJava core supertype.
 */
package rx.queue;

public interface PredicateQueue<T> extends io.reactivex.rxjava3.core.h_2<T> {

  boolean test(T t);
}
