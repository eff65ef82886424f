/*
 * Factories for titled Snackbars. Each one inflates its own layout into a transparent,
 * padding-free Snackbar container, placed ahead of the default content. makeTitled, makeInfo and
 * makeError all go through makeTimedTitled, and makeTitledPlain goes through makeActionable, which
 * adds an optional action button. No factory shows the snackbar; callers call show() themselves.
 */
package app.snackbar2

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.library.extensions.view.setVisible

object TextSnackbars {

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeTitled(
        parent: ViewGroup,
        title: String
    ): Snackbar {
        // Uses the default LENGTH_LONG duration.
        return makeTimedTitled(parent, title)
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeTimedTitled(
        parent: ViewGroup,
        title: String,
        showTime: Int = Snackbar.LENGTH_LONG
    ): Snackbar {
        // showTime is passed straight to Snackbar.make, so it accepts the LENGTH constants or
        // milliseconds; the real message is left empty.
        val snackbar = Snackbar.make(parent, "", showTime)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.title_snackbar, parent, false)

        snackbar.view.apply {
            setBackgroundColor(Color.TRANSPARENT)

            layout.findViewById<TextView>(R.id.title)
                .text = title

            (this as Snackbar.SnackbarLayout).apply {
                setPadding(0, 0, 0, 0)
                addView(layout, 0)
            }
        }

        return snackbar
    }

    /** An information message: a titled snackbar shown for [showTime]. */
    @JvmStatic
    fun makeInfo(parent: ViewGroup, title: String, showTime: Int): Snackbar =
        makeTimedTitled(parent, title, showTime)

    /**
     * An error message: a titled snackbar shown for [showTime], in the same style as [makeInfo]
     * (there is no separate error style here).
     */
    @JvmStatic
    fun makeError(parent: ViewGroup, title: String, showTime: Int): Snackbar =
        makeTimedTitled(parent, title, showTime)

    /**
     * Same construction as makeTimedTitled, but with the variant layout and text view and no
     * default duration.
     */
    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeTitledVariant(
        parent: ViewGroup,
        title: String,
        showTime: Int
    ): Snackbar {
        val snackbar = Snackbar.make(parent, "", showTime)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.title_snackbar_variant, parent, false)

        snackbar.view.apply {
            setBackgroundColor(Color.TRANSPARENT)

            layout.findViewById<TextView>(R.id.titleVariant)
                .text = title

            (this as Snackbar.SnackbarLayout).apply {
                setPadding(0, 0, 0, 0)
                addView(layout, 0)
            }
        }

        return snackbar
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeTitledPlain(
        parent: ViewGroup,
        title: String,
    ): Snackbar {
        // Passes no button text and no action, so the action button stays hidden.
        return makeActionable(parent, title)
    }

    @JvmStatic
    @SuppressLint("RestrictedApi")
    fun makeActionable(
        parent: ViewGroup,
        title: String,
        buttonText: String? = null,
        onAction: (() -> Unit)? = null,
        showTime: Int = Snackbar.LENGTH_LONG
    ): Snackbar {
        val snackbar = Snackbar.make(parent, "", showTime)
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.title_plain_snackbar, parent, false)

        snackbar.view.apply {
            setBackgroundColor(Color.TRANSPARENT)

            layout.findViewById<TextView>(R.id.titleWithAction)
                .text = title

            layout.findViewById<TextView>(R.id.actionButton)
                .apply {
                    // A null buttonText gives an empty label rather than failing.
                    text = buttonText.orEmpty()
                    // Only a non-null action makes the button visible; button text alone does not.
                    setVisible(onAction != null)
                    // The listener is set even without an action; invokeAction then does nothing.
                    setOnClickListener { invokeAction(onAction, it) }
                }

            (this as Snackbar.SnackbarLayout).apply {
                setPadding(0, 0, 0, 0)
                addView(layout, 0)
            }
        }

        return snackbar
    }

    private fun invokeAction(onAction: (() -> Unit)?, view: View) {
        onAction?.invoke()
    }

}
