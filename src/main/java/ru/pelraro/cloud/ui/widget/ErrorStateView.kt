/*
 * Defines an error view with a visibility switch, error display and an action button.
 */
package ru.pelraro.cloud.ui.widget

import android.view.View

interface ErrorStateView {

    val button: View

    fun setVisible(visible: Boolean)

    fun showError(e: Exception?)

}
