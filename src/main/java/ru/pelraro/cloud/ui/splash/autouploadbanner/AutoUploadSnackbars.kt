/*
 * Builds a long-duration Snackbar whose look comes from an inflated custom layout placed inside
 * the stock layout. The Snackbar is returned unshown, so the caller must show it.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R

object AutoUploadSnackbars {

    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun createSnackbar(
        parent: ViewGroup,
        actionCallback: () -> Unit,
    ): Snackbar {
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val snackView = LayoutInflater.from(parent.context).inflate(R.layout.auto_upload_snackbar, parent, false)
        // The action only runs the callback and does not dismiss the snackbar itself.
        snackView.findViewById<TextView>(R.id.snackAction).setOnClickListener { actionCallback() }
        // A color of 0 is fully transparent, so only the custom view's own background shows.
        snackbar.view.setBackgroundColor(0)
        val snackLayout = (snackbar.view as Snackbar.SnackbarLayout)
        snackLayout.setPadding(0, 0, 0, 0)
        // Index 0 places the custom view ahead of the stock message and action views, and the zero
        // padding above lets it reach the edges.
        snackLayout.addView(snackView, 0)
        return snackbar
    }
}
