/*
 * A fragment that shows an office document inside a WebView and switches between a loading frame,
 * a Compose error view and the document frame as the view model's EditorState LiveData changes.
 * When the view is created it builds the error UI, sets up the WebView with JavaScript and a JS
 * bridge, starts observing state, sets the activity title, adds a weblink menu and may open an
 * edit promo sheet. On Success it fills the shared EditorConfigProvider and gives the editor host
 * to the web view client before it loads the document URL. A back press can be routed through a
 * confirmation dialog that, on confirm, turns its own callback off and passes the back press on.
 */
package team.vk.cloud.r7office.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import design.ButtonMetrics
import design.ThemeResources
import editor.state.EditorState
import app.fileinfo.FileInfo2
import javax.inject.Inject
import jsbridge.JsBridge
import jsbridge.JsBridgeInstaller
import resources.R_Layout
import resources.R_Strings
import team.vk.cloud.r7office.databinding.R7ViewerLayoutBinding
import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle
import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics
import team.vk.cloud.r7office.dependencies.IR7OfficePreferences
import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog
import team.vk.cloud.r7office.domain.analytics.R7TechAnalytics
import team.vk.cloud.r7office.domain.feature.R7OfficeModel
import team.vk.cloud.r7office.domain.model.EditorConfigModel
import team.vk.cloud.r7office.presentation.editpromo.R7EditPromoDialog
import team.vk.cloud.r7office.presentation.r7webview.EditorConfigProvider
import team.vk.cloud.r7office.presentation.r7webview.R7WebInterface
import team.vk.cloud.r7office.presentation.r7webview.R7WebViewClient
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase
import ui.error.ErrorView
import ru.pelraro.cloud.utils.DeviceUtils

/**
 * The injected dependencies are lateinit, so they must be set before onViewCreated, where most of
 * them are first used.
 */
class R7WebviewViewerFragment : R7WebviewViewerFragmentBase() {
    @Inject
    lateinit var analytics: R7Analytics

    @Inject
    lateinit var techAnalytics: R7TechAnalytics

    @Inject
    lateinit var r7WebViewClient: R7WebViewClient

    @Inject
    lateinit var tooltip: IR7OfficeTooltip

    @Inject
    lateinit var weblinkDialog: IR7OfficeWeblinkDialog

    @Inject
    lateinit var r7OfficeCreateTitle: IR7OfficeCreateTitle

    @Inject
    lateinit var r7OfficeFilesAnalytics: IR7OfficeFilesAnalytics

    @Inject
    lateinit var editorConfigProvider: EditorConfigProvider

    @Inject
    lateinit var saasBillingInfoUseCase: GetSaasBillingInfoUseCase

    @Inject
    lateinit var r7OfficePreferences: IR7OfficePreferences
    /**
     * BIND binds to the view that onCreateView inflates and does not inflate one itself, so that
     * method must inflate the matching r7_viewer_layout.
     */
    private val binding: R7ViewerLayoutBinding by viewBinding(CreateMethod.BIND)
    /**
     * The model is parsed from the arguments once, on first access, and the same instance is
     * reused after that.
     */
    private val officeModel: R7OfficeModel by lazy {
        arguments.getModelFromBundle()
    }
    private val viewModel: R7WebviewViewerViewModel by viewModels()
    /**
     * The callback is built disabled, so the dispatcher passes back presses on to other handlers
     * until isEnabled becomes true.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }
    private var topInset = 0
    private var bottomInset = 0
    /**
     * This is lazy because requireContext throws until the fragment is attached.
     */
    private val statusBarHeight: Int by lazy {
        DeviceUtils.getStatusBarHeight(requireContext())
    }

    companion object {
        /**
         * The fragment keeps its own copy of the caller's bundle, so later puts into the caller's
         * bundle do not reach it.
         */
        fun newInstance(bundle: Bundle) = R7WebviewViewerFragment().apply {
            arguments = Bundle(bundle)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with the fragment as lifecycle owner removes the callback automatically when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R_Layout.r7_viewer_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()
        setupWebView()
        observeState()
        updateTitle()
        requireActivity().addMenuProvider(
            WeblinkMenuProvider(
                requireActivity(),
                weblinkDialog,
                officeModel
            ),
            viewLifecycleOwner
        )
        // savedInstanceState is null only on a fresh open, so the open is not tracked again after
        // a configuration change.
        sendOpenAnalytics(savedInstanceState)
        showEditPromo()
    }

    private fun sendOpenAnalytics(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            officeModel.let {
                r7OfficeFilesAnalytics.trackFileOpen(
                    mimeType = it.mimeType,
                    name = it.name,
                    parent = it.parentFolder,
                    size = it.size,
                    isEdit = it.editorMode == EditorConfigModel.Mode.EDIT
                )
            }
        }
    }

    private fun updateTitle() {
        activity?.let {
            it.title = r7OfficeCreateTitle.createTitle(it, officeModel)
        }
    }

