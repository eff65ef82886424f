package ru.pelraro.cloud.documents.ui.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.databinding.DocumentAlbumFragmentBinding
import ru.pelraro.cloud.databinding.DocumentImageViewBinding
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.documents.domain.UploadingInteractor
import ru.pelraro.cloud.documents.repo.DocumentCursor
import ru.pelraro.cloud.documents.repo.UploadingDocRetrier
import ru.pelraro.cloud.documents.repo.observeDocumentLoadingStatus
import ru.pelraro.cloud.documents.ui.album.opener.EpubDocumentOpener
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.PermissionsRequestTrackerDelegate
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import javax.inject.Inject

/**
 * The images of one document (DocumentAlbumActivity's root): the uploads into it, their linking and
 * the linked images, with selection and the activation offer when recognition is off.
 */
class DocumentAlbumFragment : DocumentAlbumFragmentBase() {

    @Inject lateinit var viewModelFactory: DocumentAlbumVM.Factory
    @Inject lateinit var largeFileUploadOptionController: LargeFileUploadOptionController
    @Inject lateinit var documentsProcessor: DocumentsProcessor
    @Inject lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    @Inject lateinit var uploadHelper: UploadHelper
    @Inject lateinit var themeProvider: ThemeProvider
    @Inject lateinit var thumbBind: ThumbBind
    @Inject lateinit var readStoragePermissionsDelegate: ReadStoragePermissionsDelegate
    @Inject lateinit var writeStoragePermissionsDelegate: WriteStoragePermissionsDelegate
    @Inject lateinit var permissionsRequestTrackerDelegateFactory: PermissionsRequestTrackerDelegate.Factory
    @Inject lateinit var epubDocumentOpener: EpubDocumentOpener
    @Inject lateinit var overQuotaDialogHelper: OverQuotaDialogHelper
    @Inject lateinit var dirsProvider: DirsProvider
    @Inject lateinit var imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker

    private var binding: DocumentAlbumFragmentBinding? = null
    private val adapter = ImagesAdapter()
    private val selected = linkedSetOf<DocumentLinkState>()
    private var selectionMode = false

    private val documentId: Int?
        get() = (arguments?.getSerializable(EXTRA_DATA) as? Document)?.id

