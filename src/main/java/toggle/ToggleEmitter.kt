/*
 * Broadcasts toggles through a serialized publish subject, so publish can be called from several
 * threads. Subscribers see only values published after they subscribe.
 */
package toggle

import com.vk.toggle.internal.ToggleInternal
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

internal class ToggleEmitter {

    private val subject: Subject<ToggleInternal> = PublishSubject.create<ToggleInternal>().toSerialized()

    fun observe(): Observable<ToggleInternal> {
        return subject
    }

    fun publish(o: ToggleInternal) {
        subject.onNext(o)
    }
}
