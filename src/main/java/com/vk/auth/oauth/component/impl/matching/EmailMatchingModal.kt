/*
 * Shows a bottom sheet that names the email to match and cannot be dragged. Its button runs an
 * EmailMatcher with this instance's MatchingModalState as listener and then closes the sheet. The
 * same state object is passed to the sheet builder and is told when the sheet is dismissed.
 * Repeated show calls on one instance share that state.
 */
package com.vk.auth.oauth.component.impl.matching

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.extensions.getColorFromAttr
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.bottomsheet.internal.SheetConfig
import matchingmodel.EmailMatchingModel
import matchingres.R

class EmailMatchingModal(
    private val model: EmailMatchingModel
) {

    private val presenter = MatchingModalState()

    fun show(activity: Activity) {
        // This is declared before the views so the click lambda can capture it. The lambda reads
        // it at click time, after the builder has assigned it.
        var modalBottomSheet: ModalBottomSheet? = null

        val parentContainer = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // The view is inflated against the content root for its layout params but is not attached,
        // because the sheet adds it.
        val content = activity.layoutInflater.inflate(R.layout.email_matching_modal, parentContainer, false)
        content.findViewById<TextView>(R.id.email_matching_text).text = content.context.getString(R.string.email_matching_text, model.email)
        content.findViewById<View>(R.id.email_matching_button).setOnClickListener { onDismissClick(activity, modalBottomSheet) }

        modalBottomSheet = ModalBottomSheet.Builder(activity, presenter)
            .setCustomView(content)
            .setSheetConfig(SheetConfig())
            .setDraggable(false)
            .setBackgroundColor(activity.getColorFromAttr(uitheme.R.attr.modalBackgroundColor))
            .setOnDismissListener { presenter.onDismiss() }
            .show("MailMatchingModal")
    }

    private fun onDismissClick(
        activity: Activity,
        modalBottomSheet: ModalBottomSheet?
    ) {
        EmailMatcher(model, presenter).match(activity)
        modalBottomSheet?.dismiss()
    }

    companion object
}
