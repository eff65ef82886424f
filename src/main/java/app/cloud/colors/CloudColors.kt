package app.cloud.colors

import androidx.compose.ui.graphics.Color

// region Cloud Colors Facade
/**
 * Facade object that contains all colors from color categories
 */
class CloudColors internal constructor(
    val main: CloudMainColors,
    internal val text: CloudTextColors,
    val background: CloudBackgroundColors,
    val icon: CloudIconColors,
    internal val stroke: CloudStrokeColors,
    val palette: CloudPaletteColors,
    val other: CloudOtherColors,
    internal val states: CloudStatesColors,
    private val blur: CloudBlurColors
) {
    /**
     * Equality delegates to each category's own equals, so two facades are equal only when every
     * nested color matches, blur included.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudColors) return false

        if (main != other.main) return false
        if (text != other.text) return false
        if (background != other.background) return false
        if (icon != other.icon) return false
        if (stroke != other.stroke) return false
        if (palette != other.palette) return false
        // this.other is needed because the parameter named other shadows the property; without it
        // the check would compare the argument's property with itself.
        if (this.other != other.other) return false
        if (states != other.states) return false
        if (blur != other.blur) return false

        return true
    }

    override fun hashCode(): Int {
        var result = main.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + stroke.hashCode()
        result = 31 * result + palette.hashCode()
        // Here other means the property, not a parameter, because hashCode takes no arguments.
        result = 31 * result + other.hashCode()
        result = 31 * result + states.hashCode()
        result = 31 * result + blur.hashCode()
        return result
    }

    override fun toString(): String {
        return "CloudColors(main=$main, " +
                "text=$text, " +
                "background=$background, " +
                "icon=$icon, " +
                "stroke=$stroke, " +
                "palette=$palette, " +
                "other=$other, " +
                "states=$states, " +
                "blur=$blur)"
    }

    // Plural names some screens read.
    val icons: CloudIconColors get() = icon
    val backgrounds: CloudBackgroundColors get() = background
    internal val textColors: CloudTextColors get() = text
    // Group names other screens read: accent -> main, surface(s) -> background, cell -> text, border -> stroke.
    val accent: CloudMainColors get() = main
    // semantic.primary (CloudFsLimitErrorDialog's icon background, the primary colour at 5%): the main group, whose primary is the accent.
    val semantic: CloudMainColors get() = main
    val surface: CloudBackgroundColors get() = background
    val surfaces: CloudBackgroundColors get() = background
    val surfaceColors: CloudBackgroundColors get() = background
    val base: CloudBackgroundColors get() = background
    // bgContent (documents2 DocumentsMovedPromoSheet's fill, bgContent.primary): the background category.
    val bgContent: CloudBackgroundColors get() = background
    // System bars (system.statusBar) take the background category's bar colours; status tints
    // (status.negative/positive on snackbar icons) are icon colours.
    val system: CloudBackgroundColors get() = background
    val status: CloudIconColors get() = icon
    // Touch feedback (interaction.ripple): the state colours.
    internal val interaction: CloudStatesColors get() = states
    internal val cell: CloudTextColors get() = text
    internal val border: CloudStrokeColors get() = stroke
    internal val separator: CloudStrokeColors get() = stroke
    // Call form ui.progress CloudUploadInfoBlockContainer reads (borders().outline()): the stroke category.
    internal fun borders(): CloudStrokeColors = stroke
    // Call form oneclick OnboardingItem reads (getBorder().getDefault()): the stroke category.
    @JvmName("getBorderColors")
    internal fun getBorder(): CloudStrokeColors = stroke
    // Call form uikit CloudCounterKt reads (backgroundColors().counter()): the background category.
    fun backgroundColors(): CloudBackgroundColors = background
    internal val texts: CloudTextColors get() = text
    internal val content: CloudTextColors get() = text
    val iconColors: CloudIconColors get() = icon
    val skeleton: CloudOtherColors get() = other
    val placeholder: CloudOtherColors get() = other
    val overlay: CloudOtherColors get() = other
    // Flat leaf colours some composables read as colors.X, mapped onto the category tokens.
    val colors: Leaves get() = Leaves(this)

    class Leaves internal constructor(private val c: CloudColors) {
        val accent: Color get() = c.main.main
        val text: Color get() = c.text.primary
        val background: Color get() = c.background.primary
        val surface: Color get() = c.background.surface
        // Unfilled part of a progress bar (CloudProgressLoader pairs it with colors.accent).
        val track: Color get() = c.background.neutral
    }

    // Accent group (CloudToolbar's title colour, CanBeCleanedBlock's tints): the accent text colour and the accent colour.
    val accents: Accents get() = Accents(this)

    class Accents internal constructor(private val c: CloudColors) {
        val text: Color get() = c.text.colorTextAccent
        val tint: Color get() = c.main.main
    }

    // Progress indicators: the accent fill on the neutral track, as CloudProgressLoader draws them.
    val progress: Progress get() = Progress(this)

    class Progress internal constructor(private val c: CloudColors) {
        val indicator: Color get() = c.main.main
        val fill: Color get() = c.main.main
        val track: Color get() = c.background.neutral
    }

    // Content over a cover image (twin TripAlbumCoverHeader reads text.onImage).
    val onOverlay: OnOverlay get() = OnOverlay(this)

    class OnOverlay internal constructor(private val c: CloudColors) {
        val primary: Color get() = c.text.onImage
    }

    // Neutral (not highlighted) fills and icons: twin app.toolbar AvatarBadge's plain dot.
    val neutral: Neutral get() = Neutral(this)

    class Neutral internal constructor(private val c: CloudColors) {
        val background: Color get() = c.background.neutral
        val icon: Color get() = c.icon.neutral
    }

    // backgroundTertiary.primary: the tertiary background token.
    val backgroundTertiary: BackgroundTertiary get() = BackgroundTertiary(this)

    class BackgroundTertiary internal constructor(private val c: CloudColors) {
        val primary: Color get() = c.background.colorBackgroundTertiary
    }

    // Flat scheme leaves (upload list icons/progress, AI viewer bars), each named after its token.
    val scheme: Scheme get() = Scheme(this)

    class Scheme internal constructor(private val c: CloudColors) {
        val accent: Color get() = c.main.colorAccent
        val negative: Color get() = c.icon.colorIconNegative
        val iconSecondary: Color get() = c.icon.colorIconSecondary
        val background: Color get() = c.background.colorBackground
        val navigationBar: Color get() = c.background.navigationBar
    }

    // Modal card texts: the other modal cards (CloudModalCardTextDefaults, CloudConfirmModalCard,
    // CloudModalCardSingletons) draw theirs in text.primary / text.secondary.
    val cardModal: CardModal get() = CardModal(this)

    class CardModal internal constructor(private val c: CloudColors) {
        val primaryText: Color get() = c.text.primary
        val secondaryText: Color get() = c.text.secondary
    }

    // Bottom-sheet container (CloudActionSheet): the sheet background, background.sheet.
    val sheet: Sheet get() = Sheet(this)

    class Sheet internal constructor(private val c: CloudColors) {
        val background: Color get() = c.background.sheet
    }

    // Clickable control container (FenraTixSidebarButtonProviderImpl's rounded sidebar button): no
    // own token, so it takes its nearest sibling's value, the rounded-tile fill background.secondary.
    val controls: Controls get() = Controls(this)

    class Controls internal constructor(private val c: CloudColors) {
        val bgPrimary: Color get() = c.background.secondary
    }

    // Title/subtitle pair of the same sidebar button: no own tokens, so they take their nearest
    // siblings' values, text.primary and text.secondary.
    val textAdditional: TextAdditional get() = TextAdditional(this)

    class TextAdditional internal constructor(private val c: CloudColors) {
        val primary: Color get() = c.text.primary
        val secondary: Color get() = c.text.secondary
    }

    // Telegram-migration status infoblock icons: no own tokens, so each takes its namesake
    // sibling icon token (errorIcon = icon.negative, close = icon.close, ...). Read both as
    // infoblock() and as infoblock.
    fun infoblock(): Infoblock = Infoblock(this)
    val infoblock: Infoblock get() = Infoblock(this)

    class Infoblock internal constructor(private val c: CloudColors) {
        fun errorIcon(): Color = c.icon.negative
        fun iconAccent(): Color = c.icon.accent
        fun iconSecondary(): Color = c.icon.secondary
        fun closeIcon(): Color = c.icon.close
        // Promo sheet fill (ui/promo TripsPromoSheet's infoblock.background): no own token, so the value of its
        // sibling card fill, background.card.
        val background: Color get() = c.background.card
    }

    // Info plate (cleanup CleanupBottomBar's info block and its icon): no own tokens, so the infoblock's,
    // background.card and icon.secondary.
    val info: Info get() = Info(this)

    class Info internal constructor(private val c: CloudColors) {
        val background: Color get() = c.background.card
        val icon: Color get() = c.icon.secondary
    }

    // Round icon-button fill (imagegen Cancel/Again buttons, fills.iconButton): no own token, so the fill the same feature's
    // real-name 36dp icon buttons use (StylesScreenKt back button, ai photo viewer TopBar): background.secondary.
    val fills: Fills get() = Fills(this)

    class Fills internal constructor(private val c: CloudColors) {
        val iconButton: Color get() = c.background.secondary
    }

    /** Button fills over an album cover (BlurredButton): each is the existing palette token of the same role. */
    fun buttonBackgrounds(): ButtonBackgrounds = ButtonBackgrounds(this)

    class ButtonBackgrounds internal constructor(private val c: CloudColors) {
        fun blurred(): Color = c.blur.colorBlurSystemThinMaterial
        fun tinted(): Color = c.background.colorBackgroundHeaderIconAlpha
        fun emptyStateTinted(): Color = c.background.secondary
    }

    /** Content on those button fills: the image-front text colour on the tinted fill, the primary icon colour elsewhere. */
    fun buttonContents(): ButtonContents = ButtonContents(this)

    class ButtonContents internal constructor(private val c: CloudColors) {
        fun onBlurred(): Color = c.icon.primary
        fun onTinted(): Color = c.text.onImage
        fun onEmptyStateTinted(): Color = c.icon.primary
    }

    // Shimmer gradient ends (FastShimmer's colorFrom/colorTo): the skeleton colours.
    fun shimmerPalette(): ShimmerPalette = ShimmerPalette(other.colorSceletonFrom, other.colorSceletonTo)

    class ShimmerPalette internal constructor(val start: Color, val end: Color)

    // Filled action button (promo UserAlreadyPaidBottomSheet's button.background): the background category's own
    // button token, background.button.
    val button: ButtonColors get() = ButtonColors(this)

    class ButtonColors internal constructor(private val c: CloudColors) {
        val background: Color get() = c.background.button
        // The same fill under the container/content pair (albums common CloudTextButton's defaults): the twin
        // menuRedesign MenuDeleteAccountWarnHolderItem pairs button.container with text.primary as the content.
        val container: Color get() = c.background.button
        val content: Color get() = c.text.primary
        // Label colour of a transparent text button (the picker's selection bar): the accent text token.
        val tint: Color get() = c.text.accent
    }

    // Filled dialog buttons (biometric BiometricBottomSheetDialog's allow / deny): the fills of the twin uikit
    // CloudButtonAppearance.accent() and .secondary(), background.accent and background.secondary.
    val buttons: Buttons get() = Buttons(this)

    class Buttons internal constructor(private val c: CloudColors) {
        val primary: Color get() = c.background.accent
        val secondary: Color get() = c.background.secondary
    }

    /** Tab row (family FamilySectionsTabRow): the same screen's Scaffold fill and its accent, palette.background / palette.accent. */
    val tabRow: TabRow get() = TabRow(this)

    class TabRow internal constructor(private val c: CloudColors) {
        val background: Color get() = c.palette.background
        val content: Color get() = c.palette.accent
    }

    /**
     * Each call builds fresh category instances, so light and dark must call the matching factory
     * of every category to keep the themes consistent.
     */
    companion object {
        fun light() = CloudColors(
            main = CloudMainColors.lightColors(),
            text = CloudTextColors.light(),
            background = CloudBackgroundColors.lightDefaults(),
            icon = CloudIconColors.lightColors(),
            stroke = CloudStrokeColors.light(),
            palette = CloudPaletteColors.lightColors(),
            other = CloudOtherColors.lightColors(),
            states = CloudStatesColors.light(),
            blur = CloudBlurColors.light()
        )

        fun dark() = CloudColors(
            main = CloudMainColors.darkColors(),
            text = CloudTextColors.dark(),
            background = CloudBackgroundColors.darkDefaults(),
            icon = CloudIconColors.darkColors(),
            stroke = CloudStrokeColors.dark(),
            palette = CloudPaletteColors.darkColors(),
            other = CloudOtherColors.darkColors(),
            states = CloudStatesColors.dark(),
            blur = CloudBlurColors.dark()
        )

        /** The palette non-composable readers build from: dark, as LocalCloudColors' default. */
        fun current() = dark()
    }
}
// endregion
