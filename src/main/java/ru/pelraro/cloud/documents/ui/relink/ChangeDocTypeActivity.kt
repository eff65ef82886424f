/*
 * Lets the user pick a new document type for a cloud file, relinks the file to it, and returns the
 * file's path as the activity result. start packs the current document id, an optional node id and
 * the path into the intent. onCreate reads them, observes the view model's state and completion
 * event, and triggers a load. The private view model loads the document list into a SimpleState; a
 * recycler click runs the relink, and completedEvent then finishes the activity with RESULT_OK.
 * Search text goes through a debounced stream that sets the recycler's filter pattern, and the
 * query and focus are restored after recreation.
 */
package ru.pelraro.cloud.documents.ui.relink

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.Completable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.databinding.ActivityDocumentsRelinkBinding
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentImagesInteractor
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.library.viewmodel.viewmodel.ViewModelWithSchedulers
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.SearchViewUtils
import app.lifecycle.rx.disposeWhenDestroyed
import state.simple.SimpleState
import javax.inject.Inject

class ChangeDocTypeActivity : ChangeDocTypeBaseActivity() {

    @Inject lateinit var documentsInteractor: DocumentsInteractor

    /**
     * Carries raw search text from the SearchView listener and the close listener to
     * subscribeQueryChanges, which debounces it before filtering.
     */
    private val querySubject = PublishSubject.create<String>()
    private var searchView: SearchView? = null
    private var currentQuery = ""
    private var queryFocused = false
    private val binding by viewBinding<ActivityDocumentsRelinkBinding>()
    /**
     * Stays -1 only until onCreate; readDocId throws on -1, so after onCreate it always holds a
     * real id, which may be Int.MIN_VALUE.
     */
    private var currentDocId = -1
    private lateinit var path: String

