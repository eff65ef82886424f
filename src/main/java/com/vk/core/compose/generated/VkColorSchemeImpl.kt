/*
 * Stores a color scheme as an immutable data class, with one constructor property for each
 * interface member in the interface's order. The generated equals and hashCode compare all 24
 * properties, so two schemes are equal only when every group and the flag match. makeCopy returns
 * a fresh instance built from its arguments, and toString lists every property by name.
 */
package com.vk.core.compose.generated

import app.ui.colors.AccentColors
import app.ui.colors.ActionColors
import app.ui.colors.AvatarColors
import app.ui.colors.BackgroundColors
import app.ui.colors.ButtonColors
import app.ui.colors.Field2
import app.ui.colors.HeaderColors
import app.ui.colors.IconColors
import app.ui.colors.ImageColors
import app.ui.colors.LinkColors
import app.ui.colors.OverlayColors
import app.ui.colors.Panel
import app.ui.colors.Search
import app.ui.colors.Segmented
import app.ui.colors.Separator
import app.ui.colors.Skeleton
import app.ui.colors.Stroke
import app.ui.colors.TabBarPalette
import app.ui.colors.Text
import app.ui.colors.Track
import app.ui.colors.Transparent
import app.ui.colors.Vkontakte
import app.ui.colors.WriteColorScheme

// This is generated file. Don't edit this manually!
data class VkColorSchemeImpl(
    override val accent: AccentColors,
    override val action: ActionColors,
    override val avatar: AvatarColors,
    override val background: BackgroundColors,
    override val button: ButtonColors,
    override val field: Field2,
    override val header: HeaderColors,
    override val icon: IconColors,
    override val image: ImageColors,
    override val link: LinkColors,
    override val overlay: OverlayColors,
    override val panel: Panel,
    override val search: Search,
    override val segmented: Segmented,
    override val separator: Separator,
    override val skeleton: Skeleton,
    override val stroke: Stroke,
    override val tabbar: TabBarPalette,
    override val text: Text,
    override val track: Track,
    override val transparent: Transparent,
    override val vkontakte: Vkontakte,
    override val write: WriteColorScheme,
    override val isLight: Boolean
) : VkColorScheme {

    /**
     * No defaults appear here, since this override inherits those of VkColorScheme.makeCopy. The
     * narrower return type lets callers holding a VkColorSchemeImpl keep that type without a cast.
     * The arguments go to the constructor by position, so this list must follow the constructor's
     * order, ending with isLight. Called with one named argument, it gives the same result as the
     * data class copy with that argument.
     */
    override fun makeCopy(
        accent: AccentColors,
        action: ActionColors,
        avatar: AvatarColors,
        background: BackgroundColors,
        button: ButtonColors,
        field: Field2,
        header: HeaderColors,
        icon: IconColors,
        image: ImageColors,
        link: LinkColors,
        overlay: OverlayColors,
        panel: Panel,
        search: Search,
        segmented: Segmented,
        separator: Separator,
        skeleton: Skeleton,
        stroke: Stroke,
        tabbar: TabBarPalette,
        text: Text,
        track: Track,
        transparent: Transparent,
        vkontakte: Vkontakte,
        write: WriteColorScheme,
        isLight: Boolean
    ): VkColorSchemeImpl = VkColorSchemeImpl(
        accent, action, avatar, background, button, field, header, icon, image, link, overlay, panel,
        search, segmented, separator, skeleton, stroke, tabbar, text, track, transparent, vkontakte, write,
        isLight
    )

    /**
     * Replaces the data class's generated toString. It prints each property as name=value in
     * constructor order, and the text ends with ", )" after isLight.
     */
    override fun toString(): String =
        "VkColorSchemeImpl(accent=$accent, action=$action, avatar=$avatar, background=$background" +
            ", button=$button, field=$field, header=$header, icon=$icon" +
            ", image=$image, link=$link, overlay=$overlay, panel=$panel, search=$search" +
            ", segmented=$segmented, separator=$separator, skeleton=$skeleton, stroke=$stroke, tabbar=" +
            "$tabbar, text=$text, track=$track, transparent=$transparent, vkontakte=$vkontakte" +
            ", write=$write, isLight=$isLight, )"
}
