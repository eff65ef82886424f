/*
 * Extension helpers that set accessibility information on a view through ViewCompat. The click
 * helper replaces the label of the standard click action, and the installed action performs a
 * normal click.
 */
package ru.pelraro.ui.utils

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import ru.pelraro.util.log.Log

object AccessibilityUtils {

    @Suppress("UNUSED")
    private val LOG = Log.getLog("AccessibilityUtils")

    // Performs a regular click and always reports the action as handled
    private val invokeClickAction: (View, AccessibilityViewCommand.CommandArguments?) -> Boolean = { v, _ ->
        v.performClick()
        true
    }

    fun View.addClickAction(toDoName: String) {
        ViewCompat.replaceAccessibilityAction(this, AccessibilityActionCompat.ACTION_CLICK, toDoName, invokeClickAction)
    }

    /**
     * The description tells accessibility services the view's current state.
     */
    fun View.setStateDescription(stateDescription: String) {
        ViewCompat.setStateDescription(this, stateDescription)
    }
}
