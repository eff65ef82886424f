/*
 * Image view that grows its bottom padding by the navigation bar height when the resources report
 * a navigation bar.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import view.utils.getNavigationBarHeight
import view.utils.hasNavigationBar

class MailIdMailRuLogoView : AppCompatImageView {
    constructor(context: Context) : super(context) {
        applyNavBarPadding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyNavBarPadding()
    }

    /**
     * Adds to the current bottom padding, so each call grows it again; only the constructors call
     * it, once each.
     */
    private fun applyNavBarPadding() {
        if (resources.hasNavigationBar()) {
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + resources.getNavigationBarHeight())
        }
    }
}
