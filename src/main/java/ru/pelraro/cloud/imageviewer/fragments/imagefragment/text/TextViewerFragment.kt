/*
 * Shows the text content of a cloud media item as one viewer page, loading it through
 * TextViewerViewModel and rendering it with layout precomputed off the main thread. onCreate reads
 * the item and a selection flag from the arguments, and onCreateView inflates a wrapping or
 * non-wrapping text view chosen by mime type. onViewCreated hands the view model two stream
 * openers, one for the local file and one for the download cache, and wires up retry and tap
 * handling. The view model's state drives updateUi, which switches between progress, error and
 * text. Entering or leaving full screen animates the container padding between zero and the
 * toolbar-plus-status-bar height on top and the bottom-bar height below.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

import android.annotation.SuppressLint
import android.content.res.TypedArray
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.text.PrecomputedTextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.cache3.DownloadCache
import transfer.DownloadRequest
import payment.listeners.Toggleable
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.NoWrapTextViewBinding
import ru.pelraro.cloud.databinding.ViewerPageTextBinding
import ru.pelraro.cloud.databinding.WrapTextViewBinding
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.item.CloudMediaItem
import vk.team.cloud.logger.facade.CloudLogger

class TextViewerFragment : TextViewerHiltFragment() {

    private val viewModel by viewModels<TextViewerViewModel>()
    private var binding: ViewerPageTextBinding? = null
    private var toolbarHeight: Int = 0
    /**
     * Throws when binding is null, which is before onCreateView and after onDestroyView, so the
     * padding animation must only run while the view exists.
     */
    private val requireBinding
        get() = binding!!
    private var topInset: Int = 0
    /**
     * For example, a toolbar of 56 px and a top inset of 24 px give 80 px.
     */
    private val totalTopOffset
        get() = toolbarHeight + topInset
    /**
     * Set from the arguments in onCreate, or set to true once the page becomes visible to the
     * user.
     */
    private var wasSelected: Boolean = false


    private class PaddingAnimation(
        private val fullScreen: Boolean,
        private val fragment: TextViewerFragment
    ) : Animation() {
        /**
         * k runs from 1 to 0 when entering full screen, so the padding shrinks, and from 0 to 1
         * when leaving it; at interpolatedTime 0.5 with an 80 px offset the top padding is 40 px.
         * The offsets are read again on every frame.
         */
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            val k = if (fullScreen) 1 - interpolatedTime else interpolatedTime
            val top = (fragment.totalTopOffset * k).toInt()
            val bottom = (fragment.bottomPadding * k).toInt()
            fragment.requireBinding.textContainer.setPadding(0, top, 0, bottom)
        }
    }

    /**
     * Deliberately empty overrides that skip super, so no guide is shown on text pages.
     */
    @SuppressLint("MissingSuperCall")
    override fun hideGuide() {
    }

    @SuppressLint("MissingSuperCall")
    override fun showGuide() {
    }

    override fun applyFullScreen(fullScreen: Boolean) {
        PageUtils.setControlsVisible(context, !fullScreen)
        val animation = PaddingAnimation(fullScreen, this).apply {
            duration = 200L
        }
        requireBinding.textContainer.startAnimation(animation)
        // The light status-bar appearance is requested only while in full screen.
        setStatusBarLightMode(lightMode = fullScreen)
    }

    private fun setStatusBarLightMode(lightMode: Boolean) {
        WindowCompat.getInsetsController(requireActivity().window, requireView()).setAppearanceLightStatusBars(lightMode)
    }

    private val bottomPadding
        get() = if (isLandscape() && isLargeScreen.not()) 0f else resources.getDimension(R.dimen.sbs_height)

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.state.observe(viewLifecycleOwner, ::updateUi)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mediaItem = it.getSerializable("EXTRA_C_MEDIA_DATA") as CloudMediaItem
            // If the key is missing, wasSelected keeps its current value.
            wasSelected = it.getBoolean("args_is_selected", wasSelected)
        }
        /* Trigger view for initial text viewer */
        if (savedInstanceState == null && wasSelected) {
            // Analytics are sent only on a fresh creation of a page that was already selected.
            // Removing the key means a later onCreate no longer reads the flag from the arguments.
            sendAnalytics(false, true)
            arguments?.remove("args_is_selected")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no arguments, getInt returns 0, which selects the non-wrapping layout.
        val arguments = arguments ?: Bundle()
        val mimeType = arguments.getInt("EXTRA_MIME_TYPE")
        binding = ViewerPageTextBinding.inflate(inflater, container, false)
        // The chosen layout attaches itself to textContainer. The lateinit textView must be
        // assigned here because onViewCreated uses it.
        textView = if (isWrapMimeType(mimeType)) {
            WrapTextViewBinding.inflate(inflater, requireBinding.textContainer, true).textView
        } else {
            NoWrapTextViewBinding.inflate(inflater, requireBinding.textContainer, true).textView
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The flag only ever turns true; hiding the page does not reset it.
        if (isVisibleToUser) {
            wasSelected = true
        }
    }

    // Only this mime type is shown with line wrapping
    private fun isWrapMimeType(mimeType: Int): Boolean {
        return mimeType == 25
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logs the failure and returns null when the file cannot be opened; the view model
        // receives this opener as a function reference.
        fun openLocalStream(fileDownloadInfo: DownloadRequest): InputStream? {
            val localUri = Uri.fromFile(File(fileDownloadInfo.localPath))
            try {
                return view.context.contentResolver.openInputStream(localUri)
            } catch (exc: FileNotFoundException) {
                CloudLogger.cLogE(exc) {
                    "Error when trying to open InputStream."
                }
            }
            return null
        }

        fun openCachedStream(fileDownloadInfo: DownloadRequest): InputStream? {
            // The cache entry is looked up by the file's hash.
            val cachedFile = DownloadCache.getInstance()
                .open(applicationOrNull, fileDownloadInfo.fileInfo.hash)
            val localUri = Uri.fromFile(File(cachedFile?.file?.absolutePath.orEmpty()))
            try {
                return applicationOrNull.contentResolver.openInputStream(localUri)
            } catch (exc: FileNotFoundException) {
                CloudLogger.cLogE(exc) {
                    "Error when trying to open InputStream."
                }
            }
            return null
        }
        mediaItem?.let {
            viewModel.loadItem(it, ::openLocalStream, ::openCachedStream)
        }
        // Retry reloads the item with the same two openers.
        requireBinding.errorArea.errorButton.setOnClickListener {
            mediaItem?.let {
                viewModel.loadItem(it, ::openLocalStream, ::openCachedStream)
            }
        }
        textView.setOnClickListener {
            val containerActivity = activity as Toggleable?
            if (containerActivity != null) {
                // Taps toggle the activity's enabled state only while the error area is not
                // visible.
                if (requireBinding.errorArea.errorArea.visibility != View.VISIBLE) {
                    containerActivity.isEnabled = !containerActivity.isEnabled
                }
            }
        }
        // obtainStyledAttributes yields -1 here if the attribute does not resolve to a dimension.
        toolbarHeight = themeDimensionPixelSize(R.attr.actionBarSize)
        // The top inset is taken once, from the first insets dispatched to the view
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (topInset == 0) {
                topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    @Suppress("DEPRECATION")
    override fun updateTitle() {
        setTitleText(PageUtils.getItemInfo(requireContext(), mediaItem))
    }

    private fun showText(data: String) {
        requireBinding.textContainer.setVisible(true)
        requireBinding.errorArea.errorArea.setVisible(false)
        setProgressVisible(false)
        textView.setTextAsync(data)
    }

    /**
     * Metrics are read on the main thread, PrecomputedText is built on Dispatchers.Default, and
     * then the same params are applied before setPrecomputedText, which requires that the text and
     * the view's params match.
     */
    private fun TextView.setTextAsync(text: String) {
        lifecycleScope.launch {
            val textMetricsParams = TextViewCompat.getTextMetricsParams(this@setTextAsync)
            val precomputedText = withContext(Dispatchers.Default) {
                PrecomputedTextCompat.create(text, textMetricsParams)
            }
            TextViewCompat.setTextMetricsParams(this@setTextAsync, textMetricsParams)
            TextViewCompat.setPrecomputedText(this@setTextAsync, precomputedText)
        }
    }

    lateinit var textView: TextView

    /**
     * Loading takes priority over error, and error over data; a state with empty data and neither
     * flag leaves the UI unchanged.
     */
    private fun updateUi(viewState: TextViewerViewState) {
        when {
            viewState.isLoading -> showContentState()
            viewState.hasError -> showErrorState()
            viewState.data.isNotEmpty() -> showText(viewState.data)
        }
    }

    private fun showContentState() {
        requireBinding.textContainer.setVisible(false)
        requireBinding.errorArea.errorArea.setVisible(false)
        setProgressVisible(true)
    }

    private fun showErrorState() {
        requireBinding.textContainer.setVisible(false)
        setProgressVisible(false)
        requireBinding.errorArea.errorArea.setVisible(true)
        requireBinding.errorArea.errorButton.setVisible(true)
    }

    private fun themeDimensionPixelSize(@AttrRes attrRes: Int): Int {
        val attrs = intArrayOf(attrRes)
        var ta: TypedArray? = null
        // The TypedArray is recycled in finally, even if the lookup throws.
        return try {
            ta = requireContext().obtainStyledAttributes(attrs)
            ta.getDimensionPixelSize(0, -1)
        } finally {
            ta?.recycle()
        }
    }

    companion object FACTORY {
        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            val fragment = TextViewerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
