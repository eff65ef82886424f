/*
 * Adds a second, delete view to the one-button dialog. After the base builds the layout, it sets
 * the delete text and makes the delete view emit false with toResult before dismissing.
 */
package ru.pelraro.cloud.documents.ui.dialogs.base

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class TwoButtonController<DATA : Any, VB : ViewBinding> : OneButtonController<DATA, VB>() {

    override fun createView(fragment: DialogFragment, dialog: Dialog): View {
        val view = super.createView(fragment, dialog)
        // A fresh binding over the view the base already inflated, so it refers to the same views.
        val binding = bindView(view)
        getDeleteView(binding).text = getDeleteText(view.context)
        getDeleteView(binding).setOnClickListener { onCancelClick(this, binding, fragment, it) }
        return view
    }

    protected abstract fun getDeleteText(ctx: Context): CharSequence
    protected abstract fun getDeleteView(binding: VB): TextView

    private fun onCancelClick(controller: TwoButtonController<DATA, VB>, binding: VB, fragment: DialogFragment, view: View) {
        with(controller) {
            getOrCreateSubject().onNext(false to toResult(binding))
            fragment.dismiss()
        }
    }
}
