/*
 * Resolves the download entry point and, if the remote download-queue flag is on, collects queue
 * states into the presenter.
 */
package ru.pelraro.cloud.ui.dialogs.multipledownloaddialog

import android.content.Context
import app.hilt.entry.ServiceLocator

internal class StartObserveDownloadQueueTask(private val context: Context,
                                             private val presenter: MultipleDownloadDialogPresenter)  {

    suspend operator fun invoke() {
        val entryPoint = ServiceLocator.resolve<MultipleDownloadEntryPoint>(context)
        val remoteParams = entryPoint.remoteParams.get()
        // When the flag is off, no observation starts and the task returns right away.
        if (!remoteParams.isDownloadQueueEnabled()) return
        val observeDownloadQueueState = entryPoint.observeDownloadQueueState
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        observeDownloadQueueState.observe().collect(ObserveDownloadQueueCollector(presenter))
    }
}
