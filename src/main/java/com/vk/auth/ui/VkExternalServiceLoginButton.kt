/*
 * A ConstraintLayout button that inflates an icon, a text and a progress wheel and rearranges them
 * according to two flags, loading and onlyImage. Every setter that changes layout state stores its
 * value and then calls updateLayout. That method picks one of four arrangements: it rebuilds the
 * children's horizontal constraints and sets visibility and clickability. For the cases that show
 * text, applyDefaultConstraints places icon and text according to iconGravity, using
 * iconTextSpacing in the CENTER case. setLoading and setOnlyImage return early when the value is
 * unchanged.
 */
package com.vk.auth.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.auth.utils.ViewUtils2
import com.vk.core.design.ripple.setBackgroundResourceRipple
import com.vk.core.extensions.resolveTextAppearance
import com.vk.core.extensions.setGone
import com.vk.core.extensions.setPaddingRect
import com.vk.core.extensions.setVisible
import com.vk.superapp.utils.wrapWithSakTheme
import app.resids.ResourceIds
import g8.LayoutIds
import g8.R_drawable
import g8.ViewIds
import app.ui.theme5.ThemeColors

@Suppress("LeakingThis")
class VkExternalServiceLoginButton @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx.wrapWithSakTheme(), attrs, defStyleAttr) {

    enum class VkIconGravity {
        START,
        CENTER,
        END
    }

    companion object {
        /**
         * Pixel sizes are computed once from dp values and shared by all instances.
         */
        private val defaultPadding = ViewUtils2.dpToPx(8f)
        private val iconStartPadding = ViewUtils2.dpToPx(10f)
        private val buttonHeight = ViewUtils2.dpToPx(52f)
    }

    private val icon: ImageView
    private val text: TextView
    private val progress: ProgressWheel

    private var onlyImage = false
    private var loading = false
    /**
     * A margin between icon and text, used only with CENTER gravity.
     */
    private var iconTextSpacing = defaultPadding
    private var iconGravity = VkIconGravity.START

