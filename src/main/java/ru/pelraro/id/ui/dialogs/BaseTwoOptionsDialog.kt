/*
 * Shows a bottom sheet with a title, a message and two buttons, all filled from resource ids a
 * subclass supplies. onCreateView inflates the shared layout, and onViewCreated binds that view,
 * sets the texts and wires the buttons. The second button calls onPositiveAction and the first
 * calls dismissDialog. Nothing here closes the sheet after the positive action, so each subclass
 * decides that itself.
 */
package ru.pelraro.id.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout
import app.res.ids2.LayoutIds
import ru.pelraro.id.databinding.MailIdDialogBaseTwoOptionsBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseTwoOptionsDialog : BottomSheetDialogFragment() {

    /**
     * Binds to the view returned by onCreateView rather than inflating its own, so it is only
     * usable while that view exists.
     */
    private val binding: MailIdDialogBaseTwoOptionsBinding by viewBinding(CreateMethod.BIND)

    protected abstract val titleRes: Int

    protected abstract val messageRes: Int

    protected abstract val negativeTextRes: Int

    protected abstract val positiveTextRes: Int

    protected abstract fun onPositiveAction()

    /**
     * Called by the first button; a subclass may override it to do more than close the sheet.
     */
    protected open fun dismissDialog() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(LayoutIds.dialogBaseTwoOptions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            super.onViewCreated(view, savedInstanceState)
            firstLabel.setText(titleRes)
            secondLabel.setText(messageRes)
            secondButton.setText(getString(positiveTextRes))
            firstButton.setText(getString(negativeTextRes))
            // Opens the sheet fully and fixes its width once laid out, as the other MailId sheets do.
            root.expandBottomSheetOnLayout()
            root.fixWidthOnLayout()
            secondButton.setOnClickListener { onPositiveAction() }
            firstButton.setOnClickListener { dismissDialog() }
        }
    }
}
