/*
 * Connects app-wide events to a CloudBillingView: while a view is connected, the presenter
 * subscribes to thirteen event types and passes each event's fields to one view callback.
 * connectToView cancels the subscriptions in its scope and then creates them again, and
 * disconnectFromView cancels them, so subscriptions last only as long as the view connection. Each
 * handler lives in the companion object and takes the presenter as an explicit argument. Each
 * handler wraps its view call in a block passed to postOrCollect, except the TextEvent2 handler,
 * which uses dispatch. Every view call uses a safe call, so a null view makes the block do
 * nothing.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.base.ActivityPresenterContract
import ru.pelraro.cloud.base.FolderObserverActivityPresenter
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CancelEvent
import ru.pelraro.cloud.service.events.EmptyEvent2
import ru.pelraro.cloud.service.events.ExportFailed
import ru.pelraro.cloud.service.events.PathErrorEvent
import ru.pelraro.cloud.service.events.ProgressEvent2
import ru.pelraro.cloud.service.events.PurchaseInfo
import ru.pelraro.cloud.service.events.RangeChanged
import ru.pelraro.cloud.service.events.RetryEvent
import ru.pelraro.cloud.service.events.SkuTitleEvent
import ru.pelraro.cloud.service.events.SyncPaused
import ru.pelraro.cloud.service.events.TextEvent2
import ru.pelraro.cloud.service.events.UrlErrorEvent
import ru.pelraro.cloud.service.events.UrlNameEvent

/**
 * A caller can pass its own scope. The default uses a SupervisorJob, so one failing subscription
 * does not cancel the others, with Dispatchers.Default as the base; each subscription then handles
 * its events on Main.
 */
class MainActivityPresenter(private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)) : FolderObserverActivityPresenter<CloudBillingView>(), ActivityPresenterContract<CloudBillingView> {

