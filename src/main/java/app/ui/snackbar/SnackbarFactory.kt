/*
 * Creates, but does not show, a short Snackbar whose default look is covered by an inflated
 * update_snackbar layout.
 */
package app.ui.snackbar

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.android.material.snackbar.Snackbar

import ru.pelraro.cloud.R

object SnackbarFactory {
    fun createCustomSnackbar(parent: ViewGroup): Snackbar {
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_SHORT)

        val customView = LayoutInflater.from(parent.context)
            .inflate(R.layout.update_snackbar, parent, false)

        // The transparent background and zero padding let the custom view fill the bar.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        (snackbar.view as Snackbar.SnackbarLayout).apply {
            setPadding(0, 0, 0, 0)
            // Index 0 places the custom view before the Snackbar's default text and action
            // children.
            addView(customView, 0)
        }

        return snackbar
    }
}
