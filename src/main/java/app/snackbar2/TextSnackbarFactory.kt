/*
 * Builds a Snackbar that shows the given text in a custom layout for the given duration. It clears
 * the default background and padding and returns the snackbar without showing it.
 */
package app.snackbar2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R

object TextSnackbarFactory {

    @SuppressLint("RestrictedApi")
    fun makeText(
        parent: ViewGroup,
        text: String,
        duration: Int
    ): Snackbar {
        val context = parent.context
        // duration is passed straight to Snackbar.make, so it takes the LENGTH constants or a time
        // in milliseconds.
        val snackbar = Snackbar.make(parent, "", duration)
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.snackbar_text, parent, false)

        snackbar.view.apply {
            setBackgroundColor(Color.TRANSPARENT)
            // The text goes into the inflated layout's view, while the Snackbar's own message
            // stays empty.
            layout
                .findViewById<TextView>(R.id.snackbarText)
                .text = text

            (this as Snackbar.SnackbarLayout).apply {
                setPadding(0, 0, 0, 0)
                addView(layout, 0)
            }
        }

        return snackbar
    }

}
