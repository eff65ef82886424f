/*
 * Configures a VkButton as a small dropdown control. Initialization fixes link mode, small size
 * and a trailing dropdown icon, and reads the appearance from XML attributes. The local two-value
 * Appearance is stored in dropdownAppearance and mirrored onto the base button's appearance
 * whenever it is set.
 */
package com.vk.core.view.components.button.dropdown

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.content.res.AppCompatResources
import com.vk.core.view.components.button.VkButton
import icons.IconResources
import res.ids.attr.StyleableIds

class VkDropdownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VkButton(context, attrs, defStyleAttr) {

    var dropdownAppearance: Appearance = Appearance.Accent
        set(value) {
            field = value
            appearance = mapAppearance(value)
        }

    init {
        // The typed array is recycled once the attributes are read.
        val a = context.obtainStyledAttributes(attrs, StyleableIds.DropdownButton, 0, 0)

        mode = Mode.Link
        // The integer is used as an index into entries: an absent attribute gives 0, which is
        // Accent, and 1 gives Neutral; any other value throws.
        dropdownAppearance = Appearance.entries[a.getInteger(StyleableIds.DropdownButton_appearance, 0)]
        a.recycle()
        setTrailingIconDrawable(AppCompatResources.getDrawable(context, IconResources.dropdownIcon))
        size = Size.Small
    }

    private fun mapAppearance(appearance: Appearance) = when (appearance) {
        Appearance.Accent -> VkButton.Appearance.Accent
        Appearance.Neutral -> VkButton.Appearance.Neutral
    }

    enum class Appearance {
        Accent, Neutral
    }
}
