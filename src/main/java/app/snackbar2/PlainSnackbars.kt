/*
 * Creates a long-lasting Snackbar with a transparent, padding-free container and a custom plain
 * layout, and returns it unshown.
 */
package app.snackbar2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R

object PlainSnackbars {

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeSnackbar(
        parent: ViewGroup
    ): Snackbar {
        // The empty message leaves the Snackbar's own text blank, since content comes from the
        // inflated layout.
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.plain_snackbar, parent, false)

        val snackbarLayout = snackbar.view
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT)

        (snackbarLayout as Snackbar.SnackbarLayout).apply {
            setPadding(0, 0, 0, 0)
            // Index 0 places the layout ahead of the default content.
            addView(layout, 0)
        }
        return snackbar
    }

}
