package rx.queue;

import org.reactivestreams.Subscription;

/**
 * An index-mapping queue that also follows the Subscription contract.
 */
public interface DisposableIndexQueue<T> extends IndexQueue<T>, Subscription {
}