    init {
        LayoutInflater.from(context).inflate(LayoutIds.externalServiceLoginButton, this, true)
        icon = findViewById(ViewIds.iconView)
        text = findViewById(ViewIds.textView)
        progress = findViewById(ViewIds.progressView)
        if (onlyImage) {
            setPaddingRect(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        } else {
            setPaddingRect(iconStartPadding, defaultPadding, defaultPadding, defaultPadding)
        }

        // A ripple over the default background drawable; applyOutlineStyle can replace it later.
        setBackgroundResourceRipple(R_drawable.externalLoginBackground)

        setOnlyImage(false)
        setLoading(false)
    }

    /**
     * The method clones the current constraints so vertical ones survive. It clears only the
     * START/END anchors of all three children and then reconnects them by gravity. The progress
     * wheel always sits after the text and reaches to the parent end.
     */
    private fun applyDefaultConstraints() {
        with(ConstraintSet()) {
            clone(this@VkExternalServiceLoginButton)

            with(icon) {
                clear(id, ConstraintSet.START)
                clear(id, ConstraintSet.END)
            }

            with(text) {
                clear(id, ConstraintSet.START)
                clear(id, ConstraintSet.END)
            }

            with(progress) {
                clear(id, ConstraintSet.START)
                clear(id, ConstraintSet.END)
            }

            when (iconGravity) {
                // Icon and text are both anchored to the parent start, and the text ends where the
                // progress wheel begins.
                VkIconGravity.START -> {
                    connect(text.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    setHorizontalChainStyle(text.id, ConstraintSet.CHAIN_PACKED)
                    connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(text.id, ConstraintSet.END, progress.id, ConstraintSet.START)
                }
                // Icon and text form a packed chain joined by an iconTextSpacing margin, with the
                // progress wheel closing the chain at the end.
                VkIconGravity.CENTER -> {
                    connect(icon.id, ConstraintSet.END, text.id, ConstraintSet.START, iconTextSpacing)
                    connect(text.id, ConstraintSet.START, icon.id, ConstraintSet.END)
                    setHorizontalChainStyle(icon.id, ConstraintSet.CHAIN_PACKED)
                    connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(text.id, ConstraintSet.END, progress.id, ConstraintSet.START)
                }
                // The order is reversed: the text starts at the parent start, and the icon follows
                // it and is pinned to the parent end.
                VkIconGravity.END -> {
                    connect(text.id, ConstraintSet.END, icon.id, ConstraintSet.START)
                    connect(icon.id, ConstraintSet.START, text.id, ConstraintSet.END)
                    setHorizontalChainStyle(icon.id, ConstraintSet.CHAIN_PACKED)
                    connect(icon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(text.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                }
            }

            connect(progress.id, ConstraintSet.START, text.id, ConstraintSet.END)
            connect(progress.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

            applyTo(this@VkExternalServiceLoginButton)
        }
    }

    private fun updateLayout() {
        // The four branches cover every combination of the two flags. Loading always shows the
        // wheel and disables clicks. Image-only hides the text. Without loading, clicks are
        // enabled.
        if (loading && onlyImage) {
            with(ConstraintSet()) {
                clone(this@VkExternalServiceLoginButton)

                with(icon) {
                    clear(id, ConstraintSet.START)
                    clear(id, ConstraintSet.END)
                }

                with(text) {
                    clear(id, ConstraintSet.START)
                    clear(id, ConstraintSet.END)
                }

                with(progress) {
                    clear(id, ConstraintSet.START)
                    clear(id, ConstraintSet.END)
                }

                // The wheel is alone and centered between the parent edges, while icon and text
                // are gone.
                connect(progress.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(progress.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                applyTo(this@VkExternalServiceLoginButton)
            }

            icon.setGone()
            text.setGone()
            progress.setVisible()
            isClickable = false
        } else if (loading && !onlyImage) {
            applyDefaultConstraints()

            icon.setVisible()
            text.setVisible()
            progress.setVisible()
            isClickable = false
        } else if (!loading && onlyImage) {
            // The icon is alone and centered between the parent edges.
            with(ConstraintSet()) {
                clone(this@VkExternalServiceLoginButton)

                with(icon) {
                    clear(id, ConstraintSet.START)
                    clear(id, ConstraintSet.END)
                }

                with(text) {
                    clear(id, ConstraintSet.START)
                    clear(id, ConstraintSet.END)
                }

                with(progress) {
                    clear(id, ConstraintSet.START)
                    clear(id, ConstraintSet.END)
                }

                connect(icon.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(icon.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)

                applyTo(this@VkExternalServiceLoginButton)
            }

            icon.setVisible()
            text.setGone()
            progress.setGone()
            isClickable = true
        } else if (!loading && !onlyImage) {
            applyDefaultConstraints()

            icon.setVisible()
            text.setVisible()
            progress.setGone()
            isClickable = true
        }
    }

    /**
     * Swaps the background, text appearance and text color and fixes the height at buttonHeight
     * (52 dp). layoutParams must already be set, because the non-null cast throws on null.
     */
    fun applyOutlineStyle(isOutline: Boolean = false) {
        setBackgroundResourceRipple(
            if (isOutline) {
                R_drawable.outlineButton
            } else {
                R_drawable.defaultButton
            }
        )

        text.setTextAppearance(context.resolveTextAppearance(ResourceIds.buttonTextAppearance))
        text.setIncludeFontPadding(false)

        text.setTextColor(ThemeColors.resolveThemeColor(context, ResourceIds.buttonTextColor))
        layoutParams = (layoutParams as ViewGroup.LayoutParams).apply {
            height = buttonHeight
        }
    }

    /**
     * Resizes the icon to a square of the given size in pixels; the spacing takes effect only
     * under CENTER gravity.
     */
    fun setIconSize(size: Int, iconSpacing: Int) {
        iconTextSpacing = iconSpacing
        icon.layoutParams = icon.layoutParams.apply {
            width = size
            height = size
        }
        updateLayout()
    }

    fun getTextColor(): ColorStateList = text.textColors

    /**
     * Sets the description on the icon view only. It takes a String, so it is an overload and not
     * View's CharSequence setter.
     */
    fun setContentDescription(contentDescription: String) {
        icon.contentDescription = contentDescription
    }

    fun setIcon(drawable: Drawable?) {
        icon.setImageDrawable(drawable)
    }

    fun setIconGravity(value: VkIconGravity) {
        iconGravity = value
        updateLayout()
    }

    /**
     * The early return avoids rebuilding constraints when nothing changed.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading == loading) {
            return
        }

        this.loading = loading
        updateLayout()
    }

    fun setOnlyImage(onlyImage: Boolean) {
        if (this.onlyImage == onlyImage) {
            return
        }

        this.onlyImage = onlyImage
        // Image-only uses 8 dp on every side; otherwise the start padding is 10 dp to leave room
        // before the icon.
        if (onlyImage) {
            setPaddingRect(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        } else {
            setPaddingRect(iconStartPadding, defaultPadding, defaultPadding, defaultPadding)
        }
        updateLayout()
    }

    fun setText(text: String?) {
        this.text.text = text
    }

    fun setTextColor(textColor: Int) {
        text.setTextColor(textColor)
    }
}
