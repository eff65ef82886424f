/*
 * Shows an office document in a WebView inside a fragment, switching between loading, error and
 * content views as the view model's state changes. On view creation it builds the error screen,
 * configures the WebView with a client and a JavaScript bridge, then observes state. A Content
 * state writes settings into the shared EditorConfigProvider before loading the model's URL, and
 * an Error state shows a Compose error screen that reads the same LiveData. A back-press callback
 * can ask for confirmation before leaving, and analytics are sent for file open, open or edit, and
 * editor errors.
 */
package team.vk.cloud.r7office.r7webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import editorconfig.DocumentInfo
import errorscreen.ErrorScreen
import javax.inject.Inject
import jsbridge.JavaScriptBridge
import jsbridge.JavaScriptObject
import officeargs.OfficeArgs
import screenutils.ScreenUtils
import team.vk.cloud.r7office.R
import team.vk.cloud.r7office.databinding.R7ViewerLayoutBinding
import team.vk.cloud.r7office.dependencies.IR7OfficeCreateTitle
import team.vk.cloud.r7office.dependencies.IR7OfficeFilesAnalytics
import team.vk.cloud.r7office.dependencies.IR7OfficeTooltip
import team.vk.cloud.r7office.dependencies.IR7OfficeWeblinkDialog
import team.vk.cloud.r7office.feature.R7OfficeModel
import team.vk.cloud.r7office.r7webview.analytics.R7Analytics
import team.vk.cloud.r7office.r7webview.analytics.R7TechAnalytics
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase
import uikit.R as UiKitR

@AndroidEntryPoint
public class R7WebviewViewerFragment : Fragment() {

    @Inject lateinit var analytics: R7Analytics

    @Inject lateinit var techAnalytics: R7TechAnalytics

    @Inject lateinit var tooltip: IR7OfficeTooltip

    @Inject lateinit var weblinkDialog: IR7OfficeWeblinkDialog

    @Inject lateinit var r7OfficeCreateTitle: IR7OfficeCreateTitle

    @Inject lateinit var r7OfficeFilesAnalytics: IR7OfficeFilesAnalytics

    @Inject lateinit var editorConfigProvider: EditorConfigProvider

    @Inject lateinit var getSaasBillingInfo: GetSaasBillingInfoUseCase

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so the layout must be inflated
     * there rather than by the delegate.
     */
    private val binding: R7ViewerLayoutBinding by viewBinding(CreateMethod.BIND)

    /**
     * Read lazily from the fragment arguments on first use, so arguments must already be set, as
     * newInstance does.
     */
    private val officeModel: R7OfficeModel by lazy { OfficeArgs.readModel(arguments) }

    /**
     * Needs a context, so it is only safe to read once the fragment is attached; its first read is
     * inside the insets listener.
     */
    private val statusBarHeight: Int by lazy { ScreenUtils.getStatusBarHeight(requireContext()) }

    private val viewModel: R7WebviewViewerViewModel by viewModels()

    private var topInset: Int = 0

    private var bottomInset: Int = 0

