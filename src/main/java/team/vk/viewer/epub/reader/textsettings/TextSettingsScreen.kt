/*
 * Shows the reader's text settings in a modal bottom sheet that the reader screen opens and closes
 * by emitting ShowTextSettings intents on a flow. The entry composable owns the sheet state. Each
 * time the sheet's visibility changes, it tells the reader whether its progress display should
 * show, and it passes a Hilt view model to the sheet content. The content reads the settings state
 * from that view model and sends every tap back through handleEvent as a theme, font, text size,
 * reading mode or reset event. Selection marks are computed from that state, so they change only
 * when a new state is emitted.
 */
package team.vk.viewer.epub.reader.textsettings

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.Flow
import ixrinor.IxriNorLocal
import rO.EpubReaderTheme
import readertypography.ReaderTypography
import team.vk.viewer.core.ui.settings.ReaderTheme
import team.vk.viewer.core.ui.settings.ReadingMode
import team.vk.viewer.core.ui.settings.TextFont
import team.vk.viewer.core.ui.settings.TextSize
import team.vk.viewer.epub.BookmarkDefaults
import team.vk.viewer.epub.BookmarksScreenStrings
import team.vk.viewer.epub.reader.ReaderViewModel
import team.vk.viewer.epub.reader.textsettings.TextSettingsStore.TextSettingsEvent as Event
import team.vk.viewer.epub.reader.textsettings.TextSettingsStore.TextSettingsState

/**
 * The sheet opens and closes only through screenEffects, and the caller learns the result only
 * through onEventSent as SetProgressVisible events.
 */
@Composable
fun TextSettingsScreen(
    onEventSent: (ReaderViewModel.ReaderEvent) -> Unit,
    screenEffects: Flow<ReaderViewModel.ReaderAction.ReaderIntent>
) = EpubReaderTheme {
    // Hilt resolves the view model from the current ViewModelStoreOwner, so it survives
    // recomposition and keeps its state while the sheet is hidden.
    val viewModel: TextSettingsViewModel = hiltViewModel()
    // Starts hidden, and skipHalfExpanded makes show() go straight to fully expanded instead of
    // stopping at half height.
    val state = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // A fresh list state each time the sheet visibility changes, so it reopens scrolled to the top
    val listState = remember(state.isVisible) {
        LazyListState(0, 0)
    }
    // Keyed on visibility, so it runs once on first composition with false, since the sheet starts
    // Hidden, and again on every change. The change can come from an intent or from the user
    // dismissing the sheet with a gesture. Example: ShowTextSettings(true) leads to show(), which
    // turns isVisible true and sends SetProgressVisible(true).
    LaunchedEffect(key1 = state.isVisible) {
        onEventSent(
            ReaderViewModel.ReaderEvent.SetProgressVisible(
                isVisible = state.isVisible,
            )
        )
    }

    // Content is empty and the sheet background is transparent. The white rounded card is drawn by
    // BottomSheetContent itself, and zero elevation keeps a shadow from outlining the transparent
    // area.
    ModalBottomSheetLayout(
        modifier = Modifier
            .testTag(tag = "TextSettingsScreen")
            .fillMaxHeight()
            .safeDrawingPadding(),
        sheetContent = {
            BottomSheetContent(
                viewModel = viewModel,
                listState = listState,
                isVisible = state.isVisible
            )
        },
        sheetState = state,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        content = {},
    )

    // Keyed on Unit, so one collector runs as long as this composable stays in composition, and
    // intents of other types are ignored. show and hide suspend until their animation ends, so the
    // next intent is handled only after that.
    LaunchedEffect(Unit) {
        screenEffects.collect {
            if (it is ReaderViewModel.ReaderAction.ReaderIntent.ShowTextSettings) {
                if (it.isVisible) {
                    state.show()
                } else {
                    state.hide()
                }
            }
        }
    }
}

@Composable
private fun BottomSheetContent(
    viewModel: TextSettingsStore,
    listState: LazyListState,
    isVisible: Boolean
) {
    // Drawn on the transparent sheet background, this leaves a 16 dp see-through gap above the
    // card.
    Spacer(modifier = Modifier.height(16.dp))

    // Only the top corners are rounded, and the bottom stays square against the screen edge.
    val bottomCornerSize = RoundedCornerShape(
        topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp
    )

    Column(
        modifier = Modifier
            .clip(bottomCornerSize)
            .background(color = Color.White, shape = bottomCornerSize)
    ) {
        // Sheet visibility is passed as showBack, so the header's title and reset icon exist only
        // while the sheet is visible.
        SettingsTitle(viewModel::handleEvent, isVisible)

        LazyColumn(state = listState) {
            item {
                // Reading the state inside the item limits recomposition on each settings change
                // to this item instead of the whole sheet.
                val state by viewModel.state.collectAsState()
                TextSettings(state, viewModel::handleEvent)
            }
        }
    }
}

