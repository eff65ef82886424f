/*
 * A DialogFragment base class that shows a subclass's Compose content inside an AlertDialog and
 * passes the outcome to a host that implements ModalResultListener. onCreateDialog wraps
 * renderContent in AppTheme, which follows the dark-theme state of the injected themeProvider. The
 * confirm and dismiss lambdas it passes in first notify the listener, if one is found, and then
 * close the fragment. themeProvider must be injected before the content first composes.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import drawables.IconResources
import theme2.AppTheme
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import javax.inject.Inject

abstract class AbstractComposeModal<Result : Any?> : DialogFragment() {
    @Inject lateinit var themeProvider: ThemeProvider

    /**
     * The lazy value looks up the host on first use and keeps it; if no host implements the
     * listener, it stays null and confirm only closes the modal.
     */
    private val confirmAction: ((Result) -> Unit)? by lazy { createConfirmReference() }
    private val dismissAction: (() -> Unit)? by lazy { createDismissReference() }

    // The parent fragment, or the activity when there is none, receives the modal's result.
    private fun findCallbackHost(): ModalResultListener<Result>? {
        // Only the immediate parent fragment is checked; if there is one, the activity is never
        // consulted.
        val host = parentFragment ?: activity
        if (host is ModalResultListener<*>) {
            @Suppress("UNCHECKED_CAST")
            return host as ModalResultListener<Result>
        }
        return null
    }

    @Composable
    private fun composeDialogContent() {
        AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
            composeModalContent()
        }
    }

    @Composable
    private fun composeModalContent() {
        // The listener is called before dismiss(), so the result reaches the host while the
        // fragment is still attached.
        renderContent(
            confirm = { result ->
                confirmAction?.invoke(result)
                dismiss()
            },
            dismiss = {
                dismissAction?.invoke()
                dismiss()
            },
        )
    }

    @Composable
    protected abstract fun renderContent(
        confirm: (Result) -> Unit,
        dismiss: () -> Unit,
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        val inflater = ComposeView(requireContext())
        // The content is set before the view goes into the builder; it composes once the dialog
        // window attaches it.
        inflater.setContent { composeDialogContent() }
        builder.setView(inflater)

        return builder.create().apply {
            // window can be null before the dialog is shown, in which case the background stays
            // unchanged.
            window?.setBackgroundDrawableResource(IconResources.modalBackground)
        }
    }

    private fun createConfirmReference(): ((Result) -> Unit)? {
        val listener = findCallbackHost() ?: return null
        return { result -> listener.onResult(result) }
    }

    private fun createDismissReference(): (() -> Unit)? {
        val listener = findCallbackHost() ?: return null
        return { listener.onDismiss() }
    }
}
