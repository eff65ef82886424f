/*
 * Forwards app-wide upload events to a connected view. Four collectors over
 * AppEventsController.events each keep one event type, switch to the main dispatcher and pass the
 * event to a helper that calls the matching view callback. Count events also deliver the last
 * sticky CountEvent, if one is present. Connecting the view resubscribes, and disconnecting hands
 * the presenter's scope to cancelScope.
 */
package ru.pelraro.cloud.ui.views

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.base.FileListPresenter
import ru.pelraro.cloud.base.FolderPresenterContract
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.CountEvent
import ru.pelraro.cloud.service.events.CountFlagEvent
import ru.pelraro.cloud.service.events.NameListEvent
import ru.pelraro.cloud.service.events.ProgressEvent

/**
 * The default scope combines a SupervisorJob with Dispatchers.Default, so a failure in one child
 * coroutine does not cancel the other collectors launched in it.
 */
class UploadsFragmentPresenter(
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : FileListPresenter<UploadEventListener>(), FolderPresenterContract<UploadEventListener> {

	private fun dispatchCountFlagEvent(event: CountFlagEvent) {
		postOrCollect(event) { countFlagEvent ->
			view?.onCountFlagChanged(countFlagEvent.absoluteFilename, countFlagEvent.cloudPath, countFlagEvent.localPath, countFlagEvent.count, countFlagEvent.flag)
		}
	}

	/**
	 * Count events go through dispatch, while the other three event types go through
	 * postOrCollect.
	 */
	private fun dispatchCountEvent(event: CountEvent) {
		dispatch(event) { countEvent ->
			view?.onCountChanged(countEvent.absoluteFilename, countEvent.cloudPath, countEvent.count, countEvent.localPath)
		}
	}

	private fun dispatchProgressEvent(event: ProgressEvent) {
		postOrCollect(event) { progressEvent ->
			view?.onProgressChanged(progressEvent.absoluteFilename, progressEvent.cloudPath, progressEvent.localPath)
		}
	}

	private fun subscribeEvents() {
		AppEventsController.launchAllDefault(
			scope,
			{
				// Deliver the last sticky event first, then follow new ones
				AppEventsController
					.peekEvent(CountEvent::class.java)
					?.let { stickyEvent ->
						AppEventsController.appScope.launch(Dispatchers.Main) {
							// This runs in AppEventsController.appScope rather than the
							// presenter's scope, so this one delivery is not a child of scope.
							dispatchCountEvent(stickyEvent)
						}
					}

				AppEventsController.events
					.filterIsInstance<CountEvent>()
					.collect { countEvent ->
						coroutineContext.ensureActive()
						// ensureActive above throws CancellationException once this collector's
						// job is cancelled, so no event reaches Main after that. All view
						// callbacks here run on Main.
						withContext(Dispatchers.Main) {
							dispatchCountEvent(countEvent)
						}
					}
			},
			{
				AppEventsController.events
					.filterIsInstance<CountFlagEvent>()
					.collect { countFlagEvent ->
						coroutineContext.ensureActive()
						withContext(Dispatchers.Main) {
							dispatchCountFlagEvent(countFlagEvent)
						}
					}
			},
			{
				AppEventsController.events
					.filterIsInstance<ProgressEvent>()
					.collect { progressEvent ->
						coroutineContext.ensureActive()
						withContext(Dispatchers.Main) {
							dispatchProgressEvent(progressEvent)
						}
					}
			},
			{
				AppEventsController.events
					.filterIsInstance<NameListEvent>()
					.collect { nameListEvent ->
						coroutineContext.ensureActive()
						withContext(Dispatchers.Main) {
							dispatchNameListEvent(nameListEvent)
						}
					}
			}
		)
	}

	private fun unsubscribeEvents() {
		// This passes the same scope that subscribeEvents launched the collectors in.
		AppEventsController.cancelScope(scope)
	}

	private fun dispatchNameListEvent(event: NameListEvent) {
		postOrCollect(event) { nameListEvent ->
			view?.onNameListChanged(nameListEvent.absoluteFilename, nameListEvent.cloudPath, nameListEvent.localPath)
		}
	}

	override fun disconnectFromView() {
		super.disconnectFromView()
		unsubscribeEvents()
	}

	override fun connectToView(view: UploadEventListener) {
		super.connectToView(view)
		// Unsubscribing before subscribing means a second connectToView call does not leave the
		// collectors from the first call running alongside the new ones.
		unsubscribeEvents()
		subscribeEvents()
	}
}
