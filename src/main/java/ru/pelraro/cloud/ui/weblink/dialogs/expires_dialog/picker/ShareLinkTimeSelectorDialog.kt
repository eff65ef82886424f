/*
 * Shows a dialog for choosing when a shared link expires, with a pager of two picker pages and
 * three toggle labels that show the year, date and time of the chosen moment. Picker pages report
 * a new date through onItemAction, which goes to applyExpiresDate to refresh the pager, the
 * labels, the checked tabs and a button's enabled state. Submitting sends the time to
 * ShareLinkDialogViewModel. A successful SetExpiresResult event shows a toast, delivers the result
 * to the target fragment and dismisses the dialog. The chosen date survives recreation through the
 * saved instance state.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.picker

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import dateformat.DateFormatter2

import java.util.Calendar
import java.util.Date

import app.livedata2.ChangeHandler

import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutTimeSelectorBinding
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2
import ru.pelraro.cloud.ui.weblink.dialogs.renders.RenderUtils
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType

import app.sharelink2.ShareLinkToasts

class ShareLinkTimeSelectorDialog : ShareLinkTimeSelectorDialogBase(), ActionListener2 {
    companion object {

        private const val REQ_CODE = 5001
        private const val TAG_DIALOG = "ShareLinkTimeSelectorDialog"

        private const val EXTRA_SHARE_OBJECT = "EXTRA_SHARE_OBJECT"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val EXTRA_CHANGE_DATE = "EXTRA_CHANGE_DATE"
        private const val EXTRA_LOCAL_EXPIRES_DATE = "EXTRA_LOCAL_EXPIRES_DATE"

        /**
         * Does nothing when a dialog with this tag is already in the parent fragment manager, so
         * repeated calls don't stack dialogs. The target fragment and request code set here are
         * what sendResult later uses to report back.
         */
        fun show(targetFragment: Fragment, shareObject: ShareObject, source: String) {
            val existing = targetFragment.parentFragmentManager.findFragmentByTag(TAG_DIALOG)
            if (existing != null) {
                return
            }
            val shareLinkTimeSelectorDialog = ShareLinkTimeSelectorDialog().apply {
                arguments = bundleOf(
                    EXTRA_SHARE_OBJECT to shareObject,
                    EXTRA_SOURCE to source,
                )
                setStyle(STYLE_NORMAL, R.style.ShareLinkSelectTimeDialogTheme)
                setTargetFragment(targetFragment, REQ_CODE)
            }
            shareLinkTimeSelectorDialog.show(targetFragment.parentFragmentManager, TAG_DIALOG)
        }

        fun dismissDialog(targetFragment: Fragment) {
            val find = targetFragment.parentFragmentManager.findFragmentByTag(TAG_DIALOG)
            (find as DialogFragment?)?.dismiss()
        }

        /**
         * Returns true for this dialog's request code even when the result is not OK or data is
         * null, which marks the result as consumed. The callback runs only for RESULT_OK with an
         * intent, and a missing extra reads as false.
         */
        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?, action: (isChangeDate: Boolean) -> Unit): Boolean {
            if (requestCode != REQ_CODE) {
                return false
            }
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val isChangeDate = data.getBooleanExtra(EXTRA_CHANGE_DATE, false)
                    action(isChangeDate)
                }
            }
            return true
        }

    }

    private val viewModel by viewModels<ShareLinkDialogViewModel>()
    private val pagerAdapter = ShareLinkTimePagerAdapter(this)
    private val binding by viewBinding<DialogShareLinkLayoutTimeSelectorBinding>(CreateMethod.BIND)
    /**
     * Assigned in onViewCreated on every path before it is used, either through applyExpiresDate
     * or directly when restored, and written out in onSaveInstanceState.
     */
    private lateinit var expiresDate: Date

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_share_link_layout_time_selector, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState)

    override fun onStart() {
        super.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_LOCAL_EXPIRES_DATE, expiresDate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                updateTabs(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        binding.option1.setOnClickListener { onFirstTabClick(it) }
        binding.option2.setOnClickListener { onSecondTabClick(it) }
        binding.cancelButton.setOnClickListener { onConfirmClick(it) }
        binding.confirmButton.setOnClickListener { onCloseClick(it) }

        // A fresh start uses the link's stored expiry for a file, or now when it has none, and
        // uses now for anything else. A restored dialog keeps the user's pick instead of rereading
        // the link.
        if (savedInstanceState == null) {
            if (viewModel.isFile()) {
                // For a file a public link must already exist; without one the dialog throws here.
                val publicLink = viewModel.requireWebLinkInfo().publicLink
                    ?: throw IllegalStateException("publicLink == null")
                expiresDate = Date(publicLink.expires ?: System.currentTimeMillis())
                applyExpiresDate(expiresDate)
            } else {
                applyExpiresDate(Date())
            }
        } else {
            expiresDate = savedInstanceState.getSerializable(EXTRA_LOCAL_EXPIRES_DATE) as Date
            applyExpiresDate(expiresDate)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.viewEvents.observeEvent(viewLifecycleOwner, ChangeHandler { state ->
            if (state is ShareLinkDialogViewModel.ViewEvent.SetExpiresResult) {
                if (state.isSuccess) {
                    ShareLinkToasts.showCreateLinkToast(requireContext(), expiresDate.time, ShareLinkToastType.SUCCESS)
                    sendResult(true)
                } else {
                    ShareLinkToasts.showCreateLinkToast(requireContext(), expiresDate.time, ShareLinkToastType.FAIL)
                }
            }
            EvoResult.NONE
        })
        viewModel.viewLiveState.observe(viewLifecycleOwner, ::onViewLiveStateChanged)
    }

    private fun onFirstTabClick(ignored: View?) {
        binding.viewPager.setCurrentItem(0, true)
    }

    private fun onSecondTabClick(ignored: View?) {
        binding.viewPager.setCurrentItem(1, true)
    }

    private fun onViewLiveStateChanged(state: Unit?) {
    }

    private fun onConfirmClick(ignored: View?) {
        // A progress toast is shown first; the success or failure toast follows when the view
        // model emits SetExpiresResult.
        ShareLinkToasts.showCreateLinkToast(requireContext(), expiresDate.time, ShareLinkToastType.PROGRESS)
        viewModel.setExpires(expiresDate.time)
    }

    private fun onCloseClick(ignored: View?) {
        this.close()
    }

    private fun updateConfirmEnabled(date: Date) {
        // Enabled only for a moment strictly in the future, so the default of now at open leaves
        // it disabled until a later date is picked.
        binding.cancelButton.isEnabled = date.time > System.currentTimeMillis()
    }

    /**
     * Every date change goes through here: it stores the date, rebinds every live picker page,
     * rewrites the labels, re-marks the tabs for the current page and re-evaluates the enabled
     * button.
     */
    private fun applyExpiresDate(date: Date) {
        expiresDate = date
        pagerAdapter.setDate(date)
        updateDateLabels(date)
        updateTabs(binding.viewPager.currentItem)
        updateConfirmEnabled(date)
    }

    /**
     * Page 0 checks the year and date labels together, and page 1 checks only the time label. Any
     * other position leaves the checked states unchanged.
     */
    private fun updateTabs(currPosition: Int) {
        when (currPosition) {
            0 -> {
                binding.option3.isChecked = true
                binding.option1.isChecked = true
                binding.option2.isChecked = false
            }
            1 -> {
                binding.option3.isChecked = false
                binding.option1.isChecked = false
                binding.option2.isChecked = true
            }
        }
    }

    private fun updateDateLabels(date: Date) {
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Calendar.getInstance uses the default time zone and locale, so the year shown is the
        // local year of the chosen moment.
        binding.option3.text = calendar.get(Calendar.YEAR).toString()
        binding.option1.text = DateFormatter2.formatDate(date)
        binding.option2.text = DateFormatter2.formatTime(date)
        RenderUtils.expiresToText(System.currentTimeMillis())
    }

    private fun sendResult(isChangeDate: Boolean) {
        val intent = Intent().apply {
            putExtra(EXTRA_CHANGE_DATE, isChangeDate)
        }
        // The result goes straight to the target fragment's onActivityResult, where
        // handleActivityResult picks it up. With no target fragment this throws before the dialog
        // is dismissed.
        targetFragment?.onActivityResult(REQ_CODE, Activity.RESULT_OK, intent) ?: throw IllegalStateException("non target fragment")
        close()
    }

    private fun close() {
        dismiss()
    }

    override fun onItemAction(action: Int, position: Int, data: Any?) {
        // Any payload that is not a Date counts as the current time. Date equality compares
        // milliseconds, so picking the same moment again skips the refresh.
        val date = data as? Date ?: Date()
        if (expiresDate != date) {
            applyExpiresDate(date)
        }
    }
}
