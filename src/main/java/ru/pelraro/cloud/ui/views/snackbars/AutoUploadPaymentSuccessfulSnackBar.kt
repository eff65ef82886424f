/*
 * Builds a long-duration Snackbar whose visible content is a custom layout, chosen by enum, placed
 * on a transparent, unpadded Snackbar container; callers must still call show().
 */
package ru.pelraro.cloud.ui.views.snackbars

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R

object AutoUploadPaymentSuccessfulSnackBar {
    enum class SnackBarLayout {
        AUTO_UPLOAD_ON,
        ALBUMS_SAVED
    }

    /**
     * Casting to Snackbar.SnackbarLayout touches library-restricted API, hence the lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    @JvmStatic
    fun create(
        parent: ViewGroup,
        layoutType: SnackBarLayout
    ): Snackbar {
        // Empty text, because the inflated layout supplies everything the user sees.
        val snackbar = Snackbar.make(parent, "", Snackbar.LENGTH_LONG)
        // Inflating with the parent gives correct layout params, and attachToRoot false lets the
        // view be added to the Snackbar instead.
        val view = LayoutInflater.from(parent.context).inflate(
            when (layoutType) {
                SnackBarLayout.AUTO_UPLOAD_ON -> R.layout.layout_snackbar_after_setting_autoupload
                SnackBarLayout.ALBUMS_SAVED -> R.layout.layout_snackbar_album_saved
            }, parent, false
        )
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        (snackbar.view as Snackbar.SnackbarLayout).also {
            it.setPadding(0, 0, 0, 0)
            // Index 0 puts the custom view before the default content view, which stays in the
            // container with its empty text.
            it.addView(view, 0)
        }

        return snackbar
    }
}