    private fun setupView() {
        // Only the Error state draws anything in this view; for the other states the view is
        // hidden by showLoading or showViewer.
        binding.composeView.setContent {
            val viewedZone by viewModel.state.observeAsState()
            when (val viewState = viewedZone) {
                is EditorState.Error -> {
                    ErrorView(
                        title = if (viewState.isNetworkException) getString(R_Strings.error_network_title) else getString(
                            R_Strings.error_title
                        ),
                        description = if (viewState.isNetworkException) getString(R_Strings.error_network_text) else getString(
                            R_Strings.error_text
                        ),
                        onRefreshClick = viewModel::onErrorButtonClick
                    )
                }

                is EditorState.Loading,
                is EditorState.Success,
                null,
                -> {

                }
            }
        }

        binding.overlayFrame.setBackgroundResource(ThemeResources.background)
        binding.topFrame.setBackgroundResource(android.R.color.transparent)

        // For example, a system bar top of 24 and a statusBarHeight of 24 give a topInset of 48.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.topFrame) { _, insets ->
            topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top + statusBarHeight
            bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            insets
        }
    }

    private fun observeState() {
        // The observer is bound to viewLifecycleOwner, and LiveData replays its last value to it,
        // so a recreated view shows the current state again.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is EditorState.Success -> {
                    showDocument(state)
                }

                is EditorState.Loading -> {
                    showLoading()
                }

                is EditorState.Error -> {
                    showErrorState()
                }
            }
        }
    }

    /**
     * The provider is filled and the client gets the host before loadUrl, so both are set before
     * the page starts loading.
     */
    private fun showDocument(state: EditorState.Success) {
        editorConfigProvider.r7Config = state.content.r7Config
        updateEditorConfig(state)
        r7WebViewClient.editorHost = Uri.parse(state.content.url).host
        binding.webView.loadUrl(state.content.url)
        showViewer(state.content.mode)
    }

    /**
     * The three frames act as a switch: Success shows topFrame, Loading shows bottomFrame, and
     * Error shows composeView.
     */
    private fun showViewer(mode: EditorConfigModel.Mode) {
        binding.apply {
            composeView.isVisible = false
            bottomFrame.isVisible = false
            topFrame.isVisible = true
        }
        applyMode(mode)
    }

    /**
     * User fields come from the loaded content. File info comes from the fragment arguments, not
     * from the server response.
     */
    private fun updateEditorConfig(state: EditorState.Success) {
        editorConfigProvider.apply {
            userEmail = state.content.userEmail
            userType = state.content.userType
            updateFileInfo(
                FileInfo2(
                    name = officeModel.name,
                    size = officeModel.size,
                    extension = officeModel.extension,
                    isWeblinkEnabled = officeModel.isWebLinkEnabled
                )
            )
        }
    }

    private fun showLoading() {
        binding.apply {
            composeView.isVisible = false
            bottomFrame.isVisible = true
            topFrame.isVisible = false
        }
    }

    private fun showErrorState() {
        binding.apply {
            composeView.isVisible = true
            bottomFrame.isVisible = false
            topFrame.isVisible = false
        }
        // Because LiveData replays its value, an Error state is tracked again each time the view
        // is recreated while that state is still current.
        analytics.trackError(officeModel.extension)
    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        binding.webView.apply {
            settings.apply {
                // The editor page and the JS bridge both need JavaScript.
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                loadWithOverviewMode = true
                // LOAD_NO_CACHE makes the WebView load from the network and never from its cache.
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
            }

            // Load errors reported by the client go to the view model before the client is
            // attached to the WebView.
            r7WebViewClient.setOnErrorListener(viewModel::onWebviewError)
            webViewClient = r7WebViewClient

            // The bridge is installed after the settings are applied, so it is in place before
            // showDocument calls loadUrl.
            JsBridgeInstaller.install(webView = this, scriptInteraction = createJsBridge())
        }
    }

    /**
     * Each bridge callback forwards to a handler below. The revision is widened to Long before it
     * is passed on.
     */
    private fun createJsBridge(): JsBridge {
        return JsBridge.create(scriptInteraction = R7WebInterface(
            onReady = { onEditorReady() },
            onRevisionUpdated = { onRevisionChanged(it.toLong()) },
            onDocumentStateChange = { onDocumentStateChanged(it) },
        ))
    }

    // The editor callbacks are not handled by this screen.
    private fun onEditorReady() {
    }

    private fun onRevisionChanged(revision: Long) {
    }

    private fun onDocumentStateChanged(documentState: R7WebInterface.DocumentState) {
    }

    private fun showExitDialog() {
        AlertDialog.Builder(requireContext(), ButtonMetrics.alertDialogTheme)
            .setTitle(R_Strings.exit_dialog_title)
            .setMessage(R_Strings.exit_dialog_message)
            .setPositiveButton(R_Strings.exit_dialog_positive) { dialog, _ ->
                dialog.dismiss()
                // The callback is turned off before the back press is dispatched again, so the
                // dispatcher goes on to the next handler instead of showing this dialog again.
                backPressedCallback.isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            .setNegativeButton(R_Strings.exit_dialog_negative) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun applyMode(mode: EditorConfigModel.Mode) {
        // The when covers every Mode with no else branch, so a new mode will not compile until it
        // is handled here. It runs on every Success state.
        when (mode) {
            EditorConfigModel.Mode.EDIT -> analytics.trackEdit(
                extension = officeModel.extension,
            )

            EditorConfigModel.Mode.VIEW -> analytics.trackOpen(
                extension = officeModel.extension,
            )
        }
    }

    private fun showEditPromo() {
        // The tag lookup stops a second promo sheet from opening when the fragment manager has
        // already restored one, for example after recreation.
        if (viewModel.isPromoActive && parentFragmentManager.findFragmentByTag("DocEditPromoBottomSheetDialog") == null) {
            val editPromo = R7EditPromoDialog()

            val bundle = Bundle().apply {
                // The promo dialog reads this key to get the user data.
                putParcelable("arg_r7_edit_promo_user_data", viewModel.promoUserInfo)
            }

            editPromo.arguments = bundle
            editPromo.show(parentFragmentManager, "DocEditPromoBottomSheetDialog")
        }
    }
}
