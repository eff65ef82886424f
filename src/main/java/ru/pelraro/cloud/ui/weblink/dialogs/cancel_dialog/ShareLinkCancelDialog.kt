/*
 * A bottom sheet that asks the user to confirm or back out and reports the choice to a caller
 * fragment. The companion helpers pick title and description strings and a Type, store them in the
 * arguments, attach the caller as the target fragment with a request id, and show the sheet in the
 * caller's own fragment manager. Each button sends RESULT_OK or RESULT_CANCELED with that request
 * id to the target and then dismisses the sheet.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.cancel_dialog

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogShareLinkLayoutCancelBinding
import ru.pelraro.utils.BundleUtils

class ShareLinkCancelDialog : BottomSheetDialogFragment() {
    /**
     * With CreateMethod.BIND the binding wraps the view inflated in onCreateView, so it can only
     * be read from onViewCreated onward.
     */
    private val binding: DialogShareLinkLayoutCancelBinding by viewBinding(CreateMethod.BIND)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_share_link_layout_cancel, container, false)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The title resource goes to hintText and the description resource goes to titleText. Both
        // ids are required arguments, so the sheet must be created through the companion show.
        binding.hintText.setText(requireArguments().getInt(EXTRA_TITLE_ID))
        binding.titleText.setText(requireArguments().getInt(EXTRA_DESCRIPTION_ID))
        // The cast needs EXTRA_TYPE to be present. The companion always puts it in, and
        // requireArguments throws if the fragment has no arguments at all.
        val type = requireArguments().getSerializable(EXTRA_TYPE) as Type
        // Only the button labels depend on Type. Both types deliver results in the same way.
        if (type == Type.STATE) {
            binding.confirmButton.setText(R.string.share_link_dialog_state_button1)
            binding.cancelButton.setText(R.string.share_link_dialog_state_button2)
        } else {
            binding.confirmButton.setText(R.string.share_link_dialog_cancel_button1)
            binding.cancelButton.setText(R.string.share_link_dialog_cancel_button2)
        }
        binding.confirmButton.setOnClickListener { dismissWithOk() }
        binding.cancelButton.setOnClickListener { dismissWithCancel() }
    }

    /**
     * If no target fragment is set, nothing is delivered and the sheet just closes.
     */
    private fun dismissWithOk() {
        targetFragment?.onActivityResult(
            targetRequestCode,
            RESULT_OK,
            null
        )
        dismiss()
    }

    private fun dismissWithCancel() {
        targetFragment?.onActivityResult(
            targetRequestCode,
            RESULT_CANCELED,
            null
        )
        dismiss()
    }

    /**
     * Serializable so the value can be placed in the argument bundle and read back in
     * onViewCreated.
     */
    enum class Type : Serializable {
        STATE, CANCEL
    }

    companion object {
        fun show(
            targetFragment: Fragment,
            @StringRes titleId: Int,
            @StringRes descriptionId: Int,
            requestId: Int,
            type: Type
        ) {
            val fa = targetFragment.parentFragmentManager
            // At most one sheet per manager: if one is already registered under this tag, the call
            // does nothing.
            if(fa.findFragmentByTag("ShareLinkCancelDialog") != null) return
            ShareLinkCancelDialog().apply {
                arguments = BundleUtils.bundleOf(
                    EXTRA_TITLE_ID to titleId,
                    EXTRA_DESCRIPTION_ID to descriptionId,
                    EXTRA_TYPE to type
                )
                setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme_BottomSheetDialog)
                // setTargetFragment requires the target to live in the same manager, which is why
                // the sheet is shown in targetFragment.parentFragmentManager.
                setTargetFragment(targetFragment, requestId)
                show(targetFragment.parentFragmentManager, "ShareLinkCancelDialog")
            }
        }

        fun showCancel(
            targetFragment: Fragment,
            requestId: Int
        ) {
            show(targetFragment,
                R.string.share_link_dialog_cancel_title,
                R.string.share_link_dialog_cancel_description,
                requestId,
                Type.CANCEL
            )
        }

        fun showStateDialog(
            targetFragment: Fragment,
            requestId: Int
        ) {
            show(targetFragment,
                R.string.share_link_dialog_state_title,
                R.string.share_link_dialog_state_description,
                requestId,
                Type.STATE
            )
        }

        /**
         * Same Type and buttons as showStateDialog, but with the alternate title and description
         * strings.
         */
        fun showStateDialogAlt(
            targetFragment: Fragment,
            requestId: Int
        ) {
            show(targetFragment,
                R.string.share_link_dialog_state_title_alt,
                R.string.share_link_dialog_state_description_alt,
                requestId,
                Type.STATE
            )
        }

        private const val EXTRA_TITLE_ID = "EXTRA_TITLE_ID"
        private const val EXTRA_DESCRIPTION_ID = "EXTRA_DESCRIPTION_ID"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
    }
}
