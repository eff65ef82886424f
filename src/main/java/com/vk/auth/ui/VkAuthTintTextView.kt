/*
 * A TextView that reads tint colors and a blend mode from its XML attributes and tints its
 * compound drawables once, during construction. It first resolves one tint for all sides, a shared
 * side default and per-side tints with fallbacks. It then moves any left/right drawables into
 * empty start/end slots and re-installs everything as relative drawables. Finally the all-sides
 * tint is applied, then each per-side tint in turn, so a per-side color overrides the all-sides
 * one. A color value of 0 means "not set" throughout.
 */
package com.vk.auth.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.vk.core.extensions.applyTint
import com.vk.superapp.utils.wrapWithSakTheme
import g8.AttributeIds
import java.util.Locale

@Suppress("LeakingThis")
class VkAuthTintTextView @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : VkAuthTextView(ctx.wrapWithSakTheme(), attrs, defStyleAttr) {

    /**
     * Applied to all four drawables before any per-side tint; 0 skips it.
     */
    private var tintColor = 0
    private var startTintColor = 0
    private var endTintColor = 0
    private var topTintColor = 0
    private var bottomTintColor = 0
    /**
     * Blend mode for every tint; set only in init, falling back to SRC_ATOP.
     */
    private var tintMode: PorterDuff.Mode

    init {
        val ta = context.obtainStyledAttributes(attrs, AttributeIds.vkAuthTintTextView)
        try {
            with(ta) {
                tintColor = getColor(AttributeIds.tintTextViewTint, 0)

                // Shared fallback for every side whose own attribute is missing.
                val defaultTintColor = getColor(AttributeIds.tintTextViewSideTint, 0)

                // Resolution order is the start attribute, then its fallback attribute, then the
                // side default; for example, with only the side tint set, start gets the side
                // color.
                startTintColor = getColor(
                        AttributeIds.tintTextViewStartTint,
                        getColor(AttributeIds.tintTextViewStartTintFallback, defaultTintColor)
                )
                topTintColor = getColor(AttributeIds.tintTextViewTopTint, defaultTintColor)
                endTintColor = getColor(
                        AttributeIds.tintTextViewEndTint,
                        getColor(AttributeIds.tintTextViewEndTintFallback, defaultTintColor)
                )
                bottomTintColor = getColor(AttributeIds.tintTextViewBottomTint, defaultTintColor)

                tintMode = try {
                    // A missing attribute makes getString return null and the !! throw, while an
                    // unknown name makes valueOf throw; both end in SRC_ATOP. Upper-casing lets a
                    // value like "src_in" match SRC_IN.
                    PorterDuff.Mode.valueOf(getString(AttributeIds.tintTextViewTintMode)!!.uppercase(Locale.ROOT))
                } catch (e: Exception) {
                    PorterDuff.Mode.SRC_ATOP
                }
            }
        } finally {
            ta.recycle()
        }

        // Index 0 is left or start, 1 top, 2 right or end, 3 bottom. Only empty start/end slots
        // take a left/right drawable, so an existing relative drawable wins.
        val compoundDrawables = compoundDrawables
        val compoundDrawablesRelative = compoundDrawablesRelative

        // Move left/right drawables into the empty start/end slots
        if (compoundDrawablesRelative[0] == null && compoundDrawables[0] != null) {
            compoundDrawablesRelative[0] = compoundDrawables[0]
        }

        if (compoundDrawablesRelative[2] == null && compoundDrawables[2] != null) {
            compoundDrawablesRelative[2] = compoundDrawables[2]
        }

        // Absolute drawables are cleared so that only the relative set assembled above remains.
        setCompoundDrawables(null, null, null, null)
        setCompoundDrawablesRelative(
                compoundDrawablesRelative[0],
                compoundDrawablesRelative[1],
                compoundDrawablesRelative[2],
                compoundDrawablesRelative[3]
        )

        // Each block below re-reads the current drawables, so it tints what the previous block
        // produced rather than the XML originals.
        if (tintColor != 0) {
            with(getCompoundDrawablesRelative()) {
                setCompoundDrawablesRelative(
                        tintDrawable(this[0], tintColor),
                        tintDrawable(this[1], tintColor),
                        tintDrawable(this[2], tintColor),
                        tintDrawable(this[3], tintColor)
                )
            }
        }
        if (startTintColor != 0) {
            with(getCompoundDrawablesRelative()) {
                setCompoundDrawablesRelative(
                        tintDrawable(this[0], startTintColor),
                        this[1],
                        this[2],
                        this[3]
                )
            }
        }
        if (topTintColor != 0) {
            with(getCompoundDrawablesRelative()) {
                setCompoundDrawablesRelative(
                        this[0],
                        tintDrawable(this[1], topTintColor),
                        this[2],
                        this[3]
                )
            }
        }
        if (endTintColor != 0) {
            with(getCompoundDrawablesRelative()) {
                setCompoundDrawablesRelative(
                        this[0],
                        this[1],
                        tintDrawable(this[2], endTintColor),
                        this[3]
                )
            }
        }
        if (bottomTintColor != 0) {
            with(getCompoundDrawablesRelative()) {
                setCompoundDrawablesRelative(
                        this[0],
                        this[1],
                        this[2],
                        tintDrawable(this[3], bottomTintColor)
                )
            }
        }
    }

    /**
     * Null drawables stay null, so empty slots are left empty.
     */
    private fun tintDrawable(drawable: Drawable?, color: Int): Drawable? {
        return drawable?.applyTint(color, tintMode)
    }
}
