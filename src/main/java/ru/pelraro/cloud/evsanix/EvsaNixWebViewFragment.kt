/*
 * Shows a titled web page inside a bottom sheet dialog that opens fully expanded at full height.
 * newInstance stores the URL and title in the arguments, and setupViews reads them once the view
 * is created. The close icon dismisses the sheet.
 */
package ru.pelraro.cloud.evsanix

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.FragmentEvsaNixWebViewBinding

class EvsaNixWebViewFragment : BottomSheetDialogFragment() {

    private val viewBinding: FragmentEvsaNixWebViewBinding by viewBinding(CreateMethod.BIND)

    /**
     * True when the uiMode night bits equal UI_MODE_NIGHT_YES. The infix and binds tighter than
     * ==, so the mask is applied before the comparison.
     */
    private val isNightMode: Boolean
        get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Sheet adjustments run in the show listener, once the dialog's content, including the
        // library's design_bottom_sheet container, is attached.
        dialog.setOnShowListener { di ->
            val bottomDialog = (di as BottomSheetDialog)
            val bottomSheet = bottomDialog.findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)

            bottomSheet?.let {
                // The container's background is made transparent only in night mode; in day mode
                // it is left unchanged.
                if (isNightMode) {
                    it.setBackgroundColor(Color.TRANSPARENT)
                }

                val behavior = BottomSheetBehavior.from(it)

                // Height is set to MATCH_PARENT before expanding, so the expanded state fills the
                // available height instead of stopping at content height.
                setSheetFullHeight(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    private fun setSheetFullHeight(bottomSheet: View) {
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_div_kit_web_view, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        val defaultUrl = ""

        // A missing title gives an empty string. With no arguments at all, the text is set to
        // null.
        viewBinding.text.text = arguments?.let { it.getString(TITLE_KEY) ?: "" }

        viewBinding.webView.run {
            setBackgroundColor(Color.TRANSPARENT)
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to another app.
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            // Without arguments nothing is loaded; a missing URL falls back to defaultUrl.
            arguments?.let { loadUrl(it.getString(URL_KEY) ?: defaultUrl) }
        }

        viewBinding.icon.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        private const val URL_KEY = "URL_KEY"
        private const val TITLE_KEY = "TITLE_KEY"

        /**
         * Stores url and title under the private keys that setupViews reads back.
         */
        fun newInstance(url: String, title: String) = EvsaNixWebViewFragment().apply {
            arguments = bundleOf(
                    URL_KEY to url,
                    TITLE_KEY to title
            )
        }
    }
}