/**
 * Header row. When showBack is false it has no children, and only its padding remains.
 */
@Composable
private fun SettingsTitle(
    onEvent: (Event) -> Unit,
    showBack: Boolean,
) = Row(
    modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    if (showBack) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = BookmarksScreenStrings.textSettingsTitle),
            style = ReaderTypography.current.title,
        )

        Icon(
            modifier = Modifier.clickable {
                // Sends a single ResetEvent. This screen only renders whatever state the store
                // emits afterwards.
                onEvent(Event.ResetEvent)
            },
            imageVector = ImageVector.vectorResource(id = BookmarkDefaults.resetIcon),
            contentDescription = "",
            tint = Color.Black
        )
    }
}

/**
 * Builds the sections in a fixed order: theme swatches, fonts, text size, reading mode. Each row
 * is marked by comparing the state value with its option, so at most one row per block is checked,
 * and none if the state holds an option not listed.
 */
@Composable
private fun TextSettings(
    state: TextSettingsState,
    onEvent: (Event) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        TextColors(state.theme, onEvent)
        Spacer(modifier = Modifier.height(16.dp))
        TextFonts(state.font, onEvent)
        Spacer(modifier = Modifier.height(8.dp))
        TextSizes(state.textSize, onEvent)
        Spacer(modifier = Modifier.height(8.dp))
        TextSettingsBlock(titleRes = BookmarksScreenStrings.readingModeTitle) {
            // Each pair couples a label resource with the mode it selects, and list order is
            // display order.
            listOf(
                BookmarksScreenStrings.readingModePaging to ReadingMode.PAGING,
                BookmarksScreenStrings.readingModeScroll to ReadingMode.SCROLL
            ).forEach { (textRes, readingMode) ->
                TextSettingsItem(
                    titleRes = textRes,
                    selected = state.readingMode == readingMode,
                    onClick = { onEvent(Event.ReadingModeEvent(readingMode)) }
                )
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Modifier order matters here. The background is painted with the shape at full bounds, then 8 dp
 * of padding is applied, then the clip cuts the inner area with the same rounded shape. This keeps
 * row ripples inside that inner area.
 */
@Composable
private fun TextSettingsBlock(
    @StringRes titleRes: Int,
    content: @Composable () -> Unit
) = Column(
    modifier = Modifier
        .background(IxriNorLocal.current.background.colorBackgroundSecondary, blockShape)
        .padding(8.dp)
        .clip(blockShape),
) {
    Text(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
        text = stringResource(id = titleRes),
        style = ReaderTypography.current.body
    )

    // Puts 4 dp between option rows.
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        content()
    }
    Spacer(modifier = Modifier.height(8.dp))
}

/**
 * One theme swatch: a sample letter in the theme's text color on its background. clip comes before
 * clickable so the press ripple stays inside the rounded shape. The 2 dp border is drawn over the
 * background, and the vertical padding sets the swatch height around the letter.
 */
@Composable
private fun TextColorItem(
    modifier: Modifier,
    textColor: Color,
    backgroundColor: Color,
    borderColor: Color,
    onClick: () -> Unit
) = Box(modifier = modifier
    .clip(colorItemShape)
    .clickable(onClick = onClick)
    .background(
        color = backgroundColor,
        shape = colorItemShape
    )
    .border(
        width = 2.dp, color = borderColor, shape = colorItemShape
    )
    .padding(vertical = 12.dp),
    contentAlignment = Alignment.Center) {
    Text(
        text = "A",
        color = textColor,
        style = ReaderTypography.current.sample,
        textAlign = TextAlign.Center
    )
}

/**
 * Top-level values, so the same shape instances are reused on every recomposition.
 */
private val colorItemShape = RoundedCornerShape(12.dp)
private val blockShape = RoundedCornerShape(12.dp)

/**
 * weight(1f) on each swatch splits the row width equally after the 6 dp gaps. Only the swatch
 * whose theme matches the state gets the accent border; the others keep their own border color.
 * Example: with state.theme SEPIA, only the middle swatch is outlined in accent.
 */
@Composable
private fun TextColors(
    theme: ReaderTheme,
    onEvent: (Event) -> Unit
) = Row(
    modifier = Modifier.padding(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp)
) {
    themeItems.forEach { item ->
        TextColorItem(
            modifier = Modifier.weight(1f),
            textColor = item.textColor,
            backgroundColor = item.backgroundColor,
            borderColor = if (theme == item.theme) {
                IxriNorLocal.current.main.colorAccent
            } else {
                item.borderColor
            },
            onClick = { onEvent(Event.ThemeEvent(item.theme)) }
        )
    }
}

@Composable
private fun TextFonts(
    font: TextFont,
    onEvent: (Event) -> Unit
) = TextSettingsBlock(BookmarksScreenStrings.fontsTitle) {
    // List order is display order. A font added here also needs an asset file named after its
    // fontName, because fontFamily loads it by that name.
    listOf(
        TextFont.Arial,
        TextFont.Georgia,
        TextFont.Helvetica,
        TextFont.TimesNewRoman,
    ).forEach { readerFont ->
        TextFontSettingsItem(
            font = readerFont,
            selected = font == readerFont,
            onClick = { onEvent(Event.FontEvent(readerFont)) }
        )
    }
}

@Composable
private fun TextSizes(
    textSize: TextSize,
    onEvent: (Event) -> Unit
) = TextSettingsBlock(titleRes = BookmarksScreenStrings.textSizeTitle) {
    // Each pair couples a label resource with the size it selects, and the order runs from small
    // to big.
    listOf(
        BookmarksScreenStrings.textSizeSmall to TextSize.SMALL,
        BookmarksScreenStrings.textSizeMedium to TextSize.MEDIUM,
        BookmarksScreenStrings.textSizeBig to TextSize.BIG
    ).forEach { (textRes, size) ->
        TextSettingsItem(
            titleRes = textRes,
            selected = textSize == size,
            onClick = { onEvent(Event.TextSizeEvent(size)) }
        )
    }
}

/**
 * Generic option row. The weighted label fills the width and pushes the check to the end. The
 * check icon and its 16 dp trailing spacer are composed only when selected, so unselected rows
 * have no icon at all.
 */
@Composable
private fun TextSettingsItem(
    @StringRes titleRes: Int,
    selected: Boolean,
    onClick: () -> Unit
) = Row(
    modifier = Modifier.clickable(onClick = onClick),
    verticalAlignment = Alignment.CenterVertically
) {
    Text(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        text = stringResource(id = titleRes),
        style = ReaderTypography.current
            .body
            .copy(fontWeight = FontWeight.Normal)
    )

    if (selected) {
        Icon(
            imageVector = ImageVector.vectorResource(BookmarkDefaults.checkIcon),
            tint = IxriNorLocal.current.main.colorAccent,
            contentDescription = ""
        )

        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Same layout as TextSettingsItem, but the label is the font's own name drawn in that font, so
 * each row previews it.
 */
@Composable
private fun TextFontSettingsItem(
    font: TextFont,
    selected: Boolean,
    onClick: () -> Unit
) = Row(
    modifier = Modifier.clickable(onClick = onClick),
    verticalAlignment = Alignment.CenterVertically
) {
    Text(
        modifier = Modifier
            .weight(1f)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        text = font.fontName,
        fontFamily = fontFamily(font),
        style = ReaderTypography.current.body
            .copy(fontWeight = FontWeight.Normal)
    )

    if (selected) {
        Icon(
            imageVector = ImageVector.vectorResource(BookmarkDefaults.checkIcon),
            tint = IxriNorLocal.current.main.colorAccent,
            contentDescription = ""
        )

        Spacer(modifier = Modifier.width(16.dp))
    }
}

// Loads the font file bundled in the app assets
@Composable
fun fontFamily(readerFont: TextFont): FontFamily {
    val context = LocalContext.current.assets
    return FontFamily(Font("fonts/${readerFont.fontName}.ttf", context))
}

/**
 * One entry per theme. List order sets the left-to-right order of the swatches, starting with
 * LIGHT.
 */
private val themeItems = listOf(
    ThemeItem(
        ReaderTheme.LIGHT, Color(0xFF2C2D2E), Color.White, Color(0xFFDADCE0)
    ), ThemeItem(
        ReaderTheme.SEPIA, Color(0xFF2C2D2E), Color(0xFFEFEBDA), Color(0xFFEFEBDA)
    ), ThemeItem(
        ReaderTheme.DARK, Color(0xFFE7E8EA), Color(0xFF191919), Color(0xFF191919)
    )
)
