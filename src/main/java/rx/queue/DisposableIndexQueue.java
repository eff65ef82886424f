package rx.queue;

import reactive2.Subscription2;

/**
 * An index-mapping queue that also follows the Subscription2 contract.
 */
public interface DisposableIndexQueue<T> extends IndexQueue<T>, Subscription2 {
}
