/*
 * Adds an int-to-int mapIndex operation to BaseQueue.
 */
package rx.queue;

public interface IndexQueue<T> extends BaseQueue<T> {

  int mapIndex(int index);
}
