/*
 * Shows an activation view for a Document, started for result from a fragment, and reports back
 * whether document recognition ended up enabled. onCreate reads the Document extra, shows its
 * icon, and sends retry requests from the recognition view and the state drawer to
 * EmptyDocumentViewModel. The view model enables recognition through DocumentsApi, or skips the
 * request if the processor is already on, then posts unitList as its data. The activity sees that
 * data and finishes with the activated flag set to true, while close or a negative listener answer
 * finishes with false.
 */
package ru.pelraro.cloud.documents.ui.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.lifecycle.rx.disposeWhenDestroyed
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import documents.DocumentViewHolder
import io.reactivex.Completable
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.databinding.ActivityEmptyDocumentBinding
import ru.pelraro.cloud.databinding.DocumentAlbumActivationViewBinding
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.repo.net.DocumentsApi
import ru.pelraro.cloud.library.viewmodel.viewmodel.ViewModelWithSchedulers
import state.simple.SimpleState

class DocumentEmptyActivity : DocumentEmptyActivityBase() {

    companion object {

        private const val DOCUMENT_ITEM_KEY = "document_item_key"

        private const val ACTIVATED_STATE_KEY = "activated_state"

        private const val REQUEST_CODE = 111

        fun start(fragment: Fragment, item: Document) {
            val intent = Intent(fragment.context, DocumentEmptyActivity::class.java)
            intent.putExtra(DOCUMENT_ITEM_KEY, item)
            fragment.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * This is true only for this activity's request code, RESULT_OK and an activated flag of
         * true. A null bundle or a missing key gives false.
         */
        fun isActivationResult(resultCode: Int, requestCode: Int, data: Bundle?): Boolean {
            return requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK &&
                data != null && data.getBoolean(ACTIVATED_STATE_KEY, false)
        }
    }

    /**
     * The flag is written into the activity's own launch intent, so the result also carries the
     * document extra. The result code is always RESULT_OK, so callers must read the flag to tell
     * the outcomes apart.
     */
    private fun finishWithResult(activated: Boolean) {
        intent.putExtra(ACTIVATED_STATE_KEY, activated)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @Inject
    lateinit var documentsApi: DocumentsApi

    /**
     * The factory passes a lazy wrapper, so the lateinit documentsApi is read only on first use in
     * retryActivation, not when the view model is built.
     */
    private val viewModel: EmptyDocumentViewModel by lazy {
        return@lazy ViewModelProviders.of(this@DocumentEmptyActivity, ViewModelFactory(this@DocumentEmptyActivity))
            .get(EmptyDocumentViewModel::class.java)
    }

    private val binding: ActivityEmptyDocumentBinding by viewBinding(CreateMethod.BIND)

    private val activationBinding: DocumentAlbumActivationViewBinding
        get() = binding.recognitionView.binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_empty_document)
        activationBinding.close?.visibility = View.VISIBLE
        activationBinding.close?.setOnClickListener {
            finishWithResult(false)
        }
        // A missing extra or one that is not a Document fails fast, before the view model is
        // touched.
        if (intent.getSerializableExtra(DOCUMENT_ITEM_KEY) !is Document) {
            throw IllegalStateException("need document")
        }
        val item = intent.getSerializableExtra(DOCUMENT_ITEM_KEY) as Document
        activationBinding.image.setImageResource(DocumentViewHolder.getIconRes(item.id))
        viewModel.liveState.observe(this@DocumentEmptyActivity) {
            binding.stateDrawer.state = it
            // This is an equality check against unitList. The initial state holds an empty list,
            // so only withData(unitList) after a successful activation finishes with true.
            if (it.data == viewModel.unitList) {
                finishWithResult(true)
            }
        }
        // A true value retries activation, and false closes with activated set to false.
        binding.recognitionView.setListener {
            if (it) {
                viewModel.retryActivation()
            } else {
                finishWithResult(false)
            }
        }
        activationBinding.close?.setOnClickListener {
            finishWithResult(false)
        }
    }

    override fun onStart() {
        super.onStart()
        disposeWhenDestroyed {
            binding.stateDrawer.retryClicks
                .subscribe { viewModel.retryActivation() }
        }
    }

    private class ViewModelFactory(
        private val activity: DocumentEmptyActivity,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and an EmptyDocumentViewModel is always built. The cast is
            // sound only because the activity requests that class.
            return EmptyDocumentViewModel(lazy { activity.documentsApi }) as T
        }
    }

    class EmptyDocumentViewModel(
        private val documentsApiLazy: Lazy<DocumentsApi>
    ) : ViewModelWithSchedulers<SimpleState<Unit>>(SimpleState(wait = false, error = null, data = listOf())) {

        /**
         * This one-element list marks success, as opposed to the initial empty list.
         */
        val unitList: List<Unit> = listOf(Unit)

        fun retryActivation() {
            addSubscription {
                // The state is set to waiting before the request starts, so the drawer shows
                // progress while it runs.
                updateState { withWaiting() }
                // If the processor is already enabled, no request is sent. The completable
                // finishes at once and records an analytics clash event.
                val enablingCompletable: Completable = if (!documentsApiLazy.value.processor.enabled) {
                    applySingleSchedulers(documentsApiLazy.value.enableRecognition(true, "EMPTY_DOCUMENT"))
                        .toCompletable()
                } else {
                    Completable.complete().doOnComplete {
                        Analytics.trackDocumentRequestClash("enabling_intent ${Analytics.DocumentAnalytics.Source.EMPTY_DOCUMENT}")
                    }
                }
                // On completion, either branch marks the processor enabled from the EMPTY_DOCUMENT
                // source and posts unitList. An error from enableRecognition goes into the state
                // through withError.
                enablingCompletable.subscribe({
                    documentsApiLazy.value.processor.setEnabledFromSource(true, Analytics.DocumentAnalytics.Source.EMPTY_DOCUMENT)
                    updateState { withData(unitList) }
                }, { e ->
                    updateState { withError(e) }
                })
            }
        }
    }

}