    /**
     * Starts disabled, so back presses pass through to other handlers until something sets
     * isEnabled to true.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showExitDialog()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback is removed
        // automatically when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.r7_viewer_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The WebView client and bridge are installed here, before observing state, so that
        // showDocument's loadUrl runs against a fully configured WebView.
        setupErrorView()
        setupWebView()
        observeState()
        updateTitle()

        // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed
        // and not added twice on recreation.
        requireActivity().addMenuProvider(
            EditMenuProvider(
                context = requireActivity(),
                weblinkDialog = weblinkDialog,
                model = officeModel
            ),
            viewLifecycleOwner
        )

        trackCreate(savedInstanceState)

    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner, Observer(::handleState))
    }

    /**
     * Each branch sets the visibility of all three views, so exactly one of loading, error and web
     * content is shown after any state.
     */
    private fun handleState(state: ViewState) {
        when (state) {
            is ViewState.Content -> showDocument(state)
            is ViewState.Loading -> showLoading()
            is ViewState.Error   -> showError()
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun setupWebView() {
        binding.webView.run {
            settings.apply {
                javaScriptEnabled = true
                javaScriptCanOpenWindowsAutomatically = true
                loadWithOverviewMode = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = true
            }

            // Billing info is read once per view creation, and its manager id and export URL are
            // fixed into the document builder for this WebView.
            val billingInfo = getSaasBillingInfo()
            webViewClient = R7WebViewClient(
                analytics = techAnalytics,
                onWebviewError = viewModel::onWebviewError,
                documentBuilder = R7DocumentBuilder(
                    editorConfigProvider = editorConfigProvider,
                    hostname = OfficeArgs.hostname(),
                    corporateHost = officeModel.corporateHost,
                    analytics = techAnalytics,
                    encodedManagerId = billingInfo.encodedManagerId,
                    exportServerUrl = billingInfo.exportServerUrl,
                ),
                isErrorHandlerEnabled = officeModel.isErrorHandlerEnabled
            )

            // The bridge forwards document-ready, page and state events to this fragment's
            // handlers.
            JavaScriptObject.addInterface(this, createWebInterface())
        }
    }

    private fun showExitDialog() {
        AlertDialog.Builder(requireContext(), UiKitR.style.AlertDialogTheme)
            .setTitle(R.string.exit_dialog_title)
            .setMessage(R.string.exit_dialog_body)
            .setPositiveButton(R.string.exit_dialog_positive_button) { dialogInterface, _ ->
                onExitConfirmed(dialogInterface)
            }
            .setNegativeButton(R.string.exit_dialog_negative_button) { dialogInterface, _ ->
                onExitCancelled(dialogInterface)
            }
            .create()
            .show()
    }

    /**
     * The dialog is dismissed first, and the callback is disabled before re-dispatching the back
     * press; otherwise the dispatcher would call this callback again and reopen the dialog instead
     * of leaving.
     */
    private fun onExitConfirmed(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
        backCallback.isEnabled = false
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onExitCancelled(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    /**
     * Writes the second and third settings and the document info; the size is converted to its
     * decimal string form, so a size of 2048 becomes "2048".
     */
    private fun applyDocumentConfig(state: ViewState.Content) {
        editorConfigProvider.setSecondSetting(state.config.secondSetting)
        editorConfigProvider.setThirdSetting(state.config.thirdSetting)
        editorConfigProvider.setConfig(
            DocumentInfo(
                name = officeModel.name,
                size = officeModel.size.toString(),
                extension = officeModel.extension,
                isWebLinkEnabled = officeModel.isWebLinkEnabled,
            ),
        )
    }

    /**
     * Handlers are passed as function references, so events from the page call back into this
     * fragment.
     */
    private fun createWebInterface() =
        JavaScriptBridge.create(
            R7WebInterface(
                onDocumentReady = ::onDocumentReady,
                onPageChanged = ::onPageChanged,
                onDocumentStateChanged = ::onDocumentStateChanged,
            ),
        )

    private fun onDocumentStateChanged(state: R7WebInterface.DocumentState) {
        // do nothing
    }

    private fun onDocumentReady() {
        // do nothing
    }

    private fun onPageChanged(page: Long) {
        // do nothing
    }

    /**
     * Runs on every Content state, so each one is reported as an edit when the model allows
     * editing and as an open otherwise.
     */
    private fun showWebview() {
        binding.loadingView.isVisible = false
        binding.errorView.isVisible = false
        binding.webViewContainer.isVisible = true

        if (officeModel.canEdit) {
            analytics.trackEdit(officeModel.extension)
        } else {
            analytics.trackOpen(officeModel.extension)
        }
    }

    private fun showError() {
        binding.loadingView.isVisible = false
        binding.errorView.isVisible = true
        binding.webViewContainer.isVisible = false

        analytics.trackErrorEditor(officeModel.extension)
    }

    private fun showLoading() {
        binding.loadingView.isVisible = true
        binding.errorView.isVisible = false
        binding.webViewContainer.isVisible = false
    }

    /**
     * All provider settings are written before loadUrl, so they are in place when page loading
     * starts.
     */
    private fun showDocument(state: ViewState.Content) {
        editorConfigProvider.setFirstSetting(state.config.firstSetting)
        applyDocumentConfig(state)
        binding.webView.loadUrl(officeModel.wrapUrl)
        showWebview()
    }

    private fun setupErrorView() {
        // The Compose content observes the same LiveData independently of handleState and draws
        // nothing unless the state is Error; retryable errors get their own title and subtitle
        // strings.
        binding.errorView.setContent {
            val state by viewModel.state.observeAsState()
            var error = state as? ViewState.Error
            if (error != null) {
                ErrorScreen(
                    title = if (error.retryable) getString(R.string.error_title_retryable)
                            else getString(R.string.error_title),
                    subtitle = if (error.retryable) getString(R.string.error_subtitle_retryable)
                               else getString(R.string.error_subtitle),
                    onClick = viewModel::onErrorButtonClick,
                )
            }
        }

        binding.rootLayout.setBackgroundResource(UiKitR.color.background)
        binding.webViewContainer.setBackgroundResource(android.R.color.transparent)

        // Both insets are recomputed on every insets dispatch; topInset adds the cached
        // statusBarHeight to the value read from the insets. Returning the insets unchanged leaves
        // them available to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.webViewContainer) { _, insets ->
            topInset = insets.f(WindowInsetsCompat.Type.h()).b + statusBarHeight
            bottomInset = insets.f(WindowInsetsCompat.Type.h()).d

            insets
        }
    }

    private fun updateTitle() {
        // Called from onViewCreated, where the activity is attached, so requireActivity does not
        // throw here.
        activity?.title = r7OfficeCreateTitle(requireActivity(), officeModel)
    }

    private fun trackCreate(savedInstanceState: Bundle?) {
        // A null saved state means this is a fresh open rather than recreation after a
        // configuration change or process restore, so the file-open event is sent once per open.
        if (savedInstanceState == null) {
            r7OfficeFilesAnalytics.trackFileOpen(
                mimeType = officeModel.mimeType,
                entityName = officeModel.name,
                filePath = officeModel.parentFolder,
                fileSizeBytes = officeModel.size,
                isPublic = officeModel.canEdit,
            )
        }
    }

    public companion object {

        fun newInstance(bundle: Bundle): R7WebviewViewerFragment {
            // The arguments are set from a new Bundle copied from the one passed in, so later
            // changes to the caller's bundle object do not alter this fragment's arguments.
            return R7WebviewViewerFragment().apply { arguments = Bundle(bundle) }
        }
    }
}
