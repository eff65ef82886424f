/*
 * Publishes the cloud's frozen flag and runs two network requests for FreezeRepository. The flag
 * starts from the value stored in Preferences, and each BooleanEvent collected from
 * AppEventsController then replaces it, so every observer shares one ForwardingLiveData. unfreeze
 * and getFreezeDays each wrap a new task in a fresh SingleSubject through
 * DisposableUtils.bindSingleTask. The nested tasks push their result or error into that subject
 * unless the task is cancelled.
 */
package ru.pelraro.cloud.data.sources.profile

import android.content.Context
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.currentCoroutineContext
import outcome.LoadResult
import ru.pelraro.cloud.data.utils.DisposableUtils
import ru.pelraro.cloud.models.letters.LettersData
import ru.pelraro.cloud.models.profile.network.UnFreezeResult
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.BooleanEvent
import ru.pelraro.cloud.service.network.tasks.letters.LoadLettersTask
import ru.pelraro.cloud.service.network.tasks.profile.UnFreezeCloudTask
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider

class ProfileRemoteDataSource @JvmOverloads constructor(
    private val mContext: Context,
    private val userAgentProvider: UserAgentProvider,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
): FreezeRepository {

    private val unFreezeState = ForwardingLiveData<Boolean>()

    init {
        subscribeEvents()
        // The initial value is read from Preferences, so observers get a value before any event
        // arrives.
        unFreezeState.setValue(
            LoadResult.success(
                Preferences.getInstance().isCloudFrozen()
            )
        )
    }

    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(scope) {
            AppEventsController.events.collect {
                when(it) {
                    is BooleanEvent -> {
                        // Throws CancellationException once the scope is cancelled, so no state
                        // update runs after that.
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.IO) {
                            onEventReceived(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the same instance on every call.
     */
    override fun observeFrozen(): ContentLiveData<Boolean> {
        return unFreezeState
    }

    /**
     * Each call builds its own subject and task, so concurrent calls do not share results.
     */
    override fun unfreeze(): Single<UnFreezeResult> {
        val subject = SingleSubject.create<UnFreezeResult>()
        return DisposableUtils.bindSingleTask(
            subject,
            UnFreezeTask(subject, mContext, userAgentProvider)
        )
    }

    override fun getFreezeDays(): Single<Int> {
        val subject = SingleSubject.create<Int>()
        return DisposableUtils.bindSingleTask(
            subject,
            MailCountTask(subject, mContext, userAgentProvider)
        )
    }

    /**
     * Public, so callers can also set the flag directly; it replaces any earlier value with
     * success(enabled).
     */
    fun onEventReceived(succeeded: BooleanEvent) {
        unFreezeState.setValue(
            LoadResult.success(
                succeeded.enabled
            )
        )
    }

    private class UnFreezeTask(
            private val subject: SingleSubject<UnFreezeResult>,
            context: Context,
            provider: UserAgentProvider
    ) : UnFreezeCloudTask(context, provider) {

        override fun onUnFreezeResult(result: UnFreezeResult) {
            // After cancellation no result or error is emitted, and onCancel does nothing, so the
            // subject stays without a terminal signal.
            if (isCancelled()) return
            subject.onSuccess(result)
            logCrV("onSuccess ")
        }

        override fun onCancel() {}

        override fun onError(e: Exception) {
            if (isCancelled()) return
            subject.onError(e)
            logCrV("onError $e")
            logCrV(e)
        }
    }

    private class MailCountTask(
            private val subject: SingleSubject<Int>,
            context: Context,
            provider: UserAgentProvider
    ) : LoadLettersTask(context, provider) {

        override fun onLettersLoaded(letters: LettersData) {
            if (isCancelled()) return
            // The freeze-days count emitted by getFreezeDays is the mailCount of the loaded
            // letters data.
            subject.onSuccess(letters.mailCount)
            logCrV("onSuccess ")
        }

        override fun onCancel() {}

        override fun onError(e: Exception) {
            if (isCancelled()) return
            subject.onError(e)
            logCrV("onError $e")
            logCrV(e)
        }
    }

}
