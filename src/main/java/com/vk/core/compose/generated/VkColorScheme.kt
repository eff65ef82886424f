/*
 * Declares the color scheme contract: 23 color groups, each a palette type from app.ui.colors,
 * plus a light or dark flag from which isDark is derived. Callers read the groups as properties
 * or, for background, overlay and stroke, also through same-named functions. makeCopy derives a
 * new scheme with chosen groups replaced. Its default arguments are declared here and apply to
 * every implementation, because a Kotlin override cannot declare defaults of its own.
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
interface VkColorScheme {
    val accent: AccentColors
    val action: ActionColors
    val avatar: AvatarColors
    val background: BackgroundColors
    val button: ButtonColors
    val field: Field2
    val header: HeaderColors
    val icon: IconColors
    val image: ImageColors
    val link: LinkColors
    val overlay: OverlayColors
    val panel: Panel
    val search: Search
    val segmented: Segmented
    val separator: Separator
    val skeleton: Skeleton
    val stroke: Stroke
    val tabbar: TabBarPalette
    val text: Text
    val track: Track
    val transparent: Transparent
    val vkontakte: Vkontakte
    val write: WriteColorScheme
    /**
     * The only stored flag; isDark is its negation unless an implementation overrides it.
     */
    val isLight: Boolean

    /** The opposite of [isLight]. */
    val isDark: Boolean get() = !isLight

    /**
     * Every parameter defaults to the current value, so callers name only the fields they change;
     * with no arguments the result equals this scheme field by field.
     */
    // Function forms of three groups, as some callers read them.
    fun background(): BackgroundColors = background
    fun overlay(): OverlayColors = overlay
    fun stroke(): Stroke = stroke

    /**
     * The defaults read the receiver's own values at call time. For example,
     * scheme.makeCopy(isLight = false) keeps all 23 groups and changes only the flag, so isDark on
     * the result is true. The declared return type is the interface, so code that holds only a
     * VkColorScheme can copy it without knowing the concrete class.
     */
    fun makeCopy(
        accent: AccentColors = this.accent,
        action: ActionColors = this.action,
        avatar: AvatarColors = this.avatar,
        background: BackgroundColors = this.background,
        button: ButtonColors = this.button,
        field: Field2 = this.field,
        header: HeaderColors = this.header,
        icon: IconColors = this.icon,
        image: ImageColors = this.image,
        link: LinkColors = this.link,
        overlay: OverlayColors = this.overlay,
        panel: Panel = this.panel,
        search: Search = this.search,
        segmented: Segmented = this.segmented,
        separator: Separator = this.separator,
        skeleton: Skeleton = this.skeleton,
        stroke: Stroke = this.stroke,
        tabbar: TabBarPalette = this.tabbar,
        text: Text = this.text,
        track: Track = this.track,
        transparent: Transparent = this.transparent,
        vkontakte: Vkontakte = this.vkontakte,
        write: WriteColorScheme = this.write,
        isLight: Boolean = this.isLight
    ): VkColorScheme
}
