/*
 * Shows a file in a WebView inside a viewer page. The view model works out the URL in a coroutine,
 * and its state flow picks which of three areas is visible: the progress indicator, the web
 * container, or an error area with a retry button. The WebView client is built lazily from the
 * injected helpers and the "PATH" argument, and it reports load errors and redirects back to the
 * view model. The status bar inset and action bar height give the container's offsets. These are
 * applied as margins or as animated padding, depending on the item's mime type, each time
 * full-screen mode changes.
 */
package ru.pelraro.cloud.ui.viewer.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import payment.listeners.Toggleable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ViewerPageWebViewBinding
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.ui.viewer.shared.webview.LoadingUrlHandler
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource
import ru.pelraro.cloud.ui.viewer.shared.webview.WebViewerWebViewClient
import ru.pelraro.cloud.utils.ssl.TlsChecker
import ru.pelraro.cloud.viewer.config.provider.BaseUrlsConfigProvider
import ru.pelraro.ui.utils.ViewUtils2

class WebViewViewerFragment : WebViewViewerFragmentBase() {

    private val binding: ViewerPageWebViewBinding by viewBinding(CreateMethod.BIND)
    private var toolbarHeight = 0
    private var bottomInset = 0
    private var topInset = 0

    /**
     * Top offset is the action bar height plus the status bar inset, e.g. 56 + 24 gives 80 px.
     */
    private fun getTotalOffset(): Int = toolbarHeight + topInset

    private val viewModel: WebViewViewerViewModel by viewModels()

    @Inject
    lateinit var tlsChecker: TlsChecker

    @Inject
    lateinit var baseUrlsConfigProvider: BaseUrlsConfigProvider

    @Inject
    lateinit var loadingUrlHandler: LoadingUrlHandler

    /**
     * Lazy creation puts off reading the lateinit injected fields until first use in
     * onViewCreated, instead of reading them when the fragment is constructed.
     */
    private val webViewerWebViewClient: WebViewerWebViewClient by lazy {
        WebViewerWebViewClient(
            tlsChecker = tlsChecker,
            baseUrlsConfigProvider = baseUrlsConfigProvider,
            loadingUrlHandler = loadingUrlHandler,
            filePath = arguments?.getString("PATH"),
            onError = viewModel::onReceivedErrorFromWebView,
            onRedirected = viewModel::onUrlRedirected
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.viewer_page_web_view, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.webView) {
            // The client is attached before startLoading runs, so the first loadUrl from showUrl
            // already goes through it.
            webViewClient = webViewerWebViewClient
            settings.javaScriptEnabled = true
        }

        // Collecting in the view lifecycle scope stops updates once the view is destroyed, so the
        // render methods never touch a binding that is gone.
        viewModel
            .state
            .onEach {
                when (it) {
                    is ViewState.Loading -> showLoading()
                    is ViewState.Error -> showErrorArea()
                    is ViewState.Success -> showUrl(it.data)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        setupListeners(binding)
        startLoading(arguments)

        // Analytics is sent only on a fresh creation with no saved state, and only if the page had
        // already been marked visible before its view was built.
        if (savedInstanceState == null && wasVisibleToUser) {
            sendAnalytics(isEdit = false, isFullRender = true)
        }
    }

    /**
     * Sticky flag: it becomes true on the first visible hint and is never reset to false.
     */
    private var wasVisibleToUser: Boolean = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            wasVisibleToUser = true
        }
    }

    override fun updateTitle() {
        setTitleText(PageUtils.getItemInfo(requireContext(), mediaItem))
    }

    private fun showLoading() = with(binding) {
        webviewContainer.setVisible(false)
        errorArea.errorArea.setVisible(false)
        setProgressVisible(true)
    }

    private fun showUrl(data: String) = with(binding) {
        webviewContainer.setVisible(true)
        errorArea.errorArea.setVisible(false)
        setProgressVisible(false)
        webView.loadUrl(data)
        // The container was just made visible, so in practice the page controls show only when the
        // viewer is not full screen.
        PageUtils.setControlsVisible(
            context,
            webviewContainer.visibility == View.VISIBLE && !PageUtils.isFullScreen(context)
        )
    }

