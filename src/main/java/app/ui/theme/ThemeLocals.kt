package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import app.cloud.colors.CloudColors

/** Colours the auth and account screens read, each taken from the cloud palette it wraps. */
class AuthColors(c: CloudColors) {
    val textPrimary = c.text.primary
    val text = textPrimary
    val primaryText = textPrimary
    val mainText = textPrimary
    val mainTextColor = textPrimary
    val mainTextsColor = textPrimary
    val textMainColor = textPrimary
    val textColor = textPrimary
    val regularTextColor = textPrimary
    val inputTextColor = textPrimary
    val headerText = textPrimary
    val headerAllCapsText = textPrimary
    val outlinedText = textPrimary
    val contentPrimary = textPrimary
    val contentColor = textPrimary
    val onSurface = textPrimary
    val progressText = textPrimary
    val activeTitleColor = textPrimary
    val color = textPrimary
    val textSecondary = c.text.secondary
    val secondaryTextColor = textSecondary
    val textVariant = textSecondary
    val textDisclaimer = textSecondary
    val agreementsTextColor = textSecondary
    val dividerText = textSecondary
    val textTertiary = c.text.tertiary
    val textDisabled = textTertiary
    val buttonTextDisabled = textTertiary
    val buttonContentDisabled = textTertiary
    val textContrast = c.text.colorTextContrast
    val buttonText = textContrast
    val buttonTextColor = textContrast
    val buttonContent = textContrast
    val buttonIcon = textContrast
    val buttonProgress = textContrast
    val filledText = textContrast
    val textButton = c.text.accent
    val accent = c.main.colorAccent
    val accents = accent
    val accentTextColor = c.text.accent
    val brandAccent = accent
    val mainColor = accent
    val primary = accent
    val indicator = accent
    val indicatorColor = accent
    val progress = accent
    val progressBarColor = accent
    val progressIndicator = accent
    val selectedTab = accent
    val selectedTextColor = accentTextColor
    val highlightedTextColor = accentTextColor
    val linkPrimary = c.text.colorTextAccentThemed
    val link = linkPrimary
    val linkSecondary = textSecondary
    val buttonContainer = c.background.accent
    val buttonBackground = buttonContainer
    val buttonBackgroundColor = buttonContainer
    val filledBackground = buttonContainer
    val buttonContainerDisabled = c.background.colorBackgroundSecondaryAlpha
    val buttonBackgroundDisabled = buttonContainerDisabled
    val error = c.text.negative
    val errorText = error
    val textError = error
    val errorMessageText = error
    val errorHighlightText = error
    val errorHighlightBackground = c.background.colorBackgroundNegativeTintAlpha
    val background = c.background.primary
    val backgroundColor = background
    val backgroundPrimary = background
    val mainBackground = background
    val screenBackground = background
    val formBackground = background
    val surface = background
    val statusBar = background
    val statusBarColor = background
    val backgroundSecondary = c.background.secondary
    val backgroundVariant = backgroundSecondary
    val secondaryBackground = backgroundSecondary
    val secondaryButtonBackground = c.background.colorBackgroundSecondaryAlpha
    val controlRollover = c.states.colorBackgroundSecondaryAlphaHover
    val card = c.background.colorBackgroundTertiary
    val cardBackground = card
    val blockSurface = card
    val containerColor = card
    val menuBackground = c.background.colorBackgroundModal
    val textFieldBackground = c.background.colorFieldBackground
    val emailFieldColor = textFieldBackground
    val backgroundContrast = c.background.colorBackgroundContrast
    val divider = c.stroke.primary
    val dividerColor = divider
    val separator = divider
    val border = c.stroke.colorFieldBorderAlpha
    val outlinedBorder = border
    val serviceBorder = border
    val scrollbar = c.icon.colorIconTertiary
    val scrollbarColor = scrollbar
    val iconPrimary = c.icon.primary
    val iconColor = iconPrimary
    val iconTint = iconPrimary
    val icons = iconPrimary
    val iconSecondary = c.icon.secondary
    val secondaryIconTint = iconSecondary

    // Some screens read these as calls.
    fun textPrimary() = textPrimary
    fun statusBarColor() = statusBarColor
    fun background() = background
    fun contentColor() = contentColor
    fun regularTextColor() = regularTextColor
    fun inputTextColor() = inputTextColor
    fun iconTint() = iconTint
    fun surface() = surface
    fun selectedTextColor() = selectedTextColor
    fun secondaryTextColor() = secondaryTextColor
    fun indicator() = indicator
    fun contentPrimary() = contentPrimary
    fun textTertiary() = textTertiary
    fun textSecondary() = textSecondary
    fun textDisabled() = textDisabled
    fun textColor() = textColor
    fun textButton() = textButton
    fun statusBar() = statusBar
    fun secondaryButtonBackground() = secondaryButtonBackground
    fun secondaryBackground() = secondaryBackground
    fun primaryText() = primaryText
    fun iconColor() = iconColor
    fun highlightedTextColor() = highlightedTextColor
    fun dividerColor() = dividerColor
    fun color() = color
    fun cardBackground() = cardBackground
    fun buttonTextColor() = buttonTextColor
    fun buttonText() = buttonText
    fun buttonBackgroundColor() = buttonBackgroundColor
    fun backgroundPrimary() = backgroundPrimary
    fun backgroundColor() = backgroundColor
    fun activeTitleColor() = activeTitleColor
    fun titleColor() = textPrimary
    fun inputColor() = inputTextColor
    fun errorColor() = error
}

