/*
 * BaseQueue variant whose poll declares no checked exception, so callers need no try block.
 */
package rx.queue;

public interface PollableQueue<T> extends BaseQueue<T> {

  @Override
  T poll();
}
