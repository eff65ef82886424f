package theme.textstyles

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.cloud.colors.CloudColors
import app.ui.fonts.CloudFonts

/**
 * Holds every named text style of the theme. All of them are copies of one base style, so they
 * share colour, font family, spacing and line-height handling, and differ only in size, line
 * height, weight and, for one style, alignment.
 */
data class CloudTextStyles(
    val xxlargeTitle: TextStyle,
    val xlargeTitle: TextStyle,
    val xlTitle: TextStyle,
    val largeTitle: TextStyle,
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val subtitle1: TextStyle,
    val subtitle2: TextStyle,
    val headline1: TextStyle,
    val headline2: TextStyle,
    val text: TextStyle,
    val subhead: TextStyle,
    val subheadRegular: TextStyle,
    val footnote: TextStyle,
    val caption1: TextStyle,
    val caption2: TextStyle,

    val iosButtonMain: TextStyle,
    val paragraph: TextStyle
) {
    /** Role names the screens read: titles, body text and captions. */
    val title: TextStyle get() = title2
    val body: TextStyle get() = text
    val caption: TextStyle get() = caption1
    val subtitle: TextStyle get() = subtitle1
    val titleStyle: TextStyle get() = title2
    val headline: TextStyle get() = headline1
    val headingH5: TextStyle get() = title3
    val toolbarCounter: TextStyle get() = headline1
    val toast: TextStyle get() = subheadRegular
    val button: TextStyle get() = headline1
    val descriptionStyle: TextStyle get() = subheadRegular
    val statusStyle: TextStyle get() = subheadRegular
    val bodyMediumRegular: TextStyle get() = paragraph
    val bodyStyle: TextStyle get() = text
    val subtitleStyle: TextStyle get() = subtitle1
    val description: TextStyle get() = subheadRegular
    val buttonText: TextStyle get() = headline1
    val buttonLabel: TextStyle get() = headline1
    val titleText: TextStyle get() = title
    val bodyText: TextStyle get() = body
    val tooltipText: TextStyle get() = text
    // Snackbar message: 14 sp on 20 sp regular, as the twin PromptSnackbar (icon + text on a 16 dp Snackbar) draws it.
    val snackbar: TextStyle get() = footnote
    // Snackbar action label: the style of CloudSnackbar's own CloudSmallTextButton actions (smallButton).
    val snackbarAction: TextStyle get() = smallButton()
    // Hint under a text field (RenameDialog): no twin styles one; the caption role of this set.
    val hint: TextStyle get() = caption
    // Album header info row (NewAlbumHeaderInfoPreviews): its twin NewAlbumHeaderInfo styles the same row's texts with caption.
    val infoText: TextStyle get() = caption
    // Checkbox titles: the body role; the compact (20 dp icon) checkbox the 14 sp body (subheadRegular).
    val regular: TextStyle get() = body
    val compact: TextStyle get() = subheadRegular
    // Promo sheet title / description, as the twin TripsPromoSheet (image, title, 8 dp, description, CTA) styles them.
    val titleM: TextStyle get() = title
    val bodyXs: TextStyle get() = description
    // Faces grid toolbar: title as FaceGridSingletons' "faces_grid_screen_title"; counter as UserAlbumToolbarLeftContent's.
    val titleH2: TextStyle get() = titleStyle
    val titleH4: TextStyle get() = toolbarCounter
    // Modal card action button, as the twin RenameDialog's CLOUD_MODAL_CARD_ACTION_BUTTON styles it.
    val bodyBoldPrimary: TextStyle get() = button
    // 16 sp regular, as the name says: the 16 sp Normal style of this set (text).
    val s16_regular: TextStyle get() = text
    // Text field input and its placeholder (SearchInput): body, as the tree's TextField (app/ui/components) styles both.
    val input: TextStyle get() = body
    val placeholder: TextStyle get() = body
    // Button label (valletix selection bar CloudButton): the button-label role of this set, like button/buttonText.
    val buttonStyle: TextStyle get() = button
    // Heading level 3, on this set's own ladder (titleH2 = title2, titleH4 = headline1): title3.
    val h3: TextStyle get() = title3
    // Albums main section title: its twin AlbumListTitle (same title + "all" link row) styles the title with h3.
    val sectionTitle: TextStyle get() = h3
    // "Show all" action link, as the twin SearchFooter styles its "show all" text (buttonLabel).
    val action: TextStyle get() = buttonLabel
    // Tab label (family sections TabRow): material Tab labels use the button typography; the button-label role of this set.
    val tabLabel: TextStyle get() = buttonLabel
    // Filter card title (search filters): a block header like the search screen's section headers (sectionTitle).
    val filterHeader: TextStyle get() = sectionTitle
    // Short label text (card row titles, face counter, album header label): the 14 sp medium style of this set.
    val label: TextStyle get() = subhead
    val labelStyle: TextStyle get() = label
    // Count shown at the end of a list cell (duplicates cell): the body role of this set.
    val counter: TextStyle get() = body
    // "Filters applied" line under the search field and its reset action: the 14 sp regular description style.
    val filterLabel: TextStyle get() = description
    // Search toolbar title and selection count: the toolbar title role of this set (toolbar()).
    val toolbarTitle: TextStyle get() = toolbar()

    // List row title, as the tree's file list row CloudListItemRow styles its title.
    fun listItemTitle(): TextStyle = title
    // Faces screen title, as FaceGridSingletons styles the same "faces_grid_screen_title".
    fun screenTitle(): TextStyle = titleStyle
    // Title line of a screen's header block (duplicates header): the title role of this set.
    fun headerTitle(): TextStyle = title
    // Dialog title, as the twin RejectIncomingInviteComposeDialog styles its title (title2).
    fun dialogTitle(): TextStyle = title2
    // Dropdown menu item label: the body role of this set (no twin styles one).
    fun menuItem(): TextStyle = body
    // Label of CloudTextButtonWithImage: the default style of the CloudExtraLargeTextButton it wraps.
    fun dLabel(): TextStyle = largeButton()
    // Error message text (FileGridError), as the twin CloudErrorScreen styles its error message (body).
    fun errorTextStyle(): TextStyle = body
    // Toolbar title text (ElleTecScreen), as the tree's top bar CloudTopAppBarSingletons styles its title.
    fun toolbar(): TextStyle = title
    // Small button label (telegram migration info block CloudButton): the small-button style.
    fun smallButtonText(): TextStyle = smallButton()
    // Albums section header above a grid (selective auto upload): the section-title role of this set.
    fun sectionHeaderStyle(): TextStyle = sectionTitle
    // Result block header (search item blocks), as the search screen styles its section headers (sectionTitle).
    fun blockHeader(): TextStyle = sectionTitle
    // Small counter badge text (CloudSmallCounter, 12 dp badge): the smallest caption style of this set.
    fun smallCounter(): TextStyle = caption2
    // Web view top bar title (AuthorizedWebviewContent, both of its title slots): the toolbar title role (toolbar()).
    fun textStyle(): TextStyle = toolbar()

    /** Button label styles by button size, all medium weight: 16, 15 and 14 sp. */
    fun largeButton(): TextStyle = headline1
    fun mediumButton(): TextStyle = headline2
    fun smallButton(): TextStyle = subhead

    /**
     * Builds the styles from the colour set and fonts, so a different palette or font family
     * yields a matching set without editing each entry.
     */
    companion object Factory {
        /**
         * Only the primary text colour and the font family are read from the inputs; every size
         * and weight is fixed here. A change to baseStyles reaches all nineteen styles.
         */
        fun create(
            colors: CloudColors,
            fonts: CloudFonts,
        ): CloudTextStyles {
            // Shared base: app font, no letter spacing, no font padding
            val baseStyles = TextStyle(
                colors.text.primary,
                fontFamily = fonts.mail,
                letterSpacing = 0.sp,
                platformStyle = PlatformTextStyle(false),
                lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None),
            )

            // Arguments are named, so their order here (subtitle1 and subtitle2 come last) need
            // not follow the constructor. Every line height is larger than its font size;
            // xxlargeTitle has 40 sp text on a 46 sp line, which leaves 6 sp of leading. headline1
            // and text both use 16 sp on a 20 sp line and differ only in weight, as do subhead and
            // subheadRegular at 14 sp on 18 sp.
            return CloudTextStyles(
                xxlargeTitle = baseStyles.copy(
                    fontSize = 40.sp,
                    lineHeight = 46.sp,
                    fontWeight = FontWeight.Medium,
                ),
                xlargeTitle = baseStyles.copy(
                    fontSize = 32.sp,
                    lineHeight = 40.sp,
                    fontWeight = FontWeight.Medium,
                ),
                xlTitle = baseStyles.copy(
                    fontSize = 30.sp,
                    lineHeight = 36.sp,
                    fontWeight = FontWeight.Medium,
                ),
                largeTitle = baseStyles.copy(
                    fontSize = 28.sp,
                    lineHeight = 36.sp,
                    fontWeight = FontWeight.Medium,
                ),
                title1 = baseStyles.copy(
                    fontSize = 24.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight.Medium,
                ),
                title2 = baseStyles.copy(
                    fontSize = 20.sp,
                    lineHeight = 26.sp,
                    fontWeight = FontWeight.Medium,
                ),
                title3 = baseStyles.copy(
                    fontSize = 18.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Medium,
                ),
                headline1 = baseStyles.copy(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Medium,
                ),
                headline2 = baseStyles.copy(
                    fontSize = 15.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Medium,
                ),
                text = baseStyles.copy(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Normal,
                ),
                subhead = baseStyles.copy(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Medium,
                ),
                subheadRegular = baseStyles.copy(
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.Normal,
                ),
                footnote = baseStyles.copy(
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Normal,
                ),
                caption1 = baseStyles.copy(
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Normal,
                ),
                caption2 = baseStyles.copy(
                    fontSize = 11.sp,
                    lineHeight = 14.sp,
                    fontWeight = FontWeight.Normal,
                ),
                iosButtonMain = baseStyles.copy(
                    fontSize = 18.sp,
                    lineHeight = 22.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                ),
                paragraph = baseStyles.copy(
                    fontSize = 15.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.Normal,
                ),
                subtitle1 = baseStyles.copy(
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Normal,
                ),
                subtitle2 = baseStyles.copy(
                    fontSize = 17.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.Normal,
                ),
            )
        }
    }
}
