package fenvono

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shape set for cloud UI components; data class, so two sets with equal shapes compare equal and
 * copy() can override single entries.
 */
public data class CloudShapes(
    val extraLargeButtonShape: Shape,
    val largeButtonShape: Shape,
    val mediumButtonShape: Shape,
    val smallButtonShape: Shape,
    val toolbarButtonShape: Shape,
    val cardShape: Shape,
    val bottomSheetShape: Shape,
    val dialogIconBackground: Shape,
    val dialogShape: Shape,
) {
    // Short names the text buttons and the dialog read.
    public fun extraLarge(): Shape = extraLargeButtonShape
    public fun large(): Shape = largeButtonShape
    public fun medium(): Shape = mediumButtonShape
    public val dialog: Shape get() = dialogShape
    public val card: Shape get() = cardShape
    public val circle: Shape get() = CircleShape
    // Names other screens read: a plain button takes the large button shape, a cell or card the
    // card shape, and the round close button of modal cards a circle.
    public val button: Shape get() = largeButtonShape
    public val buttonShape: Shape get() = largeButtonShape
    public fun buttonShape(): Shape = largeButtonShape
    public val shape: Shape get() = cardShape
    public val closeButton: Shape get() = CircleShape
    // Snackbar action: the shape of CloudSnackbar's own CloudSmallTextButton actions (medium(), 8 dp).
    public val snackbarAction: Shape get() = mediumButtonShape
    // "Round container behind the state icon" (AutoUploadSettingsEntryPoint): a circle.
    public val full: Shape get() = CircleShape
    // "Container with the rounded shape" of a menu row (AutoUploadSettingsEntryPoint): the card shape, the sibling for a card-like container.
    public val rounded: Shape get() = cardShape
    // Toolbar icon button (mediafile TopBar search): the toolbar button shape.
    public val iconButton: Shape get() = toolbarButtonShape
    // Toolbar avatar (ToolbarAvatar's inner ring, CloudTopAppBar's 36 dp avatar button): 16 dp, the radius ToolbarAvatar's own
    // outer clip uses when unbordered - the toolbar button shape.
    public val avatar: Shape get() = toolbarButtonShape
    // Placeholder of an image, as the twin albums CloudImageShimmer draws it (the placeholder's default rectangle).
    public val image: Shape get() = RectangleShape
    // Shimmer default: 4 dp, as the grid cell shimmers (FileGridLoading, MediaFileCell) clip them.
    public val shimmerBrush: Shape get() = smallButtonShape
    public fun shimmerShape(): Shape = smallButtonShape
    // List row shimmer: icon 8 dp and text bars 12 dp, as the twin CloudListItemSkeleton clips them.
    public fun iconShape(): Shape = mediumButtonShape
    public fun textShape(): Shape = largeButtonShape
    // Text field outline: 12 dp, as the twin VkUiInput clips the same field (the large button shape).
    public val field: Shape get() = largeButtonShape
    // File type icon background: 8 dp, as the twin CloudListItemSkeleton clips the list row's icon slot.
    public val fileIconShape: Shape get() = mediumButtonShape
    // Tinted background behind a modal card's icon (CloudFsLimitErrorDialog): the dialog icon background shape.
    public val iconBackground: Shape get() = dialogIconBackground

    public companion object Defaults {
        /**
         * Builds a fresh set on every call; radii run 4, 8, 12, 16 dp from small to extra-large
         * buttons.
         */
        public fun createDefault(): CloudShapes {
            val extraLargeButtonShape = RoundedCornerShape(16.dp)

            val largeButtonShape = RoundedCornerShape(12.dp)

            val mediumButtonShape = RoundedCornerShape(8.dp)

            val smallButtonShape = RoundedCornerShape(4.dp)

            // Toolbar buttons reuse the extra-large 16 dp radius rather than a size of their own.
            val toolbalButtonShape = RoundedCornerShape(16.dp)

            val cardShape = RoundedCornerShape(20.dp)

            // Only the top corners are rounded so the sheet sits flush against the bottom edge.
            val bottomSheetShape =
                RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp,
                    bottomEnd = 0.dp,
                    bottomStart = 0.dp,
                )

            val dialogIconBackground = RoundedCornerShape(8.dp)

            val dialogShape = RoundedCornerShape(12.dp)

            return CloudShapes(
                extraLargeButtonShape = extraLargeButtonShape,
                largeButtonShape = largeButtonShape,
                mediumButtonShape = mediumButtonShape,
                smallButtonShape = smallButtonShape,
                toolbarButtonShape = toolbalButtonShape,
                cardShape = cardShape,
                bottomSheetShape = bottomSheetShape,
                dialogIconBackground = dialogIconBackground,
                dialogShape = dialogShape,
            )
        }
    }
}
