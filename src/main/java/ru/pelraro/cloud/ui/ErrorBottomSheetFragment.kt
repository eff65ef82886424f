/*
 * Shows a bottom sheet with an optional title, header and text and up to two buttons. Callers fill
 * a Builder, either directly or through a lambda that showWithContext applies. showDialog copies
 * the Builder's strings into the fragment's arguments Bundle and its callbacks into instance
 * fields, then shows the fragment under TAG. The fragment inflates dialog_bottom, wires the button
 * listeners in onViewCreated, and applies the strings in onActivityCreated, hiding each view whose
 * string is null.
 */
package ru.pelraro.cloud.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogBottomBinding
import views.ViewUtils2

class ErrorBottomSheetFragment : BottomSheetDialogFragment() {
    override fun getTheme(): Int = R.style.ErrorBottomSheetFragmentTheme

    companion object DialogLauncher {
        /**
         * Needs an attached fragment; the sheet goes into that fragment's child fragment manager.
         */
        fun showFromFragment(from: Fragment, configurator: Builder.() -> Unit) {
            showWithContext(from.requireContext(), from.childFragmentManager, configurator)
        }

        /**
         * The activity itself serves as the Context, and its support fragment manager hosts the
         * sheet.
         */
        fun showFromActivity(from: FragmentActivity, configurator: Builder.() -> Unit) {
            showWithContext(from, from.supportFragmentManager, configurator)
        }

        fun showDialog(fm: FragmentManager, configurator: Builder) {
            ErrorBottomSheetFragment().apply {
                // Only the strings go into arguments; the callbacks are kept only on this
                // instance.
                arguments = bundleOf(
                    KEY_TITLE to configurator.title,
                    KEY_HEADER to configurator.header,
                    KEY_TEXT to configurator.text,
                    KEY_CANCEL to configurator.buttonText,
                    KEY_ADDITIONAL to configurator.additionalButtonText
                )
                registerAdditionalButtonCallback(configurator.additionalButtonCallback)
                registerButtonCallback(configurator.buttonCallback)
            }.show(fm, TAG)

        }

        private fun ErrorBottomSheetFragment.registerAdditionalButtonCallback(callback: (() -> Unit)?) {
            this.additionalButtonCallback = callback
        }

        private fun ErrorBottomSheetFragment.registerButtonCallback(callback: (() -> Unit)?) {
            this.buttonCallback = callback
        }

        private fun showWithContext(
            context: Context,
            fragmentManager: FragmentManager,
            configurator: Builder.() -> Unit
        ) {
            showDialog(
                fragmentManager,
                Builder(context).apply(configurator)
            )
        }
    }

    /**
     * Runs when the additional button is tapped; when it is null, that tap does nothing.
     */
    private var buttonCallback: (() -> Unit)? = null
    private var additionalButtonCallback: (() -> Unit)? = null

    // _____________________ Binding ________________________

    private val binding: DialogBottomBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated here and the BIND delegate binds to it later, so binding must not
        // be read before this returns.
        return inflater.inflate(R.layout.dialog_bottom, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.negativeButton.setOnClickListener(this::onCancelClicked)
        binding.additionalButton.setOnClickListener(this::onAdditionalButtonClicked)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A missing arguments Bundle gives null for every string, which hides the title, header,
        // text and additional button.
        val title = arguments?.getString(KEY_TITLE)
        val header = arguments?.getString(KEY_HEADER)
        val info = arguments?.getString(KEY_TEXT)
        val buttonText = arguments?.getString(KEY_CANCEL)
        val additionalText = arguments?.getString(KEY_ADDITIONAL)

        binding.apply {
            this.title.apply {
                text = title
                visibility = if (title != null) View.VISIBLE else GONE
            }

            this.header.apply {
                text = header
                visibility = if (header != null) View.VISIBLE else GONE
            }

            text.apply {
                text = info
                visibility = if (info != null) View.VISIBLE else GONE
            }

            // The negative button keeps its label from the layout unless a button text was given,
            // and it is never hidden.
            negativeButton.apply { buttonText?.let { text = it } }

            // For example, AuthErrorDialogFragment sets a feedback label here, so the button
            // shows; with no label it is GONE and its callback cannot be reached.
            additionalButton.apply {
                text = additionalText
                visibility =
                    if (additionalText != null) View.VISIBLE else GONE
            }
        }

        // view can be null here, and then the adjustment is skipped.
        view?.let { ViewUtils2.adjustView(it) }
    }

    // _____________________ Listeners ________________________

    private fun onCancelClicked(v: View) = dismiss()

    /**
     * This button runs buttonCallback, not additionalButtonCallback, and does not dismiss the
     * sheet.
     */
    private fun onAdditionalButtonClicked(v: View) {
        buttonCallback?.invoke()
    }


    // _____________________ Builder ________________________
    class Builder(private val context: Context) {
        var title: String? = null
        var header: String? = null
        var text: String? = null

        var buttonText: String? = null
        var additionalButtonText: String? = null

        var additionalButtonCallback: (() -> Unit)? = null
        var buttonCallback: (() -> Unit)? = null

        /**
         * Lets a configurator lambda turn a string resource into text, using the Context the
         * Builder was created with.
         */
        fun resolveString(@StringRes text: Int): String = context.getString(text)

    }
}

private const val TAG = "[ErrorDialog]"
private const val KEY_TITLE = "extra_title"
private const val KEY_HEADER = "extra_header"
private const val KEY_TEXT = "extra_text"
/**
 * Holds the label of the negative button, which dismisses the sheet.
 */
private const val KEY_CANCEL = "extra_button_text"
private const val KEY_ADDITIONAL = "extra_additional_button_text"

/**
 * Short alias for View.GONE, used in the visibility checks.
 */
private const val GONE = View.GONE
