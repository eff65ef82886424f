package com.vk.maps.compass

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import com.vk.maps.location.LocationMode
import l8.Ids
import l8.Layout2
import l8.Strings
import l8.Styleable

/**
 * Compass widget holding two arrow images; only the primary arrow is rotated here, and the images
 * follow the location mode and the night setting.
 */
public class CompassView : FrameLayout {

    internal val primaryArrow: PhysicalRotationView
    internal val secondaryArrow: PhysicalRotationView

    private var mapMode =
        LocationMode.Default

    private val allowNightMode: Boolean

    /**
     * Construct the compass UI element
     *
     * @param context       the [Context] used when inflating the view
     * @param attrs         the attributes read from the layout
     */
    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, Layout2.compassView, this)
        primaryArrow = findViewById(Ids.primaryArrow)
        secondaryArrow = findViewById(Ids.secondaryArrow)

        val attributes = context.theme.obtainStyledAttributes(
            attrs,
            Styleable.compassView, 0, 0
        )
        // Defaults to true when the attribute is absent, so the night images follow the system
        // night mode unless the layout turns night mode off.
        allowNightMode = attributes.getBoolean(Styleable.compassViewAllowNightMode, true)
        attributes.recycle()
        // Applies the initial images so the arrows are never shown without a drawable before the
        // first mode change.
        setMapMode(
            LocationMode.Default
        )
    }

    /** Update the visual compass.  */
    public fun updateRotation(rotation: Float) {
        // Animates only while the stored bearing is exactly zero; any other bearing snaps the
        // arrow straight to the new rotation.
        primaryArrow.setTargetRotation(rotation, this.bearing == 0f)
    }

    /**
     * Sets the map mode and associated bitmaps to the compass image
     *
     * @param mode the current map mode
     */
    public fun setMapMode(mode: LocationMode) {
        this.mapMode = mode

        // Only the night bits of uiMode are compared, so other UI mode flags do not affect the
        // choice.
        val nightModeSet =
            (resources.configuration.uiMode
                .and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)

        // Night images are used only when allowNightMode is true and the system is in night mode;
        // every other combination falls back to the day images.
        if (allowNightMode && nightModeSet) {
            if (mode == LocationMode.Follow) {
                primaryArrow.setImageResource(Strings.primaryArrowTrackingNight)
                secondaryArrow.setImageResource(Strings.secondaryArrowTrackingNight)
            } else {
                primaryArrow.setImageResource(Strings.primaryArrowNight)
                secondaryArrow.setImageResource(Strings.secondaryArrowNight)
            }

            // Only the night branch sets a background on the secondary arrow; switching back to
            // day leaves the background set here in place.
            secondaryArrow.setBackgroundResource(Strings.secondaryArrowNightBackground)
        } else {
            if (mode == LocationMode.Follow) {
                primaryArrow.setImageResource(Strings.primaryArrowTrackingDay)
                secondaryArrow.setImageResource(Strings.secondaryArrowTrackingDay)
            } else {
                primaryArrow.setImageResource(Strings.primaryArrowDay)
                secondaryArrow.setImageResource(Strings.secondaryArrowDay)
            }
        }
    }

    /**
     * The current map bearing.
     */
    public var bearing: Float = 0f

}
