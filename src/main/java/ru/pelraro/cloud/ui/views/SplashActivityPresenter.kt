/*
 * Starts background sync and work scheduling for authorized users, and relays revision results
 * from the shared AppEventsController flow to the attached view. Connecting a view first asks
 * AppEventsController to cancel work in the presenter's scope, then starts two collectors: one for
 * RevisionChanged, one for ErrorWithPath. Each collector switches to the main dispatcher and
 * passes the event through postOrCollect to the view.
 */
package ru.pelraro.cloud.ui.views

import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.feature.license.AgreeSendWork
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.ErrorWithPath
import ru.pelraro.cloud.service.events.RevisionChanged
import ru.pelraro.cloud.service.works.GeoLoaderWork
import ru.pelraro.cloud.ui.base.BasePresenter
import ru.pelraro.cloud.utils.Preferences

/**
 * The default scope pairs a SupervisorJob with Dispatchers.Default, so a failure in one collector
 * does not cancel its sibling.
 */
class SplashActivityPresenter(
    private val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )
) : BasePresenter<RevisionView>(),
    RevisionPresenter {

    private var subscription: Disposable? = null

    override fun loadRevisions() {
        val isAuth = Preferences.getInstance().isAuthorized()
        // Unauthorized users get no sync or scheduled work.
        if (isAuth) {
            RepositoryInjection.getRemoteConfigRepository().requestSync()
            DeepLinkRepository.enqueueUploadWork()
            AgreeSendWork.schedule()
            GeoLoaderWork.scheduleWork(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeEvents()
        subscription?.dispose()
    }

    override fun connectToView(view: RevisionView) {
        super.connectToView(view)
        // Cancelling before subscribing means a repeated connectToView call does not start
        // collectors alongside the old ones.
        unsubscribeEvents()
        subscribeEvents()
    }

    private fun handleFileEvent(event: ErrorWithPath) {
        postOrCollect(event) {
            // The view is nullable, so delivery does nothing once the view is gone.
            view?.onRevisionFailed(event.path, event.error)
        }
    }

    private fun handleActivityEvent(event: RevisionChanged) {
        postOrCollect(event) {
            view?.onRevisionLoaded(event.path, event.revision)
        }
    }


    private fun subscribeEvents() {
        // Both lambdas collect the same flow and each keeps only its own event type.
        AppEventsController.launchAllDefault(scope,
            {
                AppEventsController.events.collect {
                    if (it is RevisionChanged) {
                        // This throws if the collector was cancelled, which stops a late event
                        // from reaching the view.
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            handleActivityEvent(it)
                        }
                    }
                }
            },
            {
                AppEventsController.events.collect {
                    if (it is ErrorWithPath) {
                        currentCoroutineContext().ensureActive()
                        withContext(Dispatchers.Main) {
                            handleFileEvent(it)
                        }
                    }
                }
            }
        )
    }

    private fun unsubscribeEvents() {
        AppEventsController.cancelScope(scope)
    }
}
