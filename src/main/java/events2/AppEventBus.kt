package events2

import com.vk.superapp.browser_events.VkAppEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Event bus backed by a plain Rx subject.
 */
class AppEventBus {

    /** Rx subject used as mutable event stream. */
    private val subject: PublishSubject<VkAppEvent> = PublishSubject.create()

    /**
     * Emits [event] to all subscribers.
     *
     * @param event App-layer event to dispatch.
     */
    fun post(event: VkAppEvent) {
        // A PublishSubject delivers only to current subscribers; events posted before subscribing
        // are not replayed.
        subject.onNext(event)
    }

    /** Stream of the events posted after subscribing. */
    fun events(): Observable<VkAppEvent> = subject

}
