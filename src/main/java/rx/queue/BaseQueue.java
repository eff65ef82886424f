/*
 * Minimal queue contract: offer, a poll that may throw, isEmpty and clear.
 */
package rx.queue;

public interface BaseQueue<T> {

  boolean offer(T value);

  T poll() throws Throwable;

  boolean isEmpty();

  void clear();
}