    /**
     * Builds the view model by hand so it can receive the injected documentsInteractor, which must
     * already be injected when the lazy viewModel is first read.
     */
    private class ViewModelFactory2(
        private val activity: ChangeDocTypeActivity
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChangeDocTypeViewModel(
                analytics = Analytics.getDocumentAnalytics(),
                documentImagesInteractor = DocumentImagesInteractor(),
                documentsInteractor = activity.documentsInteractor,
            ) as T
        }
    }

    private class ChangeDocTypeViewModel(
        private val analytics: Analytics.DocumentAnalytics,
        private val documentImagesInteractor: DocumentImagesInteractor,
        private val documentsInteractor: DocumentsInteractor
    ) : ViewModelWithSchedulers<SimpleState<Document>>(SimpleState(true, null, emptyList())) {

        /**
         * Set to true only after a relink succeeds; the activity's observer then returns the
         * result and finishes.
         */
        val completedEvent = MutableLiveData<Boolean>()

        fun refresh(force: Boolean = false) {
            // Loads only while the state still equals the initial one, so a retained view model
            // that already holds data or an error is not reloaded on recreation; the retry button
            // passes force to override this.
            if (initialState != currentState && !force) return
            currentState = currentState.withWaiting()
            addSubscription {
                fetchDocuments()
            }
        }

        private fun fetchDocuments() = applyFlowableSchedulers(documentsInteractor.getDocuments())
            .subscribe(
                ::onDocumentsLoaded,
                ::onDocumentsError
            )

        private fun onDocumentsLoaded(documents: List<Document>) {
            // Documents with id Int.MIN_VALUE are dropped from the list, since that id marks the
            // no-previous-document case in buildRelinkCompletable.
            currentState = currentState
                .withData(documents.filter { it.id != Int.MIN_VALUE })
        }

        private fun onDocumentsError(error: Throwable) {
            currentState = currentState.withError(error)
        }

        fun relink(oldDoc: Int, newDoc: Int, nodeId: String?, path: String) {
            currentState = currentState.withWaiting()
            addSubscription {
                applyCompletableSchedulers(buildRelinkCompletable(
                    oldDoc = oldDoc,
                    newDoc = newDoc,
                    nodeId = nodeId,
                    path = path,
                )
                    .delay(1, TimeUnit.SECONDS))
                    .subscribe(
                        {
                            analytics.trackDocumentRelink(oldDoc, newDoc)
                            completedEvent.setValue(true)
                        },
                        ::onRelinkError
                    )
            }
        }

        private fun onRelinkError(error: Throwable) {
            currentState = currentState.withError(error)
        }

        // Without a previous document the file is linked to the new type directly
        private fun buildRelinkCompletable(
            oldDoc: Int,
            newDoc: Int,
            nodeId: String?,
            path: String,
        ): Completable = if (oldDoc == Int.MIN_VALUE) {
            documentImagesInteractor.getDocumentImageForPath(newDoc, path).ignoreElement()
        } else {
            // With a real previous document, nodeId is required: the !! throws if the intent
            // carried no node id.
            documentImagesInteractor.updateDocumentNode(oldDoc, newDoc, nodeId!!)
        }
    }

    /**
     * Lazy, so the factory is built on first use, which is in onCreate after super.onCreate.
     */
    private val viewModel: ChangeDocTypeViewModel by lazy {
        ViewModelProviders.of(this, ViewModelFactory2(this))
            .get(ChangeDocTypeViewModel::class.java)
    }

    override fun onBackPressed() {
        // An expanded search view is collapsed first; the screen is left only when the search is
        // already iconified.
        if (searchView?.isIconified() == true) {
            super.onBackPressed()
        } else {
            searchView?.setIconified(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_documents_relink)
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // Focus and query are restored here but applied only in onCreateOptionsMenu, once the
        // SearchView exists.
        queryFocused = savedInstanceState?.getBoolean(PARAM_QUERY_FOCUS) ?: false

        title = ""
        currentDocId = readDocId(intent)
        path = getCloudPath(intent)

        currentQuery = savedInstanceState?.getString(PARAM_QUERY) ?: ""

        // Hands the current id to the recycler.
        binding.recycler.currentDoc = currentDocId

        viewModel.liveState.observe(this, Observer {
            onStateChanged(it)
        })

        binding.errorArea.button.setOnClickListener(::onRetryClick)

        viewModel.completedEvent.observe(this, Observer {
            returnResult(it)
        })

        viewModel.refresh()
    }

    private fun onStateChanged(state: SimpleState<Document>) {
        renderState(state)
    }

    /**
     * Progress and error areas are toggled on their own, so both can show at once. The list is
     * always replaced, even while waiting or on error.
     */
    private fun renderState(state: SimpleState<Document>) = binding.run {
        progressArea.visibility = state.wait.toVisibility()
        errorArea.visibility = (state.error != null).toVisibility()
        state.error?.let {
            errorArea.showError(it as Exception)
        }
        recycler.data = state.data.toList()
    }

    private fun Boolean.toVisibility() = if (this) {
        View.VISIBLE
    } else {
        View.GONE
    }


    /**
     * The success flag is not read; any completedEvent value returns RESULT_OK with the path.
     */
    private fun returnResult(success: Boolean?) {
        val data = Intent().apply {
            putExtra(OUT_KEY_PATH, path)
        }
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun subscribeDocumentSelection() = binding.recycler.getClickSubject()
        .subscribe(::onDocumentSelected)

    private fun onDocumentSelected(doc: Document) = viewModel.relink(
        oldDoc = currentDocId,
        newDoc = doc.id,
        nodeId = getNodeId(intent),
        path = path,
    )

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.doc_list_menu, menu)

        // The action view is replaced on every menu inflation, so listeners are set again each
        // time.
        searchView = (menu.findItem(R.id.menu_group_search).actionView as SearchView).also {
            SearchViewUtils.fixSearchViewLayout(it)
        }
        searchView?.setMaxWidth(Int.MAX_VALUE)
        // A restored query is applied straight to the recycler, without the 300 ms debounce.
        if (currentQuery.isNotBlank()) {
            searchView?.setQuery(currentQuery, false)
            applyPattern(currentQuery)
            searchView?.setIconified(false)
        }
        if (queryFocused) {
            searchView?.setIconified(false)
        }
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text becomes an empty string, which clears the pattern once debounced.
                querySubject.onNext(newText ?: "")
                return true
            }

            override fun onQueryTextSubmit(query: String?) = true
        })
        searchView?.setOnCloseListener(::onSearchClosed)
        return true
    }

    private fun onSearchClosed(): Boolean {
        // Returning false lets the SearchView run its normal close handling after the pattern is
        // cleared.
        querySubject.onNext("")
        return false
    }

    private fun onRetryClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.refresh(true)
    }

    /**
     * Only the last text within 300 ms reaches applyPattern. Example: typing "a", "ab", "abc"
     * quickly sets the pattern once, to "abc", on the main thread.
     */
    private fun subscribeQueryChanges() = querySubject
        .debounce(300, TimeUnit.MILLISECONDS)
        .observeOn(RxSchedulers.mainThread())
        .subscribe(::applyPattern)

    private fun applyPattern(pattern: String) {
        binding.recycler.pattern = pattern
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View?) {
        onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A blank query is not saved, so onCreate falls back to an empty query.
        if (searchView?.query?.isNotBlank() == true) {
            outState.putString(PARAM_QUERY, searchView!!.query.toString())
        }
        outState.putBoolean(PARAM_QUERY_FOCUS, SearchViewUtils.isSearchInputFocused(this))
    }

    companion object {

        private const val PARAM_QUERY = "query_key"
        private const val PARAM_QUERY_FOCUS = "query_focus_key"
        private const val DOC_ID_KEY = "document_id"
        private const val NODE_ID = "node_id_key"
        private const val PATH = "cloud_path"
        /**
         * The result key has the same string value as the PATH input key.
         */
        private const val OUT_KEY_PATH = "cloud_path"

        fun start(
            ctx: Activity,
            initialDocId: Int,
            nodeId: String?,
            cloudPath: String,
        ) {
            Intent(ctx, ChangeDocTypeActivity::class.java).run {
                putExtra(DOC_ID_KEY, initialDocId)
                // The node id is optional here, but buildRelinkCompletable requires it unless
                // initialDocId is Int.MIN_VALUE.
                nodeId?.let { putExtra(NODE_ID, it) }
                putExtra(PATH, cloudPath)
                ctx.startActivityForResult(this, 232)
            }
        }

        private fun readDocId(intent: Intent) = intent
            .getIntExtra(DOC_ID_KEY, -1)
            .let { if (it != -1) it else throw IllegalArgumentException("can't start without doc") }

        fun getNodeId(intent: Intent): String? = intent.getStringExtra(NODE_ID)

        /**
         * A missing path throws during onCreate.
         */
        fun getCloudPath(intent: Intent): String = intent.getStringExtra(PATH)
            ?: throw IllegalStateException("path cannot be null")

        /** The path the result hands back under OUT_KEY_PATH. */
        fun getRemovedPath(intent: Intent?): String? = intent?.getStringExtra(OUT_KEY_PATH)

    }

    override fun onStart() {
        super.onStart()
        // Both subscriptions are made on every start; disposeWhenDestroyed disposes them at
        // ON_STOP (LifecycleStopObserver), so each start has exactly one of each.
        disposeWhenDestroyed { subscribeQueryChanges() }
        // Document clicks call viewModel.relink only while this subscription is active.
        disposeWhenDestroyed { subscribeDocumentSelection() }
    }
}
