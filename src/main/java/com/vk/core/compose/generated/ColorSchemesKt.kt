/*
 * Builds complete color schemes for the Compose UI in four flavors: dark, light, a dark variant
 * and a light variant. Each of the four top-level functions takes twenty-three per-component color
 * groups, from accent to write. Each parameter defaults to a factory call from app.ui.colors. The
 * function hands all of them, together with a fixed isLight flag, to one VkColorSchemeImpl
 * constructor call. Callers override only the groups they need by naming those arguments and keep
 * the defaults for the rest; the functions share no state and need no call order, and Field and
 * TextFieldDefaults are import aliases for Field2 and TextFieldDefaults2.
 */
package com.vk.core.compose.generated

import app.ui.colors.AccentColors
import app.ui.colors.ActionColors
import app.ui.colors.AvatarColors
import app.ui.colors.BackgroundColors
import app.ui.colors.ButtonColors
import app.ui.colors.Field2 as Field
import app.ui.colors.HeaderColors
import app.ui.colors.HeaderDefaults
import app.ui.colors.IconColors
import app.ui.colors.IconDefaults
import app.ui.colors.ImageColors
import app.ui.colors.ImageDefaults
import app.ui.colors.LinkColors
import app.ui.colors.LinkDefaults
import app.ui.colors.OverlayColors
import app.ui.colors.OverlayDefaults
import app.ui.colors.Panel
import app.ui.colors.PanelHeaderDefaults
import app.ui.colors.Search
import app.ui.colors.SearchFieldDefaults
import app.ui.colors.Segmented
import app.ui.colors.SegmentedControlDefaults
import app.ui.colors.Separator
import app.ui.colors.SeparatorPalettes
import app.ui.colors.Skeleton
import app.ui.colors.SkeletonPalettes
import app.ui.colors.Stroke
import app.ui.colors.StrokePalettes
import app.ui.colors.TabBarPalette
import app.ui.colors.TabBarPalettes
import app.ui.colors.Text
import app.ui.colors.TextColors
import app.ui.colors.TextFieldDefaults2 as TextFieldDefaults
import app.ui.colors.Track
import app.ui.colors.TrackColors
import app.ui.colors.Transparent
import app.ui.colors.TransparentColors
import app.ui.colors.Vkontakte
import app.ui.colors.VkontakteColorsDefaults
import app.ui.colors.WriteBarColors
import app.ui.colors.WriteColorScheme
import app.ui.colors.createAccentColors
import app.ui.colors.createActionSheetColors
import app.ui.colors.createAvatarColors
import app.ui.colors.createBackgroundColors
import app.ui.colors.createBackgroundColorsVariant2
import app.ui.colors.createBackgroundColorsVariant3
import app.ui.colors.createBackgroundColorsVariant4
import app.ui.colors.createButtonColors
import app.ui.colors.createButtonColorsVariant2
import app.ui.colors.createButtonColorsVariant3
import app.ui.colors.createButtonColorsVariant4
import app.ui.colors.createDarkAccentColors
import app.ui.colors.createDarkActionSheetColors
import app.ui.colors.createDarkAvatarColors
import app.ui.colors.createHighContrastAccentColors
import app.ui.colors.createHighContrastActionSheetColors
import app.ui.colors.createHighContrastAvatarColors
import app.ui.colors.createLightAccentColors
import app.ui.colors.createLightActionSheetColors
import app.ui.colors.createLightAvatarColors

/**
 * Returns a scheme with isLight = false, and that flag is fixed here rather than derived from the
 * groups passed in, so whatever groups a caller supplies, the result still reports dark. Kotlin
 * evaluates a default expression only when its argument is omitted, and anew on each call. For
 * example, createDarkColorScheme(text = myText) never calls TextColors.createDarkTextColors() but
 * still runs the other twenty-two factories. The constructor arguments are passed by name in an
 * order unlike the parameter list; naming them is what keeps each group bound to its own slot, and
 * a renamed constructor parameter becomes a compile error rather than a silent swap.
 */