    private val viewModel by viewModels<DocumentAlbumVM> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactory.create(
                createUploadingInteractor(),
                Analytics.getDocumentAnalytics(),
                RxSchedulers.io(),
                RxSchedulers.ui()
            ) as T
        }
    }

    private fun createUploadingInteractor() = UploadingInteractor(
        documentObserver = observeDocumentLoadingStatus(requireContext(), documentId ?: -1),
        uploadRetryer = UploadingDocRetrier(requireContext()),
        uploadHelper = uploadHelper,
        largeFileUploadOptionController = largeFileUploadOptionController
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        DocumentAlbumFragmentBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.myDocumentsRecycler.adapter = adapter
        binding.swiperefreshImage.setOnRefreshListener { refresh() }
        binding.includeRecognition.setListener { viewModel.onActivationSuggestResult(it) }
        viewModel.liveState.observe(viewLifecycleOwner, ::render)
        if (savedInstanceState == null) {
            viewModel.init(documentId)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.resumeUploads()
    }

    override fun onPause() {
        super.onPause()
        viewModel.pauseUploads()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun render(state: DocumentAlbumVM.State) {
        val binding = binding ?: return
        binding.swiperefreshImage.isRefreshing = false
        binding.progressArea.isVisible = state.wait && state.data.isEmpty()
        binding.errorArea.isVisible = state.error != null && state.data.isEmpty()
        binding.includeRecognition.isVisible = state.needSuggestActivation
        binding.includeEmptyView.root.isVisible =
            !state.wait && state.error == null && !state.needSuggestActivation && state.data.isEmpty()
        selected.retainAll(state.data.toSet())
        adapter.submit(state.data)
    }

    /** Reloads the document's images. */
    fun refresh() {
        viewModel.init(documentId)
    }

    /** A move into the document finished with failures: the album is reloaded to show what arrived. */
    fun handleResult() {
        refresh()
    }

    /** Uploads into the document completed, failed or were deleted while the screen was open. */
    fun hasChanges(): Boolean = viewModel.uploadActivityStarted

    /** A back press first leaves selection mode. */
    fun handleBackPressed(): Boolean {
        if (!selectionMode) return false
        setSelectionMode(false)
        return true
    }

    override fun getSelectedCount(): Int = selected.size

    override fun getSelectedFiles(): List<CloudFile> =
        selected.filterIsInstance<DocumentLinkState.ImageState>().map { it.image.cloudFile }

    private fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
        if (!enabled) selected.clear()
        adapter.notifyDataSetChanged()
    }

    private fun onItemClick(item: DocumentLinkState) {
        if (selectionMode) {
            if (!selected.remove(item)) selected.add(item)
            if (selected.isEmpty()) setSelectionMode(false) else adapter.notifyDataSetChanged()
        } else if (item is DocumentLinkState.FailureState || item is DocumentLinkState.LinkingErrorState) {
            viewModel.retryItems(listOf(item))
        } else if (item is DocumentLinkState.ImageState) {
            openImage(item)
        }
    }

    /**
     * Opens a loaded image: an EPUB in its reader, else the document's images in the viewer (its documents menu) at this
     * one; the over-quota dialog instead when it is due.
     */
    private fun openImage(item: DocumentLinkState.ImageState) {
        val activity = activity ?: return
        if (overQuotaDialogHelper.shouldShowFor(Billing.OpenSource.DOCUMENTS)) {
            OverQuotaDialog.show(Billing.OpenSource.DOCUMENTS.analyticsValue, "overquota_dialog_when_open_files", parentFragmentManager)
            return
        }
        val file = item.image.cloudFile
        if (epubDocumentOpener.canOpenEpub(file.kind)) return epubDocumentOpener.open(activity, file, dirsProvider)
        val images = adapter.items.filterIsInstance<DocumentLinkState.ImageState>()
        val docId = documentId ?: return
        imageViewerMetricsTracker.startOpening("documents")
        ImageViewerActivity.launchDocuments(activity, VIEWER_REQUEST, images.indexOf(item), docId, viewModel.bindCursor(DocumentCursor(docId, images)))
    }

    private fun onItemLongClick(item: DocumentLinkState): Boolean {
        selectionMode = true
        selected.add(item)
        adapter.notifyDataSetChanged()
        return true
    }

    private class ImageHolder(val binding: DocumentImageViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class ImagesAdapter : RecyclerView.Adapter<ImageHolder>() {
        var items: List<DocumentLinkState> = emptyList()
            private set

        fun submit(data: List<DocumentLinkState>) {
            items = data
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ImageHolder(DocumentImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ImageHolder, position: Int) {
            val item = items[position]
            with(holder.binding) {
                loadingProgressBar.isVisible = item is DocumentLinkState.LoadingState
                if (item is DocumentLinkState.LoadingState) loadingProgressBar.setFirstProgress(item.progress)
                overlayView.isVisible =
                    item is DocumentLinkState.FailureState || item is DocumentLinkState.LinkingErrorState
                selectedView.isVisible = item in selected
                if (item is DocumentLinkState.ImageState) {
                    thumbBind.loadWithSource(item.image.nodeId ?: item.cloudPath, thumbnail, true, ThumbRequestSource.DOCUMENT_ALBUM)
                } else {
                    thumbnail.setImageURI(null as String?)
                }
                root.setOnClickListener { onItemClick(item) }
                root.setOnLongClickListener { onItemLongClick(item) }
            }
        }
    }

    companion object {
        private const val EXTRA_DATA = "EXTRA_DATA"
        private const val VIEWER_REQUEST = 60237

        fun newInstance(args: Bundle) = DocumentAlbumFragment().apply { arguments = args }
    }
}
