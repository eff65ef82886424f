/*
 * Draws the style picker in Compose: a top bar with a title and a back button, above a lazy column
 * of rows of style cards. StylesScreen reads a ready StylesScreenState, whose styles field is a
 * list of rows, each row a list of StyleItem. It passes every user action up through onEvent as a
 * StylesScreenEvent. The back button and each card play a haptic effect before they send their
 * event. Card height is the screen height in dp divided by a divisor that depends on the
 * orientation.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.compose

import contract.StyleItem
import contract.StylesScreenEvent
import contract.StylesScreenState
import android.content.res.Configuration
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import androidx.compose.ui.res.stringResource
import strings.StringRes
import textstyles.getLocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import ui.haptic.performHapticFeedbackSafely

@Composable
fun StylesScreen(
    state: StylesScreenState,
    onEvent: (StylesScreenEvent) -> Unit
) {
    // The host view is passed down so that the back button and the cards can trigger haptic
    // feedback.
    val view = LocalView.current
    val configuration = LocalConfiguration.current
    // Divisor of the screen height for one row of style cards: fewer, taller rows in landscape.
    val density = remember {
        // remember has no key here, so the divisor is fixed while StylesScreen stays in
        // composition and is not recomputed from a later configuration.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2f else 5f
    }

    // The scaffold uses the same primary background as the top bar, so the bar and the content
    // read as one surface.
    Scaffold(
        topBar = { StylesScreenTopBar(view, onEvent) },
        containerColor = getLocalCloudColors().current.backgrounds.primary,
        content = { paddingValues -> StylesContent(state, configuration, density, view, onEvent, paddingValues) }
    )
}

@Composable
private fun StylesScreenTopBar(view: View, onEvent: (StylesScreenEvent) -> Unit) {
    TopAppBar(
        modifier = Modifier.padding(horizontal = 12.dp),
        title = { title() },
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = getLocalCloudColors().current.backgrounds.primary
        ),
        navigationIcon = { StylesScreenBackButton(view, onEvent) }
    )
}

@Composable
private fun StylesScreenBackButton(view: View, onEvent: (StylesScreenEvent) -> Unit) {
    IconButton(
        content = { navigationIcon() },
        colors = IconButtonDefaults.iconButtonColors().copy(
            containerColor = getLocalCloudColors().current.backgrounds.secondary,
            contentColor = getLocalCloudColors().current.icons.primary
        ),
        onClick = { onBackClick(view, onEvent) },
        modifier = Modifier.size(36.dp)
    )
}

/**
 * The haptic effect plays before the event is sent. REJECT exists only from API 30 (R), so older
 * devices fall back to CONTEXT_CLICK.
 */
private fun onBackClick(view: View, onEvent: (StylesScreenEvent) -> Unit) {
    view.performHapticFeedbackSafely(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            HapticFeedbackConstants.REJECT
        } else {
            HapticFeedbackConstants.CONTEXT_CLICK
        }
    )
    onEvent(StylesScreenEvent.BackClickEvent)
}

@Composable
private fun StylesContent(
    state: StylesScreenState,
    configuration: Configuration,
    density: Float,
    view: View,
    onEvent: (StylesScreenEvent) -> Unit,
    paddingValues: PaddingValues
) {
    // Scaffold's paddingValues keep the list clear of the top bar, and another 16dp inset is added
    // on each side.
    LazyColumn(modifier = Modifier.padding(paddingValues).padding(horizontal = 16.dp)) {
        StylesLazyColumn(state, configuration, density, view, onEvent)
    }
}

private fun LazyListScope.StylesLazyColumn(
    state: StylesScreenState,
    configuration: Configuration,
    density: Float,
    view: View,
    onEvent: (StylesScreenEvent) -> Unit
) {
    // Each element of state.styles becomes one row of cards, so the item count equals the row
    // count.
    val items = state.styles
    items(
        count = items.size,
        key = { index -> joinStyleNames(items[index]) }
    ) { index ->
        val styleItemList = items[index]
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) splits the row width evenly between its cards. A one-card row fills the
            // full width, and a three-card row gives each card a third of what the spacers leave.
            styleItemList.forEachIndexed { i, styleItem ->
                StyleCard(
                    state = styleItem,
                    onClick = {
                        view.performHapticFeedbackSafely(HapticFeedbackConstants.CONTEXT_CLICK)
                        onEvent(StylesScreenEvent.StyleClickEvent(styleItem))
                    },
                    modifier = Modifier
                        .weight(1f)
                        .height((configuration.screenHeightDp / density).dp)
                        .fillMaxWidth()
                )
                // The spacer goes only between cards, never after the last one. Its 6dp padding on
                // both sides makes a 12dp gap.
                if (i != styleItemList.lastIndex) {
                    Spacer(Modifier.padding(horizontal = 6.dp))
                }
            }
        }
        // The padding on all sides gives a 12dp gap below every row, including the last.
        Spacer(Modifier.padding(6.dp))
    }
}

/**
 * Builds the lazy-list key for a row from its cards' titles.
 */
private fun joinStyleNames(styleItemList: List<StyleItem>): String {
    val label: (StyleItem) -> CharSequence = { getStyleItemLabel(it) }
    return styleItemList.joinToString(transform = label)
}

private fun getStyleItemLabel(styleItem: StyleItem): CharSequence {
    return styleItem.title
}

@Composable
private fun title() {
    Text(
        text = stringResource(StringRes.stylesTitle),
        modifier = Modifier.padding(8.dp),
        color = getLocalCloudColors().current.text.primary,
        style = getLocalCloudTextStyles().current.title
    )
}

@Composable
private fun navigationIcon() {
    Icon(
        imageVector = VkUiIcons.Outlined.ArrowLeft20,
        contentDescription = null,
        tint = getLocalCloudColors().current.text.primary
    )
}
