/*
 * Draws one card of search results for a single category. The subtype of the result list picks the
 * header and the UI test tag, and the first entries are listed as compact rows. A footer is added
 * when the list holds more entries than are shown. A tap on a row reaches onItemClicked through
 * ResultObject. The footer reports the block type, taken from getResultType, through onAllClicked.
 * Subtypes other than the four handled lists get no header or rows, but the footer check still
 * runs for them.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.theme2.LocalSearchColors
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.utils.getItemsSize
import vk.search.torlevan.cloud.utils.getResultType

@Composable
internal fun ObjectsBlock(
    item: SearchResultUi,
    onAllClicked: (SearchResultUi.Type, Int) -> Unit,
    onItemClicked: (SearchResultUi, Int) -> Unit,
) {
    // Only a documents list gets 16 dp of outer space below the card; every other subtype gets 0
    // dp.
    val paddingBottom = if (item is SearchResultUi.ResultDocumentList) 16f else 0f
    // The first padding is applied before background, so it stays outside the rounded card. The
    // second padding insets the content inside the card: 8 dp at the top and 16 dp on the other
    // sides.
    Column(
        modifier = Modifier
            .padding(16f.dp, 16f.dp, 16f.dp, paddingBottom.dp)
            .background(
                color = LocalSearchColors.current.background.colorBackgroundSecondary,
                shape = RoundedCornerShape(16f.dp)
            )
            .padding(16f.dp, 8f.dp, 16f.dp, 16f.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // At most four results are shown per block; the footer leads to the rest.
        when (item) {
            is SearchResultUi.ResultPeopleList -> {
                // Each category has its own test tag, so UI tests can find the block by its kind.
                ItemHeader(
                    type = SearchResultUi.Type.PEOPLE,
                    modifier = Modifier.testTag("BlockPeople")
                )
                // take(4) also works for shorter lists. A list of two entries gives two rows, and
                // an empty list gives the header with no rows.
                item.list
                    .take(4)
                    .forEach { resultObject ->
                        ResultObject(
                            item = resultObject,
                            onItemClicked = onItemClicked,
                            compact = true
                        )
                    }
            }

            is SearchResultUi.ResultObjectsList -> {
                ItemHeader(
                    type = SearchResultUi.Type.OBJECTS,
                    modifier = Modifier.testTag("BlockObjects")
                )
                item.list
                    .take(4)
                    .forEach { resultObject ->
                        ResultObject(
                            item = resultObject,
                            onItemClicked = onItemClicked,
                            compact = true
                        )
                    }
            }

            is SearchResultUi.ResultAttractionList -> {
                ItemHeader(
                    type = SearchResultUi.Type.ATTRACTIONS,
                    modifier = Modifier.testTag("BlockAttractions")
                )
                item.list
                    .take(4)
                    .forEach { resultObject ->
                        ResultObject(
                            item = resultObject,
                            onItemClicked = onItemClicked,
                            compact = true
                        )
                    }
            }

            is SearchResultUi.ResultDocumentList -> {
                ItemHeader(
                    type = SearchResultUi.Type.DOCUMENTS,
                    modifier = Modifier.testTag("BlockDocuments")
                )
                item.list
                    .take(4)
                    .forEach { resultObject ->
                        ResultObject(
                            item = resultObject,
                            onItemClicked = onItemClicked,
                            compact = true
                        )
                    }
            }

            else -> {}
        }

        // The footer appears only when the count is more than the four rows shown. For example, 5
        // items give four rows plus the footer, while exactly 4 items give four rows and no
        // footer.
        if (
            item.getItemsSize() > 4
        ) {
            SearchFooter(
                type = item.getResultType(),
                onAllClicked = onAllClicked
            )
        }

    }
}
