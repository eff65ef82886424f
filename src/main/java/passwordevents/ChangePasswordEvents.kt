package passwordevents

import com.vk.auth.changepassword.ChangePasswordResult
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * The results of the account password changes, for those who started one and wait for its end.
 */
class ChangePasswordEvents private constructor() {

    private val results = PublishSubject.create<ChangePasswordResult>()

    fun results(): Observable<ChangePasswordResult> = results

    companion object {
        private val INSTANCE = ChangePasswordEvents()

        fun get(): ChangePasswordEvents = INSTANCE
    }
}
