/*
 * Bottom sheet base for the "code not received" dialogs. It fills its content list from the
 * subclass's items, shows or hides the password button, and turns the two buttons into results
 * under request code 32006 (1 for retry, 2 for password) through forwardResultAndRemove. A
 * countdown built from the Delay passed under "delayKey" is started in onStart and cancelled in
 * onStop. While it runs, the retry button is disabled and shows the remaining time; when it
 * finishes, the button is re-enabled with the resend text. The companion creates and shows
 * subclasses, and on the receiving screen handleResult either calls the resend callback or swaps
 * auth screens in navigation.
 */
package ru.pelraro.id.ui.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.mailid.dialogs.attachShader
import app.mailid.dialogs.forwardResultAndRemove
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import app.res.ids2.ResourceIds
import ru.pelraro.id.databinding.MailIdDialogNotReceivedCodeBinding
import ru.pelraro.id.ui.widgets.recycler.CountdownTimer
import ru.pelraro.id.ui.widgets.recycler.Delay
import ru.pelraro.id.ui.widgets.recycler.TitleContentItem
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout

abstract class BaseItemsDialog : BottomSheetDialogFragment() {

    // 32006 is the request code of this dialog's result
    protected open fun onRetryRequested() {
        forwardResultAndRemove(32006, 1, null)
    }

    protected open fun onPasswordAuthRequested() {
        forwardResultAndRemove(32006, 2, null)
    }

    private val binding by viewBinding<MailIdDialogNotReceivedCodeBinding>()

    /**
     * Callbacks are passed in the order finished, tick, started, and each writes to cancelButton
     * through binding. Because the timer is started in onStart and cancelled in onStop, it only
     * runs while the dialog is started.
     */
    private val resendTimer = CountdownTimer(
        ::onTimerFinished,
        ::onTimerTick,
        ::onTimerStarted
    )

    /**
     * Subclasses supply the list and the password-button flag; the default getOptions and
     * hasSecondOption read them when the view is created.
     */
    protected abstract val items: List<TitleContentItem>
    protected abstract val passwordButtonVisible: Boolean

    // The options form of the same hooks: the items, whether the second (password) option shows,
    // and the two options' requests.
    protected open fun getOptions(): List<TitleContentItem> = items

    protected open fun hasSecondOption(): Boolean = passwordButtonVisible

    /**
     * By default the first option maps to retry (result 1) and the second to password (result 2);
     * overriding these changes which result a click sends.
     */
    protected open fun onFirstOptionSelected() = onRetryRequested()

    protected open fun onSecondOptionSelected() = onPasswordAuthRequested()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(LayoutIds.mailIdDialogNotReceivedCode, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Arguments must carry a Delay under "delayKey"; a missing or wrongly typed value makes
        // requireNotNull throw. Because this runs in onStart, the countdown restarts with the same
        // Delay each time the dialog returns from stop.
        val delay: Delay = requireNotNull(arguments?.getSerializable("delayKey") as? Delay)
        resendTimer.start(delay)
    }

    override fun onStop() {
        super.onStop()

        resendTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mailIdFragmentNotReceivedCodeContent.setData(getOptions())

        view.expandBottomSheetOnLayout()
        view.fixWidthOnLayout()

        // Runs on every global layout pass, so the shader is attached again after each relayout of
        // the content list.
        view.viewTreeObserver.addOnGlobalLayoutListener { onGlobalLayout(binding) }
        // cancelButton carries the retry (first) option, and the countdown also disables it and
        // changes its text.
        binding.cancelButton.setOnClickListener(::onRetryClicked)

        binding.mailIdFragmentNotReceivedCodeContentPasswordButton.visibility =
            if (hasSecondOption()) View.VISIBLE else View.GONE
        binding.mailIdFragmentNotReceivedCodeContentPasswordButton.setOnClickListener(::onPasswordClicked)
    }

    private fun onGlobalLayout(binding: MailIdDialogNotReceivedCodeBinding) {
        attachShader(binding.mailIdFragmentNotReceivedCodeContent, binding.mailIdFragmentNotReceivedCodeShader)
    }

    private fun onRetryClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onFirstOptionSelected()
    }

    private fun onPasswordClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        onSecondOptionSelected()
    }

    /**
     * Returns null once the fragment is detached, and the button text is then set to null.
     */
    private fun formatTimer(time: Int): String? {
        return context?.getString(ResourceIds.timerFormat, time)
    }

    private fun onTimerFinished() {
        binding.cancelButton.isEnabled = true
        binding.cancelButton.text = getString(ResourceIds.resendText)
    }

    private fun onTimerTick(time: Long) {
        // The Long is narrowed with toInt, so 42L is shown as 42 inside the timerFormat string.
        binding.cancelButton.text = formatTimer(time.toInt())
    }

    private fun onTimerStarted() {
        binding.cancelButton.isEnabled = false
    }

    companion object {

        /**
         * Shows a new dialog of type [T] in [fragmentManager], tagged with its class name, and then
         * hands it [args] as its arguments (set before the pending transaction is committed).
         */
        inline fun <reified T : BaseItemsDialog> show(fragmentManager: FragmentManager, vararg args: Pair<String, Any?>) {
            // T needs a public no-argument constructor for newInstance to succeed.
            val dialog: BaseItemsDialog = T::class.java.newInstance()
            dialog.show(fragmentManager, T::class.java.name)
            dialog.arguments = bundleOf(*args)
        }

        /**
         * Both checks need request 32006 and a null Intent and differ only in the result code, so
         * a result carrying data matches neither.
         */
        fun isRetryResult(request: Int, result: Int, data: Intent?): Boolean {
            return request == 32006
                    && result == 1
                    && data == null
        }

        fun isPasswordResult(request: Int, result: Int, data: Intent?): Boolean {
            return request == 32006
                    && result == 2
                    && data == null
        }

        fun handleResult(
            fragment: Fragment,
            request: Int,
            result: Int,
            data: Intent?,
            whereNavigate: Int,
            onResend: () -> Unit,
        ) {
            // Retry is checked first; any other combination falls through both branches and does
            // nothing.
            if (isRetryResult(request, result, data)) {
                onResend()
                return
            }

            if (isPasswordResult(request, result, data)) {
                val controller = fragment.findNavController()

                // The popped screen is the other auth screen. If whereNavigate is phoneAuth,
                // emailAuth is popped inclusively and then phoneAuth is opened; for any other
                // target, phoneAuth is popped first.
                val currentScreen = if (whereNavigate == ResourceIdConstants.phoneAuth) {
                    ResourceIdConstants.emailAuth
                } else {
                    ResourceIdConstants.phoneAuth
                }

                controller.popBackStack(currentScreen, true)

                fragment.findNavController().navigate(whereNavigate)
            }
        }

        /** The screens' onActivityResult form of [handleResult]. */
        fun onActivityResult(
            fragment: Fragment,
            request: Int,
            result: Int,
            data: Intent?,
            whereNavigate: Int,
            onResend: () -> Unit,
        ) = handleResult(fragment, request, result, data, whereNavigate, onResend)
    }
}
