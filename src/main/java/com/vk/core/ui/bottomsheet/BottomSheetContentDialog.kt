/*
 * Base bottom sheet dialog that builds its view from a regular or compact layout. It inserts the
 * subclass's content view and an optional extra view, and shows a bottom bar with a title and an
 * optional action. Subclasses pick these parts through open hooks, which are read when the dialog
 * is created. A title click reports onClose and an action click reports onAction, each then
 * dismissing; a cancel reports onCancel.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.ui.BaseAuthRequest
import com.vk.core.ui.LayoutIds
import com.vk.core.ui.ViewIds
import app.resids.ResourceIds
import theme.ThemeColors

abstract class BottomSheetContentDialog : BottomSheet() {

    var listener: Listener? = null

    private var titleView: TextView? = null
    private var actionView: TextView? = null
    private var bottomContainer: ViewGroup? = null

    /**
     * The view is built and passed to setCustomView before the base class creates the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        createDialogView()?.let { view ->
            setCustomView(view, bg = false)
        }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Runs from onCreateDialog, so isCompact, hasTitle and hasAction are read at that point. The
     * view fields are assigned here and stay null until then.
     */
    protected open fun createDialogView(): View {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(
            if (isCompact())
                LayoutIds.contentDialogCompact else LayoutIds.contentDialog,
            null,
            false
        )

        val content = rootView.findViewById<FrameLayout>(ViewIds.content)
        titleView = rootView.findViewById(ViewIds.title)
        actionView = rootView.findViewById(ViewIds.action)
        bottomContainer = rootView.findViewById(ViewIds.bottomContainer)

        content.addView(createContentView(inflater, content))

        val extraView = createExtraView(inflater, content)
        if (extraView != null) {
            rootView.findViewById<LinearLayout>(ViewIds.extraContainer).addView(extraView)
        }

        // The divider is hidden when either the title or the action is missing; the whole bottom
        // bar is hidden only when both are.
        if (hasTitle()) {
            titleView?.text = getTitleText()
        } else {
            titleView?.visibility = View.GONE
            rootView.findViewById<View>(ViewIds.divider).visibility = View.GONE
        }

        if (!hasAction()) {
            actionView?.visibility = View.GONE
            rootView.findViewById<View>(ViewIds.divider).visibility = View.GONE
        } else {
            actionView?.text = getActionText()
            actionView?.setTextColor(getActionColor(rootView.context))
            actionView?.setOnClickListener { onActionClick() }
        }

        if (!hasTitle() && !hasAction()) {
            bottomContainer?.visibility = View.GONE
        }

        // Set even when there is no title, but a GONE title receives no clicks.
        titleView?.setOnClickListener { onTitleClick() }

        return rootView
    }

    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View

    protected abstract fun getTitleText(): String

    protected open fun createExtraView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return null
    }

    protected open fun getActionText(): String {
        return getString(BaseAuthRequest.actionText)
    }

    protected open fun getActionColor(context: Context): Int {
        return ThemeColors.resolveColor(context, ResourceIds.actionTextColor)
    }

    /**
     * Defaults are a shown title, no action and the regular layout.
     */
    protected open fun hasTitle(): Boolean {
        return true
    }

    protected open fun hasAction(): Boolean {
        return false
    }

    protected open fun isCompact(): Boolean {
        return false
    }

    /**
     * Cancelling, such as a back press or a touch outside, reports onCancel and not onClose.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    private fun onTitleClick() {
        listener?.onClose()
        dismiss()
    }

    private fun onActionClick() {
        listener?.onAction()
        dismiss()
    }

    interface Listener {

        fun onCancel()

        fun onClose()

        fun onAction()
    }
}
