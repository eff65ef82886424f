/*
 * Builds a Material Snackbar whose look comes from the inflated R.layout.layout_kit_snackbar,
 * which shows the message text.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R

@SuppressLint("RestrictedApi")
internal object SplashSnackbarFactory {

    @JvmStatic
    fun makeSnackbar(
        parent: ViewGroup,
        message: String,
        duration: Int
    ): Snackbar {
        // The stock text stays empty because the inflated layout shows the message.
        val snackbar = Snackbar.make(parent, "", duration)
        val snackbarLayout = LayoutInflater.from(parent.context).inflate(R.layout.layout_kit_snackbar, parent, false)
        val text = snackbarLayout.findViewById<TextView>(R.id.message)
        text.text = message
        // A transparent background and zero padding let the custom layout supply its own look edge
        // to edge.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        val layout = snackbar.view as Snackbar.SnackbarLayout
        layout.setPadding(0,0,0,0)
        // Index 0 puts the custom view ahead of the Snackbar's own children.
        layout.addView(snackbarLayout, 0)
        return snackbar
    }

}