public fun createDarkColorScheme(
    accent: AccentColors = createDarkAccentColors(),
    action: ActionColors = createDarkActionSheetColors(),
    avatar: AvatarColors = createDarkAvatarColors(),
    background: BackgroundColors = createBackgroundColorsVariant2(),
    button: ButtonColors = createButtonColorsVariant2(),
    field: Field = TextFieldDefaults.createAlternate(),
    header: HeaderColors = HeaderDefaults.createAlternate(),
    icon: IconColors = IconDefaults.createAlternate(),
    image: ImageColors = ImageDefaults.createAlternate(),
    link: LinkColors = LinkDefaults.createAlternate(),
    overlay: OverlayColors = OverlayDefaults.createAlternate(),
    panel: Panel = PanelHeaderDefaults.createAlternate(),
    search: Search = SearchFieldDefaults.createAlternate(),
    segmented: Segmented = SegmentedControlDefaults.createAlternate(),
    separator: Separator = SeparatorPalettes.createSeparatorPaletteLight(),
    skeleton: Skeleton = SkeletonPalettes.createSkeletonPaletteLight(),
    stroke: Stroke = StrokePalettes.createStrokePaletteLight(),
    tabbar: TabBarPalette = TabBarPalettes.createTabBarPaletteLight(),
    text: Text = TextColors.createDarkTextColors(),
    track: Track = TrackColors.createSecondaryTrackColors(),
    transparent: Transparent = TransparentColors.createDarkTransparentColors(),
    vkontakte: Vkontakte = VkontakteColorsDefaults.createDark(),
    write: WriteColorScheme = WriteBarColors.createDarkWriteBarColors()
): VkColorScheme =
    VkColorSchemeImpl(
        isLight = false,
        action = action, field = field, panel = panel, tabbar = tabbar,
        accent = accent, avatar = avatar, background = background, button = button,
        header = header, icon = icon, image = image,
        link = link, overlay = overlay, search = search, segmented = segmented,
        separator = separator, skeleton = skeleton, stroke = stroke, text = text,
        track = track, transparent = transparent, vkontakte = vkontakte, write = write
    )

/**
 * Returns a scheme with isLight = true, built from the plain create() family of component defaults
 * and the unsuffixed palette, text, track, transparent and write-bar builders. The other three
 * functions swap these for the Alternate, Tertiary or Secondary families. Each of the four
 * functions builds VkColorSchemeImpl on its own, without delegating to another. Adding a new color
 * group therefore means adding a parameter and a matching named constructor argument in all four,
 * or the omitted function will not compile if the constructor parameter has no default.
 */
public fun createLightColorScheme(
    accent: AccentColors = createAccentColors(),
    action: ActionColors = createActionSheetColors(),
    avatar: AvatarColors = createAvatarColors(),
    background: BackgroundColors = createBackgroundColors(),
    button: ButtonColors = createButtonColors(),
    field: Field = TextFieldDefaults.create(),
    header: HeaderColors = HeaderDefaults.create(),
    icon: IconColors = IconDefaults.create(),
    image: ImageColors = ImageDefaults.create(),
    link: LinkColors = LinkDefaults.create(),
    overlay: OverlayColors = OverlayDefaults.create(),
    panel: Panel = PanelHeaderDefaults.create(),
    search: Search = SearchFieldDefaults.create(),
    segmented: Segmented = SegmentedControlDefaults.create(),
    separator: Separator = SeparatorPalettes.createSeparatorPalette(),
    skeleton: Skeleton = SkeletonPalettes.createSkeletonPalette(),
    stroke: Stroke = StrokePalettes.createStrokePalette(),
    tabbar: TabBarPalette = TabBarPalettes.createTabBarPalette(),
    text: Text = TextColors.createTextColors(),
    track: Track = TrackColors.createTrackColors(),
    transparent: Transparent = TransparentColors.createTransparentColors(),
    vkontakte: Vkontakte = VkontakteColorsDefaults.createLight(),
    write: WriteColorScheme = WriteBarColors.createWriteBarColors()
): VkColorScheme =
    VkColorSchemeImpl(
        isLight = true,
        action = action, field = field, panel = panel, tabbar = tabbar,
        accent = accent, avatar = avatar, background = background, button = button,
        header = header, icon = icon, image = image,
        link = link, overlay = overlay, search = search, segmented = segmented,
        separator = separator, skeleton = skeleton, stroke = stroke, text = text,
        track = track, transparent = transparent, vkontakte = vkontakte, write = write
    )

/**
 * Returns a second dark scheme, again with isLight = false, whose defaults come from the
 * HighContrast accent, action-sheet, avatar, separator, skeleton, stroke, tab bar and text
 * builders. It also uses the Tertiary component family, Variant4 background and button colors,
 * Quaternary track colors and the Hover transparent and write-bar builders. Because the flag alone
 * is the same as createDarkColorScheme, anything that reads only isLight cannot tell these two
 * schemes apart; only the group objects differ. Each omitted argument is still rebuilt on every
 * call, so callers that need one shared instance must keep the returned scheme themselves.
 */
