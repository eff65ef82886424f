/*
 * Keeps the last published value and broadcasts each new one through an RxJava PublishSubject. It
 * replays the stored value to each consumer when it subscribes. Each consumer maps to its
 * Disposable, so subscribing twice does nothing and unsubscribe disposes the right subscription.
 */
package observable

import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Consumer as Consumer2

class ValueStore<T : Any> {
    private val subject: PublishSubject<T> = PublishSubject.create()
    private var value: T? = null
    /**
     * Starts at 0 and rises by one on each publish, even when the same value is published again.
     */
    var version = 0
        private set

    private var consumers: MutableMap<Consumer2<T>, Disposable> = mutableMapOf()

    fun publish(event: T) {
        value = event
        version++
        subject.onNext(event)
    }

    fun subscribe(consumer: Consumer2<T>) {
        if (consumers[consumer] != null) {
            // A repeat subscribe neither adds a second subscription nor replays the value.
            return
        }
        consumers[consumer] = subject.subscribe(consumer)

        value?.let { v -> // replay the last event to the new consumer
            consumer.accept(v)
        }
    }

    fun unsubscribe(consumer: Consumer2<T>) {
        consumers.remove(consumer)?.let { disposable ->
            disposable.dispose()
        }
    }
}
