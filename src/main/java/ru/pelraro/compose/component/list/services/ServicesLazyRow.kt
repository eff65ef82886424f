/*
 * Shows a horizontal row that scrolls without end by giving the LazyRow Int.MAX_VALUE positions
 * and mapping each position back onto services.items by modulo. On first launch it scrolls to a
 * start position near the middle of that range, so the user can scroll a long way in both
 * directions. A click reports the wrapped ServiceItem to onItemClick and then animates that same
 * position to the centre. Items with an iconRes are drawn as images and all others as text.
 */
package ru.pelraro.compose.component.list.services

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.D
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeLocals
import modifiers.background
import resources.painterResource
import services.ServiceItem
import services.ServicesProvider
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.pelraro.compose.utils.animateScrollToItemCenter

@Composable
internal fun ServicesLazyRow(
    modifier: Modifier = Modifier,
    services: ServicesProvider,
    onItemClick: ((ServiceItem) -> Unit)? = null,
) {
    val coroutineScope = rememberCoroutineScope { Dispatchers.Main.immediate }
    // services.items must not be empty, because the size is used as a divisor.
    val getServiceItem: (Int) -> ServiceItem = remember(services) {
        { index ->
            val itemsCount = services.items.size
            // The position wraps over the list, so with 5 items the position 1073741822 gives
            // 1073741822 % 5 = 2, which is item 2.
            services.items[index % itemsCount]
        }
    }
    val listState = rememberLazyListState()
    // Start near the middle of the endless row, aligned to the "@pelraro.ru" item
    val viewportCenterItemIndex = remember(services) {
        // This is 0 on first composition, so the subtraction only matters if services changes
        // after the row has been scrolled.
        val currentVisibleFirstItemIndex = listState.firstVisibleItemIndex
        val itemsCount = services.items.size
        // The start index is the largest multiple of the item count not above Int.MAX_VALUE / 2,
        // plus the "@pelraro.ru" offset (0 if absent), so the row can scroll far both ways. With 5
        // items: 1073741823 - 3 = 1073741820, which maps to item 0.
        val firstIndex = services.items
            .indexOfFirst { it.contentDescription == "@pelraro.ru" }
            .let { if (it == -1) 0 else it }
        (Int.MAX_VALUE / 2) - (Int.MAX_VALUE / 2) % itemsCount + firstIndex - currentVisibleFirstItemIndex
    }
    // The Unit key runs this once per entry into composition, using the start index remembered at
    // that time.
    LaunchedEffect(Unit) {
        listState.animateScrollToItemCenter(viewportCenterItemIndex)
    }
    // The raw position is kept rather than the wrapped item, so the scroll targets the copy that
    // was tapped and not the first copy in the list.
    val onItemClickLocal: (Int) -> Unit = remember(onItemClick, getServiceItem, listState) {
        { index ->
            val item = getServiceItem(index)
            onItemClick?.invoke(item)
            // Scrolling suspends, so it runs in the composition-bound scope, and the click handler
            // returns at once.
            coroutineScope.launch {
                listState.animateScrollToItemCenter(index = index)
            }
        }
    }

    LazyRow(
        modifier = modifier.background(
            brush = Brush.e(
                0F to Color.Transparent,
                0.5F to Color.White,
                0.5F to Color.White,
                1F to Color.Transparent
            )
        ),
        state = listState,
        horizontalArrangement = Arrangement.spacedBy(32.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Using the position as the key stays unique and stable, because each position always maps
        // to the same item.
        items(
            count = Int.MAX_VALUE,
            key = { index -> index },
        ) { index ->
            val item = getServiceItem(index)
            when {
                // An icon takes priority, and text is shown only when iconRes is null.
                item.iconRes != null -> {
                    Image(
                        modifier = Modifier
                            .i(20.dp)
                            .clickable { onItemClickLocal(index) },
                        painter = painterResource(item.iconRes),
                        contentDescription = item.contentDescription,
                    )
                }

                else -> {
                    Text(
                        modifier = Modifier
                            .D()
                            .clickable { onItemClickLocal(index) },
                        text = item.text,
                        color = ThemeLocals.colors.current.textPrimary,
                        style = TextStyle(
                            fontSize = sp(17),
                            fontFamily = ThemeLocals.typography.current.body.fontFamily,
                        ),
                    )
                }
            }
        }
    }
}
