/*
 * A frame-layout view that inflates a layout holding one image button and gives it light or dark
 * drawables. The constructor sizes and pads the view, reads the lightTheme attribute and fixes the
 * background drawable. onFinishInflate then finds the inner button, applies that background,
 * forwards clicks to onClickListener and shows the Default icon. setMode swaps the icon for each
 * LocationMode. Every drawable choice goes through pickByTheme, which reads lightTheme, so
 * lightTheme must be assigned before backgroundRes, as the init block does.
 */
package com.vk.maps.location

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import resources.Dimen
import resources.Drawables
import resources.Ids
import resources.Layout2
import resources.Styleable

class CurrentLocationButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private var button: ImageButton? = null
    private val lightTheme: Boolean
    private val backgroundRes: Int

    var onClickListener: (() -> Unit)? = null

    init {
        val layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(Dimen.locationButtonWidth),
            resources.getDimensionPixelSize(Dimen.locationButtonHeight)
        )
        // Lets the inflated content draw into the padding set just below instead of being clipped
        // at it.
        clipToPadding = false
        val padding = resources.getDimensionPixelSize(Dimen.locationButtonPadding)
        setPadding(padding, padding, padding, padding)
        this.layoutParams = layoutParams

        inflate(context, Layout2.currentLocationButton, this)

        val attrArray: TypedArray =
            context.theme.obtainStyledAttributes(attrs, Styleable.CurrentLocationButton, 0, 0)
        // Defaults to true, so the dark variants appear only when the attribute is explicitly
        // false and the system is in night mode.
        lightTheme = attrArray.getBoolean(Styleable.CurrentLocationButton_lightTheme, true)
        backgroundRes =
            pickByTheme(Drawables.locationButtonBackgroundDark, Drawables.locationButtonBackgroundLight)

        // Both attribute-derived values are read before recycling, because the TypedArray must not
        // be used afterwards.
        attrArray.recycle()
    }

    // The dark variant is used only when the light theme is not forced and the system is in night mode.
    private fun pickByTheme(dark: Int, light: Int): Int {
        return if (lightTheme || resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
            light
        } else {
            dark
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Until this runs, button is null, so setMode calls made earlier change nothing because of
        // the safe calls.
        button = findViewById(Ids.locationButton)

        button?.setBackgroundResource(backgroundRes)
        button?.setOnClickListener { onClickListener?.invoke() }

        setMode(LocationMode.Default)
    }

    /**
     * Icon variants are resolved from the current configuration on each call, while the background
     * stays as chosen at construction.
     */
    fun setMode(mode: LocationMode) {
        val followRes =
            pickByTheme(Drawables.locationFollowDark, Drawables.locationFollowLight)
        val compassRes =
            pickByTheme(Drawables.locationCompassDark, Drawables.locationCompassLight)
        val defaultRes =
            pickByTheme(Drawables.locationDefaultDark, Drawables.locationDefaultLight)

        when (mode) {
            LocationMode.Default -> {
                button?.setImageResource(defaultRes)
            }
            LocationMode.Compass -> {
                button?.setImageResource(compassRes)
            }
            LocationMode.Follow -> {
                button?.setImageResource(followRes)
            }
        }.let { }
    }

}
