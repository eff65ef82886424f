/*
 * A dialog fragment that runs a rating flow. show() packs the listener, mode, header id and store
 * list into arguments, and lazy properties read them back on first use. The strategy for the mode
 * supplies the first, primary and secondary pages, which are swapped into R.id.container as child
 * fragments. Button handlers switch pages, open the store or close, and report each step to the
 * listener. The closed flag makes onCancel report a close without interaction only when the dialog
 * was not closed through close().
 */
package ru.pelraro.android.rateuslib

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import rateus.HeaderCallback
import rateus.R
import rateus.RateUsLayouts
import rateus.RateUsResultListener
import rateus.StoreLauncher

class RateUsDialog : DialogFragment() {

    /**
     * The cast needs the arguments set by show(); with no arguments, null is cast to a non-null
     * type and throws.
     */
    val listener by lazy { readListener() }
    val strategy: RateUsStrategy by lazy { readStrategy() }
    /**
     * Nullable: null when there are no arguments, and -1 when the key is missing.
     */
    val messageHeader by lazy { readMessageHeader() }
    val storePriorityList by lazy { readStorePriorityList() }
    /**
     * Set by close() so that onCancel does not report a close without interaction a second time.
     */
    private var closed = false

    private fun readStrategy(): RateUsStrategy {
        val mode = arguments?.getSerializable("mode_key") as Mode
        return RateUsStrategy.forMode(mode)
    }

    private fun readListener() =
        arguments?.getSerializable("listener_key") as RateUsResultListener

    private fun readMessageHeader() =
        arguments?.getInt("message_header", -1)

    /**
     * A missing list gives an empty list, which is passed on to the store launcher.
     */
    private fun readStorePriorityList() =
        arguments?.getStringArrayList("store_priority_list") ?: emptyList<String>()

    private fun rateInStore() {
        val activity: FragmentActivity = requireActivity()
        // The dialog closes right after the store is launched, and the launcher gets the same
        // listener.
        StoreLauncher.launchStoreRating(activity, storePriorityList, listener)
        close()
    }

    private fun showFragment(fragment: Fragment) {
        // replace swaps out whichever page the container holds, so only one page shows at a time.
        childFragmentManager.beginTransaction()
            .replace(R.id.container, fragment, "")
            .commit()
    }

    fun onNotNow() {
        listener.onDialogClosedWithoutInteraction()
        close()
    }

    /**
     * Closes first, then notifies, unlike onNotNow, which notifies before closing.
     */
    fun onRemindLater() {
        close()
        listener.onReviewNo()
    }

    fun onDeclined() {
        close()
        listener.onSupportNo()
    }

    /**
     * rateInStore has already dismissed the dialog by the time onReviewOk is reported.
     */
    fun onRateClick() {
        rateInStore()
        listener.onReviewOk()
    }

    /**
     * Reports onSupportShown and then onDislike after the page swap.
     */
    fun showSecondaryPage() {
        showFragment(strategy.getSecondaryFragment())
        listener.onSupportShown()
        listener.onDislike()
    }

    /**
     * In short mode there is no primary page, so the store opens at once and the dialog closes. In
     * either mode onLike is reported last.
     */
    fun showPrimaryPage() {
        strategy.getPrimaryFragment()?.let {
            showFragment(it)
            listener.onReviewShown()
        } ?: rateInStore()
        listener.onLike()
    }

    fun sendSupportMessage() {
        // The header is forwarded only when it is neither null nor -1. The host activity must
        // implement HeaderCallback, or the cast throws.
        if (messageHeader != null && messageHeader != -1) (activity as HeaderCallback).onHeaderSelected(messageHeader!!)
        close()
        listener.onSupportOk()
    }

    // Buttons of the pages: the first page's rate, later and close, the primary page's answers and
    // the secondary page's submit and cancel.
    fun onRateClicked() = showPrimaryPage()
    fun onLaterClicked() = showSecondaryPage()
    fun onCloseClicked() = onNotNow()
    fun onHappyPositiveClicked() = onRateClick()
    fun onHappyNegativeClicked() = onRemindLater()
    fun onReviewAccepted() = sendSupportMessage()
    fun onReviewDeclined() = onDeclined()

    /**
     * The flag is set before dismissing, so onCancel can tell an intended close from a cancel.
     */
    fun close() {
        closed = true
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancel comes from the back button or a tap outside; it is reported only when close() was
        // not called earlier.
        if (!closed) listener.onDialogClosedWithoutInteraction()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set in onCreate so that it applies when the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.RateUsDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // On recreation the child fragment manager restores the page already in the container, so
        // adding one again would stack a duplicate.
        val view = inflater.inflate(RateUsLayouts.dialog, container, false)
        // The strategy's first page is attached as a child fragment when the dialog is first created.
        if (savedInstanceState == null) showFragment(strategy.createFragment())
        return view
    }

    companion object {
        /**
         * Mode is an enum and so is Serializable; the listener is also read back as Serializable.
         * The fragment tag is the class name.
         */
        fun show(fragmentManager: FragmentManager, listener: RateUsResultListener, mode: Mode,
                 supportMessageHeader: Int, storePriorityList: ArrayList<String>) {
            RateUsDialog().apply {
                arguments = bundleOf(
                    "listener_key" to listener,
                    "mode_key" to mode,
                    "message_header" to supportMessageHeader,
                    "store_priority_list" to storePriorityList
                )
            }.show(fragmentManager, RateUsDialog::class.java.name)
        }
    }
}
