/*
 * Shows a custom bottom bar with a favourite-related message. make inflates snackbar_activity,
 * picks the text from count, builds the bar with a fade-in and fade-out callback, then applies
 * bottom padding, duration and a transparent background so only the inflated layout is visible.
 * The private constructor leaves make as the only way to build one.
 */
package ru.pelraro.cloud.gallery.v2.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat

import com.google.android.material.snackbar.BaseTransientBottomBar

import ru.pelraro.cloud.R

class GallerySnackbar private constructor(
    parent: ViewGroup,
    content: View,
    callback: ContentViewCallbackImpl
) : BaseTransientBottomBar<GallerySnackbar>(parent, content, callback) {

    companion object {

        @JvmStatic
        fun make(
            parent: ViewGroup,
            duration: Int,
            count: Int,
            bottomPadding: Int = 0
        ): GallerySnackbar {
            val ctx = parent.context
            val content = LayoutInflater.from(ctx).inflate(R.layout.snackbar_activity, parent, false)
            // A count above 1 selects photo_added_to_favorite; a count of 1, 0 or below selects
            // photo_remove_from_favorite.
            val text =
                ctx.getString(if (count > 1) R.string.photo_added_to_favorite else R.string.photo_remove_from_favorite)
            content.findViewById<TextView>(R.id.snackbar_text).text = text

            val callback = ContentViewCallbackImpl(content)

            val customSnackbar = GallerySnackbar(parent, content, callback)
            customSnackbar.view.setPadding(0, 0, 0, bottomPadding)
            customSnackbar.duration = duration
            customSnackbar.view.setBackgroundColor(Color.TRANSPARENT)
            return customSnackbar
        }

    }

    private class ContentViewCallbackImpl(private val contentView: View) :
        BaseTransientBottomBar.ContentViewCallback {

        override fun animateContentIn(delay: Int, duration: Int) {
            // Alpha is reset to 0 first so the fade always starts from invisible, whatever state
            // the view was left in.
            ViewCompat.setAlpha(contentView, 0f)
            ViewCompat.animate(contentView).alpha(1f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
        }

        override fun animateContentOut(delay: Int, duration: Int) {
            // This likewise starts from fully opaque before fading to 0.
            ViewCompat.setAlpha(contentView, 1f)
            ViewCompat.animate(contentView).alpha(0f).setDuration(duration.toLong()).setStartDelay(delay.toLong())
        }
    }
}
