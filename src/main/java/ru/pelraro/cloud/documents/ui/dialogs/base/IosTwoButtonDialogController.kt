/*
 * Connects the shared two-button dialog logic to the ios_two_button_dialog layout by pointing each
 * abstract view getter at its view in that layout's binding.
 */
package ru.pelraro.cloud.documents.ui.dialogs.base

import android.view.View
import android.widget.TextView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.IosTwoButtonDialogBinding

abstract class IosTwoButtonDialogController<DATA : Any> : TwoButtonController<DATA, IosTwoButtonDialogBinding>() {
    override fun bindView(view: View): IosTwoButtonDialogBinding = IosTwoButtonDialogBinding.bind(view)

    override fun getDeleteView(binding: IosTwoButtonDialogBinding): TextView = binding.iosTwoButtonDialogDelete

    override fun getCancelView(binding: IosTwoButtonDialogBinding): TextView = binding.iosTwoButtonDialogCancel

    override fun getTitleView(binding: IosTwoButtonDialogBinding): TextView = binding.iosTwoButtonDialogTitle

    override fun getDescriptionView(binding: IosTwoButtonDialogBinding): TextView = binding.iosTwoButtonDialogDescription

    /**
     * createView inflates this layout, so every getter above must name a view that exists in it.
     */
    override val layoutId: Int  = R.layout.ios_two_button_dialog
}