public fun createDarkColorSchemeVariant(
    accent: AccentColors = createHighContrastAccentColors(),
    action: ActionColors = createHighContrastActionSheetColors(),
    avatar: AvatarColors = createHighContrastAvatarColors(),
    background: BackgroundColors = createBackgroundColorsVariant4(),
    button: ButtonColors = createButtonColorsVariant4(),
    field: Field = TextFieldDefaults.createTertiary(),
    header: HeaderColors = HeaderDefaults.createTertiary(),
    icon: IconColors = IconDefaults.createTertiary(),
    image: ImageColors = ImageDefaults.createTertiary(),
    link: LinkColors = LinkDefaults.createTertiary(),
    overlay: OverlayColors = OverlayDefaults.createTertiary(),
    panel: Panel = PanelHeaderDefaults.createTertiary(),
    search: Search = SearchFieldDefaults.createTertiary(),
    segmented: Segmented = SegmentedControlDefaults.createTertiary(),
    separator: Separator = SeparatorPalettes.createSeparatorPaletteHighContrast(),
    skeleton: Skeleton = SkeletonPalettes.createSkeletonPaletteHighContrast(),
    stroke: Stroke = StrokePalettes.createStrokePaletteHighContrast(),
    tabbar: TabBarPalette = TabBarPalettes.createTabBarPaletteHighContrast(),
    text: Text = TextColors.createHighContrastTextColors(),
    track: Track = TrackColors.createQuaternaryTrackColors(),
    transparent: Transparent = TransparentColors.createHoverTransparentColors(),
    vkontakte: Vkontakte = VkontakteColorsDefaults.createDarkVariant(),
    write: WriteColorScheme = WriteBarColors.createHoverWriteBarColors()
): VkColorScheme =
    VkColorSchemeImpl(
        isLight = false,
        action = action, field = field, panel = panel, tabbar = tabbar,
        accent = accent, avatar = avatar, background = background, button = button,
        header = header, icon = icon, image = image,
        link = link, overlay = overlay, search = search, segmented = segmented,
        separator = separator, skeleton = skeleton, stroke = stroke, text = text,
        track = track, transparent = transparent, vkontakte = vkontakte, write = write
    )

/**
 * Returns a second light scheme with isLight = true, taking Light accent, action-sheet and avatar
 * builders, the Secondary component family, Variant3 background and button colors, Tertiary track
 * colors, Alternate text colors and the separator, skeleton, stroke and tab bar factories whose
 * names end in Dark. As in the other three functions, isLight is set here and not inferred from
 * those palettes, so it matches createLightColorScheme's flag while every default group differs. A
 * caller can mix groups freely, for example passing text = TextColors.createTextColors() to reuse
 * the base light text, and the remaining twenty-two defaults stay as listed.
 */
public fun createLightColorSchemeVariant(
    accent: AccentColors = createLightAccentColors(),
    action: ActionColors = createLightActionSheetColors(),
    avatar: AvatarColors = createLightAvatarColors(),
    background: BackgroundColors = createBackgroundColorsVariant3(),
    button: ButtonColors = createButtonColorsVariant3(),
    field: Field = TextFieldDefaults.createSecondary(),
    header: HeaderColors = HeaderDefaults.createSecondary(),
    icon: IconColors = IconDefaults.createSecondary(),
    image: ImageColors = ImageDefaults.createSecondary(),
    link: LinkColors = LinkDefaults.createSecondary(),
    overlay: OverlayColors = OverlayDefaults.createSecondary(),
    panel: Panel = PanelHeaderDefaults.createSecondary(),
    search: Search = SearchFieldDefaults.createSecondary(),
    segmented: Segmented = SegmentedControlDefaults.createSecondary(),
    separator: Separator = SeparatorPalettes.createSeparatorPaletteDark(),
    skeleton: Skeleton = SkeletonPalettes.createSkeletonPaletteDark(),
    stroke: Stroke = StrokePalettes.createStrokePaletteDark(),
    tabbar: TabBarPalette = TabBarPalettes.createTabBarPaletteDark(),
    text: Text = TextColors.createAlternateTextColors(),
    track: Track = TrackColors.createTertiaryTrackColors(),
    transparent: Transparent = TransparentColors.createLightTransparentColors(),
    vkontakte: Vkontakte = VkontakteColorsDefaults.createLightVariant(),
    write: WriteColorScheme = WriteBarColors.createLightWriteBarColors()
): VkColorScheme =
    VkColorSchemeImpl(
        isLight = true,
        action = action, field = field, panel = panel, tabbar = tabbar,
        accent = accent, avatar = avatar, background = background, button = button,
        header = header, icon = icon, image = image,
        link = link, overlay = overlay, search = search, segmented = segmented,
        separator = separator, skeleton = skeleton, stroke = stroke, text = text,
        track = track, transparent = transparent, vkontakte = vkontakte, write = write
    )
