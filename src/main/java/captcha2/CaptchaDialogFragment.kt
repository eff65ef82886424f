/*
 * Shows a captcha dialog with two images and one button at the bottom of the screen, and passes a
 * single CaptchaResult to VKCaptcha.a.b when it closes. onCreateView inflates the layout and wires
 * the button. onStart stretches the window to full width and pins it to the bottom. A button
 * click, a cancel and a dismiss all lead into updateState. The state field makes the first close
 * report Cancelled after a button click and Dismissed otherwise, finish the host activity, and
 * switch to Done so that later callbacks do nothing.
 */
package captcha2

import android.app.Activity
import android.app.Dialog
import android.app.DialogFragment
import android.app.FragmentManager
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import captchacore.CaptchaAnimations
import captchacore.CaptchaDrawables
import captchacore.CaptchaLayouts
import captchacore.CaptchaResult
import captchacore.CaptchaViewIds
import com.vk.id.captcha.api.VKCaptcha

internal class CaptchaDialogFragment : DialogFragment() {

    private var firstImage: ImageView? = null
    private var secondImage: ImageView? = null

    private var actionButton: Button? = null

    /**
     * Starts as Pending, becomes Cancelled only on a button click, and becomes Done after the
     * first report.
     */
    private var state: CaptchaState = CaptchaState.Pending

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CaptchaDialog(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied; the window size is set in onStart instead.
        val layout = inflater?.inflate(CaptchaLayouts.dialog, null)
        firstImage = layout?.findViewById(CaptchaViewIds.firstImage)
        secondImage = layout?.findViewById(CaptchaViewIds.secondImage)
        actionButton = layout?.findViewById(CaptchaViewIds.actionButton)

        firstImage?.setImageResource(CaptchaDrawables.firstImage)
        secondImage?.setImageResource(CaptchaDrawables.secondImage)

        // Clears the default dialog window background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        // The click listener is attached only when inflation produced a view.
        return layout?.also {
            actionButton?.setOnClickListener(::onActionClick)
        }
    }

    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        updateState()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        updateState()
    }

    override fun show(manager: FragmentManager?, tag: String?) {
        // Any exception thrown while showing is swallowed, so this call can silently show nothing.
        try {
            // Flushing pending transactions first lets a fragment added by an earlier, still
            // queued show be found by tag, which prevents a second copy.
            manager?.executePendingTransactions()
            val existedFragment = manager?.findFragmentByTag(tag)
            if (existedFragment == null) {
                super.show(manager, tag)
            }
        } catch (ignore: Exception) {
        }
    }

    private fun onActionClick(unused: View) {
        // Marks the close as a button press so updateState reports Cancelled rather than
        // Dismissed.
        state = CaptchaState.Cancelled
        updateState()
    }

    /**
     * Both onCancel and onDismiss can fire for one close, so Cancelled and Pending move to Done
     * before reporting.
     */
    private fun updateState() = when (state) {
        // The result was already reported, so a later onCancel or onDismiss returns without
        // acting.
        CaptchaState.Done -> Unit
        CaptchaState.Cancelled -> {
            dismissActivity()
            // State switches to Done before reporting, so any callback triggered during the report
            // already sees Done. Example: a click reports Cancelled, and the onDismiss that
            // follows finds Done and does nothing.
            state = CaptchaState.Done

            VKCaptcha.a.b(CaptchaResult.Cancelled)
        }
        else -> {
            dismissActivity()
            state = CaptchaState.Done

            VKCaptcha.a.b(CaptchaResult.Dismissed)
        }
    }

    @Suppress("DEPRECATION")
    private fun dismissActivity() {
        // Skipped when there is no activity or it is already finishing, so an activity that is
        // already closing is not finished again.
        activity?.takeIf { !it.isFinishing }
            ?.let { currentActivity ->
                currentActivity.finish()
                // From API 34 overrideActivityTransition replaces the deprecated
                // overridePendingTransition; the close type applies these animations to this
                // finish.
                if (Build.VERSION.SDK_INT >= 34) {
                    val overrideTransition = Activity.OVERRIDE_TRANSITION_CLOSE
                    currentActivity.overrideActivityTransition(
                        overrideTransition, CaptchaAnimations.enter, CaptchaAnimations.exit
                    )
                } else {
                    currentActivity.overridePendingTransition(CaptchaAnimations.enter, CaptchaAnimations.exit)
                }
            }
    }
}