    private fun showErrorArea() = with(binding) {
        webviewContainer.setVisible(false)
        setProgressVisible(false)
        errorArea.errorArea.setVisible(true)
        errorArea.errorButton.setVisible(true)
    }

    private fun setupListeners(binding: ViewerPageWebViewBinding) = with(binding) {
        webviewContainer.setOnClickListener {
            val activity = activity as Toggleable?
            if (activity != null) {
                // While the error area is showing, taps on the container do not toggle the
                // activity.
                if (errorArea.errorArea.visibility == View.VISIBLE) return@setOnClickListener
                activity.isEnabled = !activity.isEnabled
            }
        }
        errorArea.errorButton.setOnClickListener {
            // Retry runs the whole load again, including a fresh client init, with the same
            // arguments.
            startLoading(arguments)
        }
        // If the attribute is undefined, this is -1, which lowers the total top offset by one
        // pixel.
        toolbarHeight = getDimensionFromAttr(R.attr.actionBarSize)
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            if (topInset == 0) {
                topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            }
            if (bottomInset == 0) {
                // The bottom value is read from navigation bar insets. It feeds getBottomOffset, which
                // only uses it on large screens.
                bottomInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    private fun startLoading(bundle: Bundle?) {
        lifecycleScope.launch {
            // The client's init result is passed as the locale config. The source is null when the
            // "VIEWER_SOURCE" argument is missing or is not a ViewerSource.
            viewModel.loadUrl(
                localeConfig = webViewerWebViewClient.init(),
                source = bundle?.getSerializable("VIEWER_SOURCE") as? ViewerSource
            )
        }
    }

    private fun getDimensionFromAttr(attributeIds: Int): Int {
        val attri = intArrayOf(attributeIds)
        val ta = requireContext().obtainStyledAttributes(attri)
        return try {
            // Index 0 is used because only one attribute was requested. The finally block recycles
            // the TypedArray even if the read throws.
            ta.getDimensionPixelSize(0, -1)
        } finally {
            ta.recycle()
        }
    }

    /**
     * On a large screen with a 48 px navigation bar this gives 48. Otherwise it is always 0.
     */
    private fun getBottomOffset(): Int = if (isLargeScreen) bottomInset else 0

    override fun showGuide() {}

    override fun hideGuide() {}

    override fun applyFullScreen(fullScreen: Boolean) {
        PageUtils.setControlsVisible(context, binding.webviewContainer.visibility == View.VISIBLE && !fullScreen)
        val item = mediaItem
        if (item != null) {
            when {
                // Items of mime type 8 or in an error state animate their padding over 200 ms. All
                // other items switch margins at once, and both margins are zero in full screen or
                // landscape.
                item.mimeType == 8 || FileStateCodes.isErrorState(item.mimeType) -> {
                    val animation = PaddingAnimation(fullScreen)
                    animation.duration = 200
                    binding.webviewContainer.startAnimation(animation)
                }
                else -> ViewUtils2.setMargins(
                    binding.webviewContainer,
                    top = if (!fullScreen && !isLandscape) getTotalOffset() else 0,
                    bottom = if (!fullScreen && !isLandscape) getBottomOffset() else 0
                )
            }
        }

        // The status bar appearance is set to light exactly when the viewer is full screen.
        setLightStatusBar(fullScreen)
    }

    private fun setLightStatusBar(isLightMode: Boolean) {
        WindowCompat.getInsetsController(
            requireActivity().window,
            requireView()
        ).isAppearanceLightStatusBars = isLightMode
    }

    private inner class PaddingAnimation(val fullScreen: Boolean) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // The factor runs from 1 to 0 when entering full screen and from 0 to 1 when leaving
            // it. For example, an 80 px offset halfway through gives 40 px of top padding.
            val padTop: Float = if (fullScreen) {
                1 - interpolatedTime
            } else {
                interpolatedTime
            }
            with(binding.webviewContainer) {
                setPadding(
                    0, (getTotalOffset() * padTop).toInt(),
                    0, (getBottomOffset() * padTop).toInt()
                )
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): WebViewViewerFragment =
            WebViewViewerFragment().apply {
                // The bundle supplies the "PATH" and "VIEWER_SOURCE" keys that this fragment
                // reads.
                arguments = bundle
            }
    }
}
