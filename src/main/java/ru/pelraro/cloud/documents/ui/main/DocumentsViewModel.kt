/*
 * Drives the documents screen by loading the document list, adding in-progress counts from
 * loadingChecker, then fetching recognition status and folding everything into an immutable State
 * held in currentState. init builds the info-block state, starts a load and subscribes to the
 * processor's enabled and recognition streams; each emission rebuilds that state and reloads.
 * Turning recognition on or off runs a Completable through the interactor and then refreshes.
 * Turn-on also emits a dialog action on fragmentActions for the view to run with its
 * FragmentManager. A countdown in RecognitionState is driven by an Rx interval whose start time
 * and length are persisted in Preferences, so a later instance can resume it.
 */
package ru.pelraro.cloud.documents.ui.main

import android.app.Activity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.data.utils.DisposableUtils
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.library.viewmodel.viewmodel.ViewModelWithSchedulers
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsHelper
import team.vk.cloud.belveria.api.ui.AiSearchTordelixDelegate
import team.vk.cloud.belveria.api.ui.model.Screen
import vk.team.cloud.logger.facade.CloudLogger
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Both State instances built here read the processor's flags through lambdas, so each call reports
 * the processor's current values rather than a snapshot taken at construction.
 */
class DocumentsViewModel(
    private val loadingChecker: Single<List<Pair<Int, Int>>>,
    private val infoBlockManager: RecognitionBannerStateManager,
    private val documentsInteractor: DocumentsInteractor,
    private val aiSearchTordelixDelegate: AiSearchTordelixDelegate,
) : ViewModelWithSchedulers<DocumentsViewModel.State>(
    DocumentsViewModel.State.createInitial(
        documentsProcessorActive = { documentsInteractor.documentsProcessor.isRecognitionEnabled },
        documentsProcessorEnabled = { documentsInteractor.documentsProcessor.enabled },
    )
) {

    // Each toggle request is kept separately so that repeating a toggle disposes the earlier
    // request before subscribing again.
    private var turnOnDisposable: Disposable? = null
    // Holds the running countdown; currentRecognitionState disposes it before deciding whether to
    // start a new one.
    private var timerDisposable: Disposable? = null
    private var turnOffDisposable: Disposable? = null
    // Holds the document load chain and its status fetch. refresh clears it, so a new refresh
    // cancels any load still in flight.
    private val disposables = CompositeDisposable()

    companion object {
        // Builds a ViewModelProvider.Factory that passes these three dependencies to the injected
        // Factory.
        fun createFactory(
            factory: Factory,
            loadingChecker: Single<List<Pair<Int, Int>>>,
            infoBlockManager: RecognitionBannerStateManager,
            documentsInteractor: DocumentsInteractor,
        ): ViewModelProvider.Factory =
            ProvidedViewModelFactory(factory, loadingChecker, infoBlockManager, documentsInteractor)
    }

    // The info-block state is computed before refresh, and refresh then builds on it. If either
    // processor stream emits on subscription, that emission triggers another updateState and
    // refresh.
    init {
        currentState = State.createInitial(
            documentsProcessorActive = { documentsInteractor.documentsProcessor.isRecognitionEnabled },
            documentsProcessorEnabled = { documentsInteractor.documentsProcessor.enabled }
        )
        updateState()
        refresh()

        addSubscription { observeEnabledChanges() }
        addSubscription { observeActiveChanges() }

        // The delegate is started in viewModelScope, which is cancelled when the ViewModel is
        // cleared.
        aiSearchTordelixDelegate.start(viewModelScope, Screen.DOCUMENTS)
    }

    private val preferences: Preferences = Preferences.getInstance()
    // The view subscribes through getFragmentActions and runs each action with its
    // FragmentManager. A PublishSubject keeps no history, so actions emitted while nothing is
    // subscribed are lost.
    internal val fragmentActions = PublishSubject.create<(FragmentManager) -> Unit>()

    // Records the banner as shown in infoBlockManager, then hides the block and the overlay
    // loading in the current state.
    fun dismissRecognitionBanner() {
        infoBlockManager.markBannerShown()
        currentState = currentState.hideInfoBlock()
    }

    // Returns the AI search delegate's visibleState, not a value read from documentsProcessor.
    val processorActiveFlow: StateFlow<Boolean>
        get() = aiSearchTordelixDelegate.visibleState

    fun getFragmentActions(): Observable<(FragmentManager) -> Unit> {
        return fragmentActions
    }

    // Only request code 1001 together with RESULT_OK turns recognition on; every other result is
    // ignored.
    fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            turnOnAutoDocsRecognition()
        }
    }

    fun isAutoRecognitionEnabled(): Boolean {
        return documentsInteractor.documentsProcessor.enabled
    }

    // Marks an existing recognition state as waiting. A null recognitionState is returned
    // unchanged, so no wait appears when there is no recognition UI.
    fun State.withRecognitionWait(): State {
        val recognition = recognitionState ?: return this
        return copy(recognitionState = recognition.copy(wait = true))
    }

    // buildRecognitionState may also fire banner analytics and update infoBlockManager, so this
    // call is not free of side effects.
    private fun updateState() {
        currentState = buildRecognitionState()
    }

    // The second assignment builds on the first because buildRecognitionState copies currentState,
    // so the loading flag survives and wait is added to any recognition state. concatMapSingle
    // merges the in-progress counts into each emitted list in order. Errors from either stage go
    // to setError.
    fun refresh() {
        currentState = currentState.startLoading()
        currentState = buildRecognitionState().withRecognitionWait()

        disposables.clear()
        disposables.add(
            applyObservableSchedulers(documentsInteractor.getDocuments())
                .concatMapSingle { loadDocumentsWithProgress(it) }
                .subscribe(
                    { onDocumentsLoaded(it) },
                    this::setError
                )
        )
    }

    // After each list arrives, fetches recognition status and mirrors it into the processor:
    // status.active sets both the enabled and recognition flags, and status.enabled sets
    // availability. The recognition UI is kept only when containsDocumentWithCount is false,
    // recognition is inactive and status.enabled is true. Otherwise recognitionState becomes null,
    // which also stops a running timer at its next tick through takeWhile. The info block stays
    // only if it was already showing and status.enabled is false.
    private fun onDocumentsLoaded(list: List<Document>) {
        disposables.add(
            applySingleSchedulers(documentsInteractor.fetchRecognitionStatus(true))
                .subscribe(
                    { status ->
                        documentsInteractor.documentsProcessor.setEnabled(status.active)
                        documentsInteractor.documentsProcessor.setRecognitionEnabled(status.active)
                        documentsInteractor.documentsProcessor.updateAvailable(status.enabled)

                        val autoProcessedConfigState = if (
                            !list.containsDocumentWithCount() &&
                            !status.active &&
                            status.enabled
                        ) {
                            currentRecognitionState()
                        } else {
                            null
                        }

                        currentState = currentState
                            .withData(list)
                            .copy(
                                infoBlock = currentState.infoBlock && !status.enabled,
                                recognitionState = autoProcessedConfigState
                            )
                    },
                    { onLoadError(it) }
                )
        )
    }

    // A failed status fetch keeps any loaded data but records the error and drops the recognition
    // UI.
    private fun onLoadError(e: Throwable) {
        currentState = currentState
            .withError(e)
            .copy(recognitionState = null)
    }

    // Logs at debug level, then records the error the same way as onLoadError. It handles failures
    // of the document load, both toggle requests and the timer.
    private fun setError(it: Throwable) {
        CloudLogger.cLogD { it.toString() }
        currentState = currentState
            .withError(it)
            .copy(recognitionState = null)
    }

    private fun observeEnabledChanges(): Disposable {
        return applyObservableSchedulers(documentsInteractor.documentsProcessor.observeEnabled())
            .subscribe { onEnabledChanged(it) }
    }

    private fun observeActiveChanges(): Disposable {
        return applyObservableSchedulers(documentsInteractor.documentsProcessor.observeRecognition())
            .subscribe { onRecognitionToggled(it) }
    }

    // The emitted value is ignored; every change rebuilds the banner state and reloads.
    private fun onEnabledChanged(@Suppress("UNUSED_PARAMETER") enabled: Boolean) {
        updateState()
        refresh()
    }

    // Turning recognition on resets the banner state before the rebuild. Turning it off only
    // rebuilds and reloads.
    private fun onRecognitionToggled(active: Boolean) {
        if (active) infoBlockManager.resetBannerState()

        updateState()
        refresh()
    }

    // When the manager says the banner should show, it is marked dismissed at once. Analytics fire
    // only on the change from hidden to shown, so repeated rebuilds while the banner is visible do
    // not track it again. Otherwise only infoBlock is cleared, and infoBlockError and
    // overlayLoading are kept.
    private fun buildRecognitionState(): State {
        return if (infoBlockManager.shouldShowBanner()) {
            infoBlockManager.markBannerDismissed()

            if (!currentState.infoBlock) {
                Analytics.getDocumentAnalytics().trackDocumentView(Analytics.DocumentAnalytics.Source.INFO_BLOCK)

                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.DOCUMENTS,
                    InfoBlockAnalyticsType.DOCS_RECOGNITION
                )
            }

            currentState.showInfoBlock()
        } else {
            currentState.copy(infoBlock = false)
        }
    }

    // Derives the countdown from two persisted values: a wait length in seconds and a start time
    // in milliseconds. Example: started at 100000 ms with a 60-second wait, at 130000 ms the
    // window is still open and seconds = (160000 - 130000) / 1000 = 30, so a 30-second timer
    // starts. startWith emits synchronously, so by the time the when runs, the state already
    // carries the timer value and that branch is chosen.
    private fun currentRecognitionState(): RecognitionState {
        timerDisposable?.dispose()

        val waitSaved = preferences.getLong("e124df04-0f89-11ea-8d71-362b9e155667", 0L) * 1000
        val savedTimestamp = preferences.getLong("f8d5f179-35e1-4d68-8486-bd4ed1b99fd7", 0L)
        // Both values default to 0, so when nothing is saved the window lies in the past and this
        // branch is skipped.
        if (savedTimestamp + waitSaved > Date().time) {
            timerDisposable?.dispose()
            val seconds =
                (preferences.getLong("f8d5f179-35e1-4d68-8486-bd4ed1b99fd7", 0L) + waitSaved - Date().time) / 1000
            // Integer division gives 0 when less than a second is left, and then no timer starts.
            if (seconds > 0) {
                currentState = currentState.copy(
                    recognitionState = RecognitionState(
                        wait = false,
                        timer = null,
                        oneMoreTime = false
                    )
                )

                timerDisposable = startTimer(seconds)
            }
        } else if (currentState.recognitionState != null) {
            // Subscribing saves a new start time and 60 as the wait, so the next call finds this
            // window open.
            timerDisposable = startTimer(60)
        }

        return when {
            currentState.recognitionState == null -> {
                RecognitionState(
                    wait = false,
                    timer = null,
                    oneMoreTime = false
                )
            }
            currentState.recognitionState?.timer != null -> {
                val timer = currentState.recognitionState?.timer

                RecognitionState(
                    wait = false,
                    timer = timer,
                    oneMoreTime = false
                )
            }
            else -> {
                RecognitionState(
                    wait = false,
                    timer = null,
                    oneMoreTime = true
                )
            }
        }
    }

    // Emits seconds immediately through startWith, then counts down once per second. Interval
    // values 0 to seconds-1 map to seconds-1 down to 0, so for 3 the ticks are 3, 2, 1, 0. The
    // countdown stops early once recognitionState is null, and completion clears the timer field.
    // Subscribing to the interval part persists the start time and length.
    private fun startTimer(seconds: Long): Disposable {
        return Observable.interval(1, TimeUnit.SECONDS)
            .observeOn(foregroundScheduler)
            .take(seconds)
            .map { seconds - 1 - it }
            .takeWhile { currentState.recognitionState != null }
            .doOnSubscribe {
                saveTimestamps(seconds)
            }
            .startWith(seconds)
            .subscribe(
                { onTimerTick(it) },
                this::setError,
                { onTimerComplete() }
            )
    }

    // Stores the current time in milliseconds and the length in seconds under the keys that
    // currentRecognitionState reads.
    private fun saveTimestamps(seconds: Long) {
        preferences.putLong("f8d5f179-35e1-4d68-8486-bd4ed1b99fd7", Date().time)
        preferences.putLong("e124df04-0f89-11ea-8d71-362b9e155667", seconds)
    }

    // A tick arriving after recognitionState became null is ignored, so a tick never recreates the
    // recognition UI.
    private fun onTimerTick(t: Long) {
        currentState.recognitionState?.let {
            currentState = currentState.copy(
                recognitionState = it.copy(timer = t.toInt())
            )
        }
    }

    // Clears only the timer value and keeps the recognition state itself.
    private fun onTimerComplete() {
        currentState.recognitionState?.let {
            currentState = currentState.copy(
                recognitionState = it.copy(timer = null)
            )
        }
    }

    // Does nothing when the processor is already enabled. Setting the saved wait to 0 makes any
    // stored countdown window count as expired. An earlier turn-on request is disposed before the
    // new one starts.
    fun turnOnAutoDocsRecognition(
        source: Analytics.DocumentAnalytics.Source = Analytics.DocumentAnalytics.Source.DOCUMENT
    ) {
        if (documentsInteractor.documentsProcessor.enabled) return

        preferences.putLong("e124df04-0f89-11ea-8d71-362b9e155667", 0L)

        currentState = buildRecognitionState().showOverlayLoading()

        DisposableUtils.disposeIfNotNull(turnOnDisposable)

        turnOnDisposable = applyCompletableSchedulers(documentsInteractor.enableRecognition(source))
            .subscribe(
                { finishTurnOn() },
                this::setError
            )
    }

    // Queues the processor's documents dialog for the view, hides the info block along with the
    // overlay loading, then reloads.
    private fun finishTurnOn() {
        fragmentActions.onNext { fragment ->
            documentsInteractor.documentsProcessor.showDocumentsDialog(fragment)
        }
        currentState = currentState.hideInfoBlock()
        refresh()
    }

    // Works like turn-on in reverse: it does nothing when already disabled, resets the saved wait
    // and shows list loading instead of the overlay.
    fun turnOffAutoDocRecognition() {
        if (!documentsInteractor.documentsProcessor.enabled) return

        preferences.putLong("e124df04-0f89-11ea-8d71-362b9e155667", 0L)

        currentState = currentState.startLoading()

        DisposableUtils.disposeIfNotNull(turnOffDisposable)

        turnOffDisposable = applyCompletableSchedulers(
            documentsInteractor.disableRecognition(Analytics.DocumentAnalytics.Source.DOCUMENT)
        )
            .subscribe(
                { finishTurnOff() },
                this::setError
            )
    }

    // Shows the info block again after disabling, and the reload's status check may hide it once
    // more.
    private fun finishTurnOff() {
        currentState = currentState.showInfoBlock()
        refresh()
    }

    /**
     * Adds the in-progress counts to the document counts
     */
    private fun List<Document>.mergeProgress(inProgress: List<Pair<Int, Int>>): List<Document> {
        // Matches pairs whose first value equals the document id and adds their second value; the
        // first match wins. Example: count 4 with pair (id, 2) becomes 6, and documents with no
        // match keep their count.
        return map { item ->
            val inProgressCount = inProgress.firstOrNull { it.first == item.id }?.second ?: 0
            Document(
                id = item.id,
                title = item.title,
                count = item.count + inProgressCount,
                autoCount = item.autoCount,
                avatar = item.avatar,
            )
        }
    }

    // loadingChecker is subscribed again for each emitted list, so the counts are read at the time
    // of each load.
    private fun loadDocumentsWithProgress(docs: List<Document>): Single<List<Document>> {
        return loadingChecker.map { inProgress ->
            docs.mergeProgress(inProgress)
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Pending turn-on and turn-off requests are disposed so neither completes after clearing.
        timerDisposable?.dispose()
        // clear disposes the load chain but leaves the container usable.
        disposables.clear()

        DisposableUtils.disposeIfNotNull(turnOnDisposable)
        turnOnDisposable = null

        DisposableUtils.disposeIfNotNull(turnOffDisposable)
        turnOffDisposable = null
    }

    // Every transition goes through copy, so the two processor lambdas carry over unchanged.
    data class State(
        val loading: Boolean,
        val error: Throwable?,
        val data: List<Document>?,
        val infoBlock: Boolean,
        val infoBlockError: Throwable? = null,
        val overlayLoading: Boolean,
        val recognitionState: RecognitionState?,
        val documentsProcessorActive: () -> Boolean,
        val documentsProcessorEnabled: () -> Boolean,
    ) {

        fun showInfoBlock() = copy(infoBlock = true, infoBlockError = null)
        fun showOverlayLoading() = copy(overlayLoading = true)

        /**
         * With the info block showing, a stub, an optional placeholder and any data are listed
         * even before data arrives. Without it, nothing is listed until data exists.
         */
        fun createInitialLoadItems(): List<Any> =
            if (infoBlock) {
                listOf(DocumentsUiStub()) + createProcessingItems() + (data ?: emptyList())
            } else {
                data?.let { createProcessingItems() + it } ?: emptyList()
            }

        /**
         * A NoNetworkException counts as an error only when no data is loaded, so previously
         * loaded data stays visible offline.
         */
        fun hasError() = error != null && (data == null || error !is NoNetworkException)

        fun isInitialLoading() = loading && data == null
        fun isLoaded() = !isDataMissing() && !hasError()

        fun isDataMissing() = data == null

        private fun isRemoteParamEnabled(additionalParam: Boolean) =
            RemoteParamsHelper.isDocumentsProcessingEnabled() && additionalParam

        /**
         * A single placeholder appears only when the remote parameter allows documents processing
         * and the processor is enabled while recognition is inactive.
         */
        private fun createProcessingItems(): List<DocumentsUiPlaceholder> {
            return if (isRemoteParamEnabled(!documentsProcessorActive() && documentsProcessorEnabled())) {
                listOf(DocumentsUiPlaceholder())
            } else {
                emptyList()
            }
        }

        fun withError(throwable: Throwable) = copy(loading = false, error = throwable)
        fun withData(data: List<Document>) = copy(loading = false, error = null, data = data)
        fun startLoading() = copy(loading = true, error = null)
        /**
         * Also clears overlayLoading, which ends the overlay shown during turn-on.
         */
        fun hideInfoBlock() = copy(infoBlock = false, infoBlockError = null, overlayLoading = false)

        companion object {
            fun createInitial(
                documentsProcessorActive: () -> Boolean,
                documentsProcessorEnabled: () -> Boolean,
            ): State = State(
                loading = false,
                error = null,
                data = null,
                infoBlock = false,
                overlayLoading = false,
                recognitionState = null,
                documentsProcessorActive = documentsProcessorActive,
                documentsProcessorEnabled = documentsProcessorEnabled,
            )
        }

    }

    // timer holds the seconds remaining and is null when no countdown runs.
    data class RecognitionState(
        val wait: Boolean,
        val timer: Int?,
        val oneMoreTime: Boolean
    )

    // ProvidedViewModelFactory calls this with the three dependencies it stores.
    interface Factory {
        fun create(
            loadingChecker: Single<List<Pair<Int, Int>>>,
            infoBlockManager: RecognitionBannerStateManager,
            documentsInteractor: DocumentsInteractor,
        ): DocumentsViewModel
    }

}
