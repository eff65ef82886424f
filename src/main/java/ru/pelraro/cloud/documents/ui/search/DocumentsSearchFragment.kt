/*
 * Hosts the document search screen. A ViewModel loads all documents through the interactor into a
 * SimpleState. The fragment renders that state into a drawer view and the search recycler, and the
 * host narrows the list by setting filter. Taps on results are forwarded through selections, and
 * retry taps on the drawer force a new load. After each state or filter change, updateVisibility
 * decides which of the result list, its status text and the empty-search view is shown.
 */
package ru.pelraro.cloud.documents.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import app.lifecycle.rx.LifecycleDisposables
import ru.pelraro.cloud.R
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.databinding.DocumentSearchFragmentBinding
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.library.viewmodel.viewmodel.ViewModelWithSchedulers
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import state.simple.SimpleState

internal class DocumentsSearchFragment : DocumentsSearchFragmentBase() {

    @Inject
    lateinit var documentsInteractor: DocumentsInteractor

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var csatTriggerManager: CSATTriggerManager

    private val selectionSubject: PublishSubject<Document> = PublishSubject.create()
    /**
     * Each change passes the text to the recycler, which refilters, and then rechecks which views
     * are shown.
     */
    var filter = ""
        set(value) {
            field = value
            binding.documentSearchFragmentData.filter = value

            updateVisibility()
        }

    /**
     * Backed by a PublishSubject, so only documents tapped while a subscriber is attached are
     * delivered.
     */
    val selections: Observable<Document>
        get() = selectionSubject

    private val binding by viewBinding<DocumentSearchFragmentBinding>(CreateMethod.BIND)

    /**
     * ViewModelProviders keeps the instance for this fragment across configuration changes, so the
     * factory runs only when no instance is stored yet.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory()).get(DocumentsSearchViewModel::class.java)
    }

    private inner class ViewModelFactory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored; every request through this factory gets a
         * DocumentsSearchViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DocumentsSearchViewModel(documentsInteractor) as T
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewUtils2.dispatchInt(activity, R.drawable.status_bar_search_docs)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.document_search_fragment, container, false)

        // This loads only if the ViewModel is still in its initial state, so a recreated view
        // reuses documents that were already loaded.
        viewModel.refresh()

        viewModel.liveState.observe(this) { state ->
            renderState(state)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DocumentAdapter is an inner class of the recycler, so it is built from that recycler
        // instance and reads that instance's filtered list.
        binding.documentSearchFragmentData.adapter =
            binding.documentSearchFragmentData.DocumentAdapter(thumbBind)
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions are made on every start; doOnDestroy disposes them at ON_STOP
        // (LifecycleStopObserver), so only one subscription to clicks and retry is active at a time.
        LifecycleDisposables.doOnDestroy(this) { subscribeSelection() }
        LifecycleDisposables.doOnDestroy(this) { subscribeRetry() }
    }

    override fun onStop() {
        super.onStop()
        csatTriggerManager.onSearchInCloud()
    }

    private fun subscribeSelection(): Disposable {
        return binding.documentSearchFragmentData.observeClicks().subscribe(this::onDocumentSelected)
    }

    private fun subscribeRetry(): Disposable {
        return binding.drawer.retryClicks.subscribe { onRetry() }
    }

    private fun onDocumentSelected(document: Document) {
        selectionSubject.onNext(document)
    }

    private fun onRetry() {
        // force bypasses the initial-state check in refresh, so a new load starts whatever the
        // current state is.
        viewModel.refresh(force = true)
    }

    private fun renderState(state: SimpleState<Document>) {
        binding.drawer.state = state
        // toList copies the state's data into a new list; assigning it makes the recycler notify
        // its adapter.
        binding.documentSearchFragmentData.data = state.data.toList()

        updateVisibility()
    }

    private fun updateVisibility() {
        // The empty-search view appears only when documents exist but none match. With 3 loaded
        // documents and filter "xyz", it is shown and the list is hidden; null or empty data hides
        // both it and the list.
        binding.emptySearchView.visible =
            binding.documentSearchFragmentData.data?.isNotEmpty() == true &&
                binding.documentSearchFragmentData.filtered.isEmpty()
        binding.documentSearchFragmentData.visible =
            binding.documentSearchFragmentData.filtered.isNotEmpty()
        binding.statusText.visible = binding.documentSearchFragmentData.visible
    }

    private var View.visible
        get() = this.visibility == View.VISIBLE
        set(value) {
            // INVISIBLE is used rather than GONE, so hidden views keep their space in the layout.
            this.visibility = if (value) View.VISIBLE else View.INVISIBLE
        }

    class DocumentsSearchViewModel(
        private val documentsInteractor: DocumentsInteractor
    ) : ViewModelWithSchedulers<SimpleState<Document>>(SimpleState()) {

        fun refresh(force: Boolean = false) {
            // The comparison with initialState relies on SimpleState equality. Once loading has
            // started, the state differs, so repeated non-forced calls return without a new
            // request.
            if (currentState != initialState && !force) return

            addSubscription { loadDocuments() }
        }

        private fun loadDocuments(): Disposable {
            // Waiting is set before subscribing, which also makes any later non-forced refresh
            // call return.
            currentState = currentState.withWaiting()

            return applyFlowableSchedulers(documentsInteractor.getDocuments())
                .subscribe(this::onDocumentsLoaded, this::onLoadError)
        }

        private fun onDocumentsLoaded(list: List<Document>) {
            // Each list the flowable emits replaces the data, so later emissions update the screen
            // without another refresh.
            currentState = currentState.withData(list)
        }

        private fun onLoadError(e: Throwable) {
            // An error ends this subscription; only a forced refresh, as from retry, loads again.
            currentState = currentState.withError(e)
        }
    }
}
