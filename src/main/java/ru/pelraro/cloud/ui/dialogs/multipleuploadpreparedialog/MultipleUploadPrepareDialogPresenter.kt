/*
 * Presenter that hands upload requests to CloudServiceHelper and, while connected to a view,
 * listens on AppEventsController within its own coroutine scope. connectToView cancels earlier
 * subscriptions before subscribing again, so reconnecting does not stack handlers, and onDestroy
 * cancels them. NamedCodeTagEvent reaches the view's showError, while NamedCodeAltEvent closes it.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.NamedCodeAltEvent
import ru.pelraro.cloud.service.events.NamedCodeTagEvent
import ru.pelraro.cloud.ui.base.BasePresenter

/**
 * The SupervisorJob keeps a failing child coroutine from cancelling the whole scope.
 */
class MultipleUploadPrepareDialogPresenter(
        private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
) :
        BasePresenter<MultipleUploadPreparePresenter>(),
        MultipleUploadPrepareView {

    override fun onDestroy() {
        super.onDestroy()
        unsubscribeEvents()
    }

    override fun showUploadPlan(folders: HashSet<String>, files: HashSet<String>, cloudFolder: CloudFolder, postProcessAction: String?) {
        // Starts the upload of the given folder and file sets into cloudFolder, passing
        // postProcessAction on unchanged.
        CloudServiceHelper.uploadFilesAndFolders(folders, files, cloudFolder, postProcessAction)
    }

    override fun connectToView(view: MultipleUploadPreparePresenter) {
        super.connectToView(view)
        unsubscribeEvents()
        subscribeEvents()
    }

    /**
     * Clears the upload queue rather than changing the view.
     */
    override fun hideProgress() = CloudServiceHelper.clearUploadQueue()

    fun unsubscribeEvents() = AppEventsController.cancelScope(scope)
    private fun subscribeEvents() {
        AppEventsController.launchAllDefault(
            scope,
            {
                AppEventsController.subscribe<NamedCodeAltEvent>(Dispatchers.Main) { onCloseEvent(it) }
            },
            {
                // Also delivers the last sticky event, if there is one
                AppEventsController.subscribeSticky<NamedCodeTagEvent>(Dispatchers.Main) { onPrepareEvent(it) }
            }
        )
    }

    private fun onPrepareEvent(event: NamedCodeTagEvent) = dispatch(event) { notifyPrepareView(it) }
    private fun notifyPrepareView(event: NamedCodeTagEvent) {
        // Does nothing when no view is attached.
        view?.showError(event.name, event.code, event.tag)
    }


    private fun onCloseEvent(event: NamedCodeAltEvent) = postOrCollect(event) { notifyCloseView(it) }
    /**
     * The event's contents are not read; any such event closes the view.
     */
    private fun notifyCloseView(event: NamedCodeAltEvent) {
        view?.close()
    }
}
