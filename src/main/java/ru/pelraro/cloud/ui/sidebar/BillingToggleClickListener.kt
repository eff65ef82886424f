/*
 * Click action that flips the shared DebugSettings.isEnabled flag on every click, no matter which
 * view was clicked.
 */
package ru.pelraro.cloud.ui.sidebar

import android.view.View

import debug.DebugSettings
import listeners.ClickAction

//----------------------------------------------------------------------------------------------------------------------
class BillingToggleClickListener : ClickAction() {
    //------------------------------------------------------------------------------------------------------------------
    // ClickAction
    //------------------------------------------------------------------------------------------------------------------
    override fun onViewClick(v: View) {
        // The new value depends only on the current shared flag, so two quick clicks bring it back
        // to where it started.
        DebugSettings.isEnabled = !DebugSettings.isEnabled
    }
    //------------------------------------------------------------------------------------------------------------------
}
//----------------------------------------------------------------------------------------------------------------------