    // Each block collects one event type from the app event bus and handles it on the main thread.
    private fun subscribeEvents() {
        // All thirteen subscriptions are launched into the same scope, which is the handle that
        // unobserveEvents later gives to cancelScope. Inside these lambdas,
        // this@MainActivityPresenter names the presenter explicitly, because a bare this there
        // need not refer to it.
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<SyncPaused>(Dispatchers.Main) { event ->
                    handleSyncComplete(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<TextEvent2>(Dispatchers.Main) { event ->
                    handleLogin(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<SkuTitleEvent>(Dispatchers.Main) { event ->
                    handleFileDelete(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<PathErrorEvent>(Dispatchers.Main) { event ->
                    handleFileOpen(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<ProgressEvent2>(Dispatchers.Main) { event ->
                    handleAlbum(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<RetryEvent>(Dispatchers.Main) { event ->
                    handleSettings(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<RangeChanged>(Dispatchers.Main) { event ->
                    handleQuota(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<PurchaseInfo>(Dispatchers.Main) { event ->
                    handleFileShare(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<ExportFailed>(Dispatchers.Main) { event ->
                    handleFileRename(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<EmptyEvent2>(Dispatchers.Main) { event ->
                    handleLogout(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<UrlNameEvent>(Dispatchers.Main) { event ->
                    handleFolderChange(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<UrlErrorEvent>(Dispatchers.Main) { event ->
                    handlePhotoUpload(this@MainActivityPresenter, event)
                }
            },
            {
                AppEventsController.subscribe<CancelEvent>(Dispatchers.Main) { event ->
                    handleProfileEvent(this@MainActivityPresenter, event)
                }
            }
        )
    }

    private fun unobserveEvents() {
        // Cancels by scope rather than by individual job, so a single call covers every
        // subscription that subscribeEvents started in this scope.
        AppEventsController.cancelScope(scope)
    }

    override fun disconnectFromView() {
        // The base class is detached first, and the event subscriptions are cancelled afterwards.
        super.disconnectFromView()
        unobserveEvents()
    }

    override fun connectToView(view: CloudBillingView) {
        super.connectToView(view)
        // Cancelling before subscribing means that a second connectToView with no disconnect in
        // between does not leave the first set of subscriptions running beside the new one.
        unobserveEvents()
        subscribeEvents()
    }

    /**
     * handleFileOpen is private to the companion, so this internal member is the route to it from
     * outside the class. It passes this presenter as the target.
     */
    internal fun dispatchFileOpen(event: PathErrorEvent) = handleFileOpen(this, event)

    companion object {
        // Carries no event data to the view; the block only calls onDataLoaded.
        internal fun handleSyncComplete(presenter: MainActivityPresenter, event: SyncPaused) {
            presenter.postOrCollect(event) {
                presenter.view?.onDataLoaded()
            }
        }

        // This is the only handler that gives its block to dispatch instead of postOrCollect. The
        // event's text goes to onMessageShown.
        internal fun handleLogin(presenter: MainActivityPresenter, event: TextEvent2) {
            presenter.dispatch(event) {
                presenter.view?.onMessageShown(event.text)
            }
        }

        // Passes title, details and productId to onPurchaseSuccess in that order.
        internal fun handleFileDelete(presenter: MainActivityPresenter, event: SkuTitleEvent) {
            presenter.postOrCollect(event) {
                presenter.view?.onPurchaseSuccess(event.title, event.details, event.productId)
            }
        }

        // The block is empty, so the event still passes through postOrCollect, but no view method
        // is called.
        internal fun handleProfileEvent(presenter: MainActivityPresenter, event: CancelEvent) {
            presenter.postOrCollect(event) {
            }
        }

        // Passes url, name and error to onDownloadError in that order.
        internal fun handlePhotoUpload(presenter: MainActivityPresenter, event: UrlErrorEvent) {
            presenter.postOrCollect(event) {
                presenter.view?.onDownloadError(event.url, event.name, event.error)
            }
        }

        // Passes url and name to onFileDownloaded.
        internal fun handleFolderChange(presenter: MainActivityPresenter, event: UrlNameEvent) {
            presenter.postOrCollect(event) {
                presenter.view?.onFileDownloaded(event.url, event.name)
            }
        }

        // Carries no event data; the block only calls onRefresh.
        internal fun handleLogout(presenter: MainActivityPresenter, event: EmptyEvent2) {
            presenter.postOrCollect(event) {
                presenter.view?.onRefresh()
            }
        }

        // Passes the path and error to onError.
        internal fun handleFileRename(presenter: MainActivityPresenter, event: ExportFailed) {
            presenter.postOrCollect(event) {
                presenter.view?.onError(event.path, event.error)
            }
        }

        // The event's details become the second argument of onPurchaseRestored, after the token.
        internal fun handleFileShare(presenter: MainActivityPresenter, event: PurchaseInfo) {
            presenter.postOrCollect(event) {
                val name = event.details
                presenter.view?.onPurchaseRestored(
                    event.token,
                    name,
                    ""
                )
            }
        }

        // Start and end are passed on as given; nothing here checks their order or range.
        internal fun handleQuota(presenter: MainActivityPresenter, event: RangeChanged) {
            presenter.postOrCollect(event) {
                presenter.view?.onProgressChanged(event.start, event.end)
            }
        }

        // Passes code, attempt and type to onNavigateTo in that order.
        internal fun handleSettings(presenter: MainActivityPresenter, event: RetryEvent) {
            presenter.postOrCollect(event) {
                presenter.view?.onNavigateTo(event.code, event.attempt, event.type)
            }
        }

        // Carries no event data; the block only calls onBillingReady.
        internal fun handleAlbum(presenter: MainActivityPresenter, event: ProgressEvent2) {
            presenter.postOrCollect(event) {
                presenter.view?.onBillingReady()
            }
        }

        // Reached both from the PathErrorEvent subscription and from dispatchFileOpen. It passes
        // name, path and error to onPurchaseError in that order.
        private fun handleFileOpen(presenter: MainActivityPresenter, event: PathErrorEvent) {
            presenter.postOrCollect(event) {
                presenter.view?.onPurchaseError(
                    event.name,
                    event.path,
                    event.error
                )
            }
        }
    }
}
