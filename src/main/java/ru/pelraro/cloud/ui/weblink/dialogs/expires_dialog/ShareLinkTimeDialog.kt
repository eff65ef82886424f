/*
 * A dialog that sets a shared link's expiry from six options: unlimited, custom time, hour, day,
 * week and month. A SelectItem keeps three option indices: the one highlighted now, the one to
 * show on success and the one to fall back to. A preset click updates these at once, sends the
 * expiry to the view model and to a UI effect handler, and the later SetExpiresResult event
 * commits or rolls back the selection with a toast. The custom option opens a picker dialog whose
 * outcome comes back through onActivityResult. The selection survives recreation through saved
 * instance state.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.analytics.sharing.SharingEventTracker
import app.sharelink2.ShareLinkToasts
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import java.util.Calendar
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.utils.livedata.evo.EvoResult
import ru.pelraro.cloud.models.weblink.ShareObject
import ru.pelraro.cloud.presentation.weblink.ShareLinkDialogViewModel
import ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.picker.ShareLinkTimeSelectorDialog
import ru.pelraro.cloud.ui.weblink.dialogs.renders.RenderUtils
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffect
import ru.pelraro.cloud.ui.weblink.dialogs.update.UiEffectsHandler
import ru.pelraro.cloud.ui.weblink.toast.ShareLinkToastType
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutTimeBinding
import ru.pelraro.cloud.ui.weblink.dialogs.BaseViewModelShareLinkDialog
import javax.inject.Inject

class ShareLinkTimeDialog :
    HiltShareLinkTimeDialogBase() {

    private val binding: DialogShareLinkLayoutTimeBinding by viewBinding(CreateMethod.BIND)

    private lateinit var group: Array<CheckedTextView>
    private lateinit var selectedItem: SelectItem

    /**
     * Returns -1 for non-file objects, which leaves every option unchecked. A missing expiry maps
     * to Unlimited (0), and any stored expiry maps to the custom option (1), because presets are
     * not recovered from a date.
     */
    private fun createInitialSelection() : SelectItem =
        if(!shareLinkViewModel.isFile())
            SelectItem(-1, -1, -1)
        else if (shareLinkViewModel.requireWebLinkInfo().publicLink?.expires == null) //ttl unset
            SelectItem(0, 0, 0)
        else
            SelectItem(1, 1, 1)

    /**
     * Adds the offset in milliseconds to the current wall-clock time.
     */
    private fun timeFromNow(addDate: Long) = Calendar.getInstance().timeInMillis + addDate

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_share_link_layout_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The array order fixes the indices 0 to 5 that the click handlers and SelectItem use, so
        // reordering it changes which row each index checks.
        group = arrayOf(
            binding.dialogShareLinkTimeItemUnlimited,
            binding.dialogShareLinkTimeItemSetTime,
            binding.dialogShareLinkTimeItemHour,
            binding.dialogShareLinkTimeItemDay,
            binding.dialogShareLinkTimeItemWeek,
            binding.dialogShareLinkTimeItemMonth
        )

        binding.closeButton.setOnClickListener { onCloseClicked() }
        binding.dialogShareLinkTimeItemUnlimited.setOnClickListener { onUnlimitedClick() }
        binding.dialogShareLinkTimeItemSetTime.setOnClickListener { onCustomTimeClick() }
        binding.dialogShareLinkTimeItemHour.setOnClickListener { onHourClick() }
        binding.dialogShareLinkTimeItemDay.setOnClickListener { onDayClick() }
        binding.dialogShareLinkTimeItemWeek.setOnClickListener { onWeekClick() }
        binding.dialogShareLinkTimeItemMonth.setOnClickListener { onMonthClick() }

        // Restoring the saved item keeps any pending success and backup indices across recreation,
        // instead of recomputing them from the link.
        selectedItem =
            if (savedInstanceState == null)
                createInitialSelection()
            else
                savedInstanceState.getSerializable(EXTRA_PARAMS_SELECT_ITEM) as SelectItem

        applySelection(selectedItem.current, doLog = false)
        updateExpiresLabel()
    }

    /**
     * Used for the custom option: the highlight stays on the current row, and successIndex only
     * takes effect once the picker succeeds. For example, from Day (3) this gives current 3,
     * success 1 and backup 3.
     */
    private fun selectOption(successIndex: Int) {
        selectedItem = selectedItem.copy(selectedItem.current, successIndex, selectedItem.current)
        highlightOption(selectedItem.current)
    }

    /**
     * With doLog true, the previous option becomes the backup so a failure can revert to it. With
     * false, the backup becomes the index itself. For example, going from Unlimited (0) to Hour
     * gives 2/2/0, and a failure then applies 0/0/0.
     */
    private fun applySelection(index: Int, doLog: Boolean) {
        val backup = if (doLog) selectedItem.current else index
        selectedItem = selectedItem.copy(index, index, backup)
        highlightOption(index)
    }

    private fun highlightOption(index: Int) {
        group.forEach {
            it.isChecked = false
        }
        // -1 and any index past the array leave every row unchecked.
        if (index != -1 && index < group.size) {
            group[index].isChecked = true
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(EXTRA_PARAMS_SELECT_ITEM, selectedItem)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The selector decodes its own request and result codes and calls back with a success
        // flag. Success is routed through onShareLinkEvent as a default-constructed
        // SetExpiresResult.
        ShareLinkTimeSelectorDialog.handleActivityResult(requestCode, resultCode, data) {
            handleSelectorResult(it)
        }
    }

    private fun handleSelectorResult(isSucceed: Boolean) {
        if (isSucceed) {
            onShareLinkEvent(ShareLinkDialogViewModel.ViewEvent.SetExpiresResult())
        }
    }

    override fun onShareLinkEvent(event: ShareLinkDialogViewModel.ViewEvent): EvoResult {
        if (event is ShareLinkDialogViewModel.ViewEvent.SetExpiresResult) {
            // Reads the link's expiry for the toast text and requires a public link to be present.
            val expires = shareLinkViewModel.requireWebLinkInfo().publicLink!!.expires
            if (event.isSuccess) {
                // On success this closes the picker if it is open and commits the success index.
                // On failure it restores the backup saved before the change.
                ShareLinkTimeSelectorDialog.dismissDialog(this)
                ShareLinkToasts.showCreateLinkToast(requireContext(), expires, ShareLinkToastType.SUCCESS)
                applySelection(selectedItem.success, doLog = false)
            } else {
                ShareLinkToasts.showCreateLinkToast(requireContext(), expires, ShareLinkToastType.FAIL)
                applySelection(selectedItem.backup, doLog = false)
            }
            // SetExpiresResult is handled here and returns CLEAR; every other event goes to the
            // base class.
            return EvoResult.CLEAR
        }
        return super.onShareLinkEvent(event)
    }

    private fun onCloseClicked() {
        close()
    }

    private fun onUnlimitedClick() {
        SharingEventTracker.logTtlChange(getSource(), "unlimited")
        applySelection(0, true)
        applyExpires(null)
    }

    private fun onCustomTimeClick() {
        SharingEventTracker.logTtlChange(getSource(), "custom_time")
        // Opens the picker without applying an expiry. The value is set only after the picker
        // reports back.
        selectOption(1)
        ShareLinkTimeSelectorDialog.show(this, shareLinkViewModel.getShareObject(), getSource())
    }

    private fun onHourClick() {
        SharingEventTracker.logTtlChange(getSource(), "hour")
        applySelection(2, true)
        applyExpires(timeFromNow(TimeUnit.HOURS.toMillis(1)))
    }

    private fun onDayClick() {
        SharingEventTracker.logTtlChange(getSource(), "day")
        applySelection(3, true)
        applyExpires(timeFromNow(TimeUnit.DAYS.toMillis(1)))
    }

    private fun onWeekClick() {
        SharingEventTracker.logTtlChange(getSource(), "week")
        applySelection(4, true)
        applyExpires(timeFromNow(TimeUnit.DAYS.toMillis(7)))
    }

    private fun onMonthClick() {
        SharingEventTracker.logTtlChange(getSource(), "month")
        applySelection(5, true)
        val c = Calendar.getInstance()
        // The calendar is lenient by default, so the month rolls over: December becomes January of
        // the next year, and 31 January becomes 3 March in a non-leap year.
        c[Calendar.MONTH] += 1
        applyExpires(c.timeInMillis)
    }

    /**
     * Shows a progress toast first and then asks the view model to change the expiry. The final
     * toast comes later with SetExpiresResult.
     */
    private fun applyExpires(expires: Long?) {
        ShareLinkToasts.showCreateLinkToast(
            requireContext(),
            expires,
            ShareLinkToastType.PROGRESS
        )
        shareLinkViewModel.setExpires(expires)
        uiEffectsHandler.handleEffect(UiEffect.UpdateTimeEffect(expires))
    }

    /**
     * Non-file objects are skipped. For files, a missing public link throws. A selection still at
     * -1 is recomputed here, for when the link data arrives after onViewCreated.
     */
    private fun updateExpiresLabel() {
        if (!shareLinkViewModel.isFile()) return
        val link = shareLinkViewModel.requireWebLinkInfo().publicLink
            ?: throw IllegalStateException("PublicLink == null")
        val expires = link.expires
        if (selectedItem.current == -1) {
            selectedItem = createInitialSelection()
            applySelection(selectedItem.current, false)
        }
        // Any option from the custom row onward shows the formatted expiry on the custom row, for
        // example Day after a successful update. Unlimited, or a null expiry, keeps the plain
        // label.
        if (selectedItem.current >= 1 && expires != null)
            binding.dialogShareLinkTimeItemSetTime.text =
                getString(R.string.share_link_dialog2_option4_value, RenderUtils.expiresToText(expires))
        else
            binding.dialogShareLinkTimeItemSetTime.setText(R.string.share_link_dialog2_option4)
    }

    override fun updateViewState() {
        super.updateViewState()
        // Refreshes the custom row label whenever the base class updates the view state.
        updateExpiresLabel()
    }

    /**
     * Injected; it has to be populated before any preset click reaches applyExpires.
     */
    @Inject lateinit var uiEffectsHandler: UiEffectsHandler

    companion object {
        private const val EXTRA_PARAMS_SELECT_ITEM = "EXTRA_PARAMS_SELECT_ITEM"
        private const val EXTRA_SHARE_OBJECT = "EXTRA_SHARE_OBJECT"
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"

        fun show(fragmentManager: FragmentManager, shareObject: ShareObject, source: String) {
            // At most one time dialog per manager: if one is already registered under this tag,
            // the call does nothing.
            if(fragmentManager.findFragmentByTag("ShareLinkTimeDialog") != null) return
            ShareLinkTimeDialog().apply {
                arguments = bundleOf(
                    EXTRA_SHARE_OBJECT to shareObject,
                    EXTRA_SOURCE to source
                )
                setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentDialog)
                show(fragmentManager, "ShareLinkTimeDialog")
            }
        }
    }
}
