/*
 * Builds a long-lasting Snackbar whose own background and padding are cleared and whose content
 * comes from a custom inflated layout. The close button can be switched on; tapping it dismisses
 * the snackbar. The caller still has to show the result.
 */
package app.snackbar2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.setVisible

object CloseableSnackbars {

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeCloseable(
        parent: ViewGroup,
        showCloseButton: Boolean
    ): Snackbar {
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.closeable_snackbar, parent, false)

        snackbar.view.apply {
            setBackgroundColor(Color.TRANSPARENT)
            // When false, the button keeps whatever visibility the layout gives it.
            if (showCloseButton) {
                layout.findViewById<View>(R.id.closeButton)
                    .apply {
                        setVisible(true)
                        setOnClickListener { onCloseClick(snackbar, it) }
                    }
            }
            (this as Snackbar.SnackbarLayout).apply {
                setPadding(0, 0, 0, 0)
                // Index 0 places the custom layout before the Snackbar's own message and action
                // view.
                addView(layout, 0)
            }
        }

        return snackbar
    }

    private fun onCloseClick(snackbar: Snackbar, view: View) {
        snackbar.dismiss()
    }

}