/** The theme's font family, which screens read as calls. */
class AuthFonts(private val family: FontFamily) {
    fun fontFamily() = family
    fun family() = family
    fun regular() = family
    fun primary() = family
    val regular get() = family
    val primary get() = family
    val fontFamily get() = family
    fun buttonFont() = family
    fun buttonFontFamily() = family
}

/** Font sets by role; every role uses the theme's one family. */
class AuthFontSet(private val fonts: AuthFonts) {
    fun heading() = fonts
    fun regular() = fonts
    fun titleFont() = fonts
    fun subtitleFont() = fonts
}

/** Text styles by role, all built on the one style the theme provides. */
class AuthTypography(style: TextStyle = TextStyle.Default) {
    val body = style
    val title = style
    val subtitle = style
    val caption = style
    val heading = style
    val labelLarge = style
    val caps = style
    val sans = style
    val sansDisplay = style
    val title1Reg24 = style
    val body14Reg = style
    val body14Bold = style
    val itemTitle = style
    val itemSubtitle = style
    val progressLabel = style
    val style = style
    // Sized variants the auth screens name; each takes the value of its same-role sibling above
    // (all roles share the theme's one style): titleMedium = title, bodyMedium = body,
    // textSmall = caption, buttonLabel = labelLarge.
    val titleMedium = title
    val bodyMedium = body
    val textSmall = caption
    val buttonLabel = labelLarge
    val body1Bold = body14Bold
    val regular = style
    val medium = style
    val primary = style
    val secondary = style
    val fonts = AuthFonts(style.fontFamily ?: FontFamily.Default)
    fun body() = body
    fun regular() = body
    fun fonts() = fonts
    fun fontFamilies() = fonts
    fun base() = fonts
}

/** Text sizes by role; unspecified sizes fall back to the text style's own size. */
class AuthTextSizes(style: TextStyle = TextStyle.Default) {
    val body = style.fontSize
    val title = style.fontSize
    fun body() = body
    fun input() = body
}

/** Theme locals the screens read; AuthTheme provides them, defaults come from the dark cloud palette. */
object ThemeLocals {
    private val local: ProvidableCompositionLocal<AuthColors> =
        staticCompositionLocalOf { AuthColors(CloudColors.dark()) }

    val colors get() = local
    val colorTheme get() = local
    val localColors get() = local
    val colorsLocal get() = local
    val LocalAppTheme get() = local
    fun localColors() = local
    fun colors() = local
    fun colorsLocal() = local
    fun localPalette() = local

    private val typographyLocal = staticCompositionLocalOf { AuthTypography() }
    private val fontsLocal = staticCompositionLocalOf { AuthFontSet(AuthTypography().fonts()) }
    private val sizesLocal = staticCompositionLocalOf { AuthTextSizes() }

    val typography get() = typographyLocal
    val titleTypography get() = typographyLocal
    val secondaryTypography get() = typographyLocal
    val textTheme get() = typographyLocal
    val fonts get() = typographyLocal
    fun typography() = typographyLocal
    fun localTypography() = typographyLocal
    fun localTitleTypography() = typographyLocal
    fun localBodyTypography() = typographyLocal
    fun localFieldTypography() = typographyLocal
    fun textStyles() = typographyLocal
    fun buttonTextStyles() = typographyLocal
    fun localFonts() = fontsLocal
    fun localTitleFonts() = fontsLocal
    fun localBodyFonts() = fontsLocal
    val fontSizes get() = sizesLocal
    fun fontSizes() = sizesLocal
    fun localTextSizes() = sizesLocal

    private val dimensionsLocal = staticCompositionLocalOf<CustomDimens> { error("AuthTheme provides the dimens") }
    private val fontSizesLocal = staticCompositionLocalOf<CustomFontSizes> { error("AuthTheme provides the font sizes") }
    private val messageTypographyLocal = staticCompositionLocalOf<CustomInterTypography> { error("AuthTheme provides the message typography") }

    val dimens get() = dimensionsLocal
    fun localDimensions() = dimensionsLocal
    fun localFontSizes() = fontSizesLocal
    fun localMessageTypography() = messageTypographyLocal

    val current: AuthColors
        @Composable get() = local.current
}

val LocalAuthColors get() = ThemeLocals.colors
val LocalAppColors get() = ThemeLocals.colors
val LocalColors get() = ThemeLocals.colors
val LocalAppTypography get() = ThemeLocals.typography
val LocalAuthTypography get() = ThemeLocals.typography
val LocalTypography get() = ThemeLocals.typography
val LocalFonts get() = ThemeLocals.typography
val LocalAppFonts get() = ThemeLocals.typography
val LocalAuthFonts get() = ThemeLocals.typography
val LocalTitleTypography get() = ThemeLocals.typography
val LocalBodyTypography get() = ThemeLocals.typography
val LocalMenuTypography get() = ThemeLocals.typography
val LocalInputTypography get() = ThemeLocals.typography

/** The auth theme's current colours and text styles, read the way screens write `AppTheme.colors.x`. */
object AppTheme {
    val colors: AuthColors
        @Composable get() = ThemeLocals.colors.current
    val typography: AuthTypography
        @Composable get() = ThemeLocals.typography.current
}
