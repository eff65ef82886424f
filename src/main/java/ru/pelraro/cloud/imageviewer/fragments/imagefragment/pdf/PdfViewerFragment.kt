/*
 * Displays a PDF page inside the image viewer. On view creation it reads the media item from the
 * arguments, asks PdfViewerViewModel to open it, and reacts to the observed state by showing
 * progress, an error area or the rendered document. The resolved file path is kept in pdfPath so
 * the password dialog can reload the same file after the user enters a password. The last scrolled
 * page and the password survive recreation through the saved instance state. Switching full screen
 * animates the coordinator's top and bottom padding between zero and the bar sizes, and flips the
 * status bar icon contrast.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.annotation.AttrRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import payment.listeners.Toggleable
import java.io.File
import app.reader.pages.PageScrollListener
import logging.Logger
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ImageviewerDialogPdfPasswordBinding
import ru.pelraro.cloud.databinding.ImageviewerPagePdfBinding
import ru.pelraro.cloud.imageviewer.fragments.PageUtils
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.models.item.CloudMediaItem
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.viewer.pdf.util.FitPolicy

class PdfViewerFragment : PdfViewerHiltFragment() {

    companion object {
        /**
         * Argument key for the serialized CloudMediaItem that onViewCreated reads.
         */
        private const val EXTRA_C_MEDIA_DATA = "EXTRA_C_MEDIA_DATA"
        /**
         * Saved-state keys: both are written in onSaveInstanceState and read back at the end of
         * onViewCreated.
         */
        private const val SCROLL_POSITION = "SCROLL_POSITION"
        private const val PDF_PASSWORD = "PDF_PASSWORD"

        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment =
            PdfViewerFragment().apply {
                arguments = bundle
            }

        /**
         * Read from RemoteParams at call time rather than cached in this class.
         */
        @JvmStatic
        fun isPdfFeatureEnabled() = RemoteParams.getInstance().isPdfViewerEnabled()
    }

    private val viewModel: PdfViewerViewModel by viewModels()
    private val binding: ImageviewerPagePdfBinding by viewBinding(CreateMethod.BIND)
    /**
     * Page index last reported by the scroll listener; it is saved with the instance state and
     * handed to the loader chain on every load.
     */
    private var scrollPosition = 0
    /**
     * Stays false until the first scroll callback arrives, so that callback does not overwrite
     * scrollPosition.
     */
    private var pageReady = false
    /**
     * Null until the password dialog is submitted or the value is restored from saved state; a
     * non-null value marks the next prompt as a wrong-password retry.
     */
    private var password: String? = null
    private var pdfPath: String? = null
    private var passwordDialog: AlertDialog? = null
    private var isPdfLocal = false
    /**
     * Set to true by setUserVisibleHint and never cleared; onViewCreated checks it so analytics
     * are sent only on a fresh creation.
     */
    private var wasVisibleToUser = false

    // Нижний отступ под навигационную панель; в альбомной ориентации без isLargeScreen отступа нет
    private val navigationBarHeight: Float
        get() {
            if (isLandscape() && !isLargeScreen) return 0F
            val resources = resources
            // The platform dimension is looked up by name on each access, and the padding
            // animation reads this getter on every frame.
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return resources.getDimension(resourceId)
        }

    // Верхний отступ: высота action bar, для нелокального pdf плюс верхний системный инсет
    private val PdfViewerFragment.contentTopOffset: Int
        get() {
            // statusBarInset stays 0 until the insets listener has run, so earlier reads get only
            // the action bar height.
            return if (isPdfLocal) actionBarHeight else actionBarHeight + statusBarInset
        }

    private var actionBarHeight: Int = 0
    private var statusBarInset: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.imageviewer_page_pdf, container, false)

    override fun onDestroyView() {
        // Dismissed here because the dialog's buttons call into the binding of the view being
        // destroyed.
        passwordDialog?.dismiss()
        passwordDialog = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SCROLL_POSITION, scrollPosition)
        outState.putString(PDF_PASSWORD, password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            mediaItem = it.getSerializable(EXTRA_C_MEDIA_DATA) as CloudMediaItem
            // Read under a literal key rather than a companion constant; it decides whether the
            // top offset includes the status bar inset.
            isPdfLocal = it.getBoolean("args_is_pdf_local")
        }
        mediaItem?.run {
            // Starts the load; progress, error and the resulting path come back through
            // viewModel.state, which observeViewModel observes.
            viewModel.openItem(this)

            with(binding) {
                errorArea.errorButton.setOnClickListener {
                    // Retry reopens the same item through the view model.
                    viewModel.openItem(this@run)
                }
                pdfView.setOnClickListener {
                    val toggleable = activity as Toggleable?
                    if (toggleable != null && errorArea.errorArea.visibility != View.VISIBLE) {
                        toggleable.isEnabled = toggleable.isEnabled.not()
                    }
                }

                pdfView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.cloud_white))
            }
            viewModel.logItemOpened(this)
        }
        actionBarHeight = getActionBarHeight(R.attr.actionBarSize)

        // Only the first non-zero top system bar inset is kept, and later dispatches leave it
        // unchanged; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            if (statusBarInset == 0) {
                statusBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            }
            insets
        }

        // Starts out of full screen, so the padding animates from zero up to the full offsets.
        applyFullScreen(false)
        if (savedInstanceState == null && wasVisibleToUser) {
            sendAnalytics(false, true)
        }
        scrollPosition = savedInstanceState?.getInt(SCROLL_POSITION) ?: 0
        password = savedInstanceState?.getString(PDF_PASSWORD)
    }

    override fun applyFullScreen(fullScreen: Boolean) {
        val coordinator = binding.coordinator
        val shouldShowControls = coordinator.visibility == View.VISIBLE && !fullScreen
        PageUtils.setControlsVisible(context, shouldShowControls)
        val animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // Progress runs from 0 to 1, and entering full screen reverses it so the padding
                // shrinks to zero. For example, with a contentTopOffset of 168 at interpolatedTime
                // 0.25, full screen gives a top of (168 * 0.75).toInt() = 126, while leaving full
                // screen gives 42.
                val time = if (fullScreen) 1f - interpolatedTime else interpolatedTime
                val top = (contentTopOffset * time).toInt()
                val bottom = (navigationBarHeight * time).toInt()
                binding.coordinator.run {
                    setPadding(0, top, 0, bottom)
                }
            }
        }
        // Duration in milliseconds.
        animation.duration = 200
        binding.coordinator.startAnimation(animation)
        // Light status bar appearance is on in full screen and off otherwise.
        setSystemBarsLightMode(fullScreen)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) wasVisibleToUser = true
    }

    override fun updateTitle() {
        setTitleText(PageUtils.getItemInfo(requireContext(), mediaItem))
    }

    private fun loadPdf(path: String) {
        val binding = binding
        binding.pdfView.setVisible(true)
        binding.errorArea.errorArea.setVisible(false)
        binding.progressBar.setVisible(false)
        // Deferred with post, so password and scrollPosition are read when the posted block runs,
        // not when loadPdf is called.
        binding.pdfView.post {
            binding.pdfView.v(File(path))
                .i(password)
                .k(4)
                .c(true)
                .b(true)
                .h(FitPolicy.WIDTH)
                .j(0.5F)
                .a(scrollPosition)
                .e(::onPdfLoadError)
                .g { showPasswordDialog(password != null) }
                .f(
                    object : PageScrollListener {
                        // The first callback only sets pageReady; from the second one on, the
                        // reported page is stored for saving and later loads.
                        override fun onPageScrolled(page: Int, positionOffset: Float) {
                            if (pageReady) {
                                scrollPosition = page
                            } else {
                                pageReady = true
                            }
                        }
                    }
                )
                .d()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Bound to viewLifecycleOwner, so updates stop after onDestroyView and the binding is not
        // touched without a view.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            updateUi(viewState)
        }
    }

    override fun showGuide() = Unit
    override fun hideGuide() = Unit

    private fun showProgress(progressVal: Int) {
        binding.apply {
            pdfView.setVisible(false)
            errorArea.errorArea.setVisible(false)
            progressBar.setVisible(true)
            progressBar.setFirstProgress(progressVal)
        }
    }

    private fun onPdfLoadError(e: Throwable) {
        // The error is logged even when the view is already gone; the error UI is shown only while
        // a view exists.
        Logger.e("PdfViewer", "PDFView load error, path=$pdfPath", e)
        view ?: return
        showError()
    }

    private fun setSystemBarsLightMode(isLightMode: Boolean) {
        WindowCompat.getInsetsController(requireActivity().window, requireView()).apply {
            isAppearanceLightStatusBars = isLightMode
        }
    }

    private fun updateUi(viewState: PdfViewerViewState) {
        // The checks run in order: loading wins over an error, and an error wins over a path. An
        // empty path with neither flag set changes nothing.
        when {
            viewState.isLoading -> showProgress(viewState.progress)
            viewState.hasError -> showError()
            viewState.pdfPath.isNotEmpty() -> setPdfPath(viewState.pdfPath)
        }
    }

    private fun setPdfPath(path: String) {
        pdfPath = path
        loadPdf(path)
    }

    private fun showError() {
        binding.run {
            pdfView.setVisible(false)
            progressBar.setVisible(false)
            errorArea.errorArea.setVisible(true)
            errorArea.errorButton.setVisible(true)
        }
    }

    private fun showPasswordDialog(isWrongPassword: Boolean) {
        val context = this.context ?: return
        val path = pdfPath ?: return
        // A dialog that is already showing is kept, so repeated prompts do not stack; otherwise a
        // new dialog is built and stored.
        passwordDialog?.takeIf { it.isShowing } ?: run {
            val binding = ImageviewerDialogPdfPasswordBinding.inflate(layoutInflater)
            // The error text appears when a password had already been entered before this prompt.
            if (isWrongPassword) {
                binding.inputLayout.error = getString(R.string.imageviewer_dialog_pdf_password_error)
            }
            val dialog = MaterialAlertDialogBuilder(context)
                .setView(binding.root)
                .setOnCancelListener { showError() }
                .create()
                .apply {
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
            binding.secondButton.setOnClickListener {
                // An empty field stores an empty string, not null, so the next prompt is flagged
                // as a wrong password.
                password = binding.passwordInput.text?.toString().orEmpty()
                dialog.dismiss()
                loadPdf(path)
            }
            // Declining leaves the error area visible, and its button reopens the item.
            binding.firstButton.setOnClickListener {
                dialog.dismiss()
                showError()
            }
            dialog.show()
            passwordDialog = dialog
        }
    }

    private fun getActionBarHeight(@AttrRes attr: Int): Int {
        val attrs = intArrayOf(attr)
        val typedArray = requireContext().obtainStyledAttributes(attrs)
        // Returns -1 when the theme does not resolve the attribute; the array is recycled right
        // after reading.
        val actionBarHeight = typedArray.getDimensionPixelSize(0, -1)
        typedArray.recycle()
        return actionBarHeight
    }
}
