/*
 * Draws the search bar and ties it to the search view model. The public overload reads the view
 * model's flows and the local filters config, then hands plain values to the private overload. The
 * private overload keeps its own text field state. It copies in a non-empty query from the view
 * model and reports every edit through onQueryUpdated: true when the text came from the view
 * model, false when the user typed, cleared or submitted. The search and clear actions go to
 * callbacks, and the filters button opens the given bottom sheet.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch
import app.ui.theme2.LocalSearchColors
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import searchconfig.LocalSearchFiltersConfig
import search.filters2.FiltersTooltipState
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import vk.search.torlevan.cloud.ui.SearchViewModel
import vk.search.torlevan.cloud.utils.getHintValue

/**
 * Entry point that gets its values from the view model, by default the one returned by
 * viewModel(). isClearVisibleFlow is passed on as isFiltersVisible, which shows the clear icon.
 * The config's filtersEnabled flag is passed on as isFiltersApplied, which together with the
 * opening source decides whether the filters button appears.
 */
@Composable
internal fun SearchInput(
    sheetState: ModalBottomSheetState,
    focusRequester: FocusRequester,
    onSearchClicked: () -> Unit,
    onQueryUpdated: (String, Boolean) -> Unit,
    onClearFilterClicked: () -> Unit,
    modifier: Modifier = Modifier,
    model: SearchViewModel = viewModel(),
    onQueryChange: (query: String) -> Unit = {},
    onQuerySubmit: (query: String) -> Unit = {}
) {
    // collectAsState is called here without an initial value, which means each flow is a
    // StateFlow. Its current value is read right away, and any later emission recomposes this
    // function and the private overload.
    val openedFrom by model.openedFromFlow.collectAsState()
    val canSearch by model.canSearchFlow.collectAsState()
    val tooltipState by model.tooltipStateFlow.collectAsState()
    val isFiltersApplied by model.isClearVisibleFlow.collectAsState()
    val searchQuery by model.searchQueryFlow.collectAsState()

    SearchInput(
        modifier = modifier,
        sheetState = sheetState,
        from = openedFrom,
        focusRequester = focusRequester,
        query = searchQuery,
        onSearchClicked = onSearchClicked,
        onQueryUpdated = onQueryUpdated,
        onClearFilterClicked = onClearFilterClicked,
        canSearch = canSearch,
        isFiltersVisible = isFiltersApplied,
        isFiltersApplied = LocalSearchFiltersConfig.current.filtersEnabled,
        isOnlyFilesSearch = LocalSearchFiltersConfig.current.isOnlyFilesSearchEnabled,
        tooltipState = tooltipState,
        onQueryChange = onQueryChange,
        onQuerySubmit = onQuerySubmit
    )
}

/**
 * Holds no view model reference, so everything it shows comes from its parameters and the local
 * text state below.
 */
@Composable
private fun SearchInput(
    modifier: Modifier,
    sheetState: ModalBottomSheetState,
    from: OpenedFrom,
    focusRequester: FocusRequester,
    query: String,
    onSearchClicked: () -> Unit,
    onQueryUpdated: (String, Boolean) -> Unit,
    onClearFilterClicked: () -> Unit,
    canSearch: Boolean,
    isFiltersVisible: Boolean,
    isFiltersApplied: Boolean,
    isOnlyFilesSearch: Boolean,
    tooltipState: FiltersTooltipState,
    onQueryChange: (String) -> Unit,
    onQuerySubmit: (String) -> Unit
) {
    val searchColors = LocalSearchColors.current

    Column(
        modifier = modifier
            .background(color = searchColors.background.colorBackground)
            .fillMaxWidth()
            .imePadding()
    ) {
        // This is the software keyboard controller and it may be null, which is why every hide
        // call uses a safe call and does nothing when there is no controller.
        val focusState = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // The scope is tied to this composition. It is needed because sheetState.show() is a
        // suspend call and cannot run directly inside an onClick lambda.
        val coroutineScope = rememberCoroutineScope()

        // The field's own value, remembered across recompositions and starting empty. It stores
        // the selection along with the text, so typing does not depend on the view model sending
        // the query back.
        var fieldValue by remember { mutableStateOf(value = TextFieldValue(text = "")) }

        // When the collected query changes to a non-empty value other than the typed text, the
        // field is rebuilt from it with the cursor at the end, the query is reported with true and
        // a search runs once.
        LaunchedEffect(query) {
            // Example: with query "cat" and field text "ca", the field becomes "cat" with the
            // cursor at 3 and a search runs. An empty query never clears the field. A query equal
            // to the field text does not search again.
            if (query.isNotEmpty() && query != fieldValue.text) {
                fieldValue = TextFieldValue(
                    text = query,
                    selection = TextRange(index = query.length)
                )
                // This is the only call that passes true, marking text that came from the view
                // model rather than from the user.
                onQueryUpdated(query, true)
                onSearchClicked()
            }
        }

        // ===== DIVIDER =====

        Divider(
            color = searchColors.background.colorDelimiterBackground,
            thickness = 0.3.dp
        )

        // ===== FILTERS APPLIED TEXT =====
        if (canSearch) {
            // Shown only while canSearch is true. The label takes all remaining width through
            // weight 1f, which pushes the reset text to the end of the row.
            Row {
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 4.dp)
                        .weight(weight = 1f)
                        .testTag("FiltersAppliedText"),
                    text = stringResource(FilterLabels.filtersApplied),
                    maxLines = 1,
                    style = LocalCloudTextStyles.current.filterLabel
                )

                // Reset only calls onClearFilterClicked. It does not touch the typed text, which
                // stays until the query or the clear icon changes it.
                Text(
                    modifier = Modifier
                        .padding(top = 12.dp, end = 16.dp, bottom = 4.dp)
                        .clickable { onClearFilterClicked() }
                        .testTag("FiltersResetButton"),
                    text = stringResource(FilterLabels.resetFilters),
                    color = searchColors.main.colorAccent,
                    maxLines = 1,
                    style = LocalCloudTextStyles.current.filterLabel
                )
            }
        }

        // ===== SEARCH INPUT =====

        Row(
            modifier = Modifier
                .padding(12.dp)
                .height(height = 44.dp)
                .background(
                    color = searchColors.background.colorBackgroundSecondary,
                    shape = RoundedCornerShape(12.dp)
                )
        ) {
            // A decorative search icon with no content description, so accessibility services skip
            // it.
            Image(
                modifier = Modifier
                    .padding(start = 14.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
                    .size(size = 20.dp),
                painter = painterResource(id = Drawables.search),
                contentDescription = null
            )
            // onValueChange stores the whole new value, keeping cursor and selection, before it
            // reports the text with false. onSearch trims first, so "  dog " is both reported and
            // searched as "dog". It does this through a new TextFieldValue whose default selection
            // is the start of the text. The search then runs, after which the keyboard is hidden
            // and focus is cleared.
            BasicTextField(
                modifier = Modifier
                    .padding(vertical = 11.dp)
                    .weight(weight = 1f)
                    .fillMaxHeight()
                    .focusRequester(focusRequester)
                    .testTag(tag = "SearchInput"),
                value = fieldValue,
                onValueChange = { newText ->
                    fieldValue = newText
                    onQueryUpdated(fieldValue.text, false)
                },
                enabled = true,
                interactionSource = remember { MutableInteractionSource() },
                cursorBrush = SolidColor(searchColors.text.colorTextPrimaryNew),
                textStyle = LocalCloudTextStyles.current.input,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Search
                ),
                keyboardActions = KeyboardActions(onSearch = {
                    fieldValue = TextFieldValue(fieldValue.text.trim())

                    onQueryUpdated(fieldValue.text, false)
                    onSearchClicked()

                    focusState?.hide()
                    focusManager.clearFocus()
                }),
                singleLine = true,
                decorationBox = { innerTextField ->
                    // shows the placeholder while the field is empty
                    Box(contentAlignment = Alignment.Center) {
                        // The hint comes from the opening source and the files-only flag. It is
                        // drawn under the inner field only while the text is empty.
                        if (fieldValue.text.isEmpty()) {
                            Text(
                                modifier = Modifier.align(Alignment.CenterStart),
                                text = from.getHintValue(isOnlyFilesSearch),
                                textAlign = TextAlign.Start,
                                style = LocalCloudTextStyles.current.placeholder
                            )
                        }

                        // The full-width column lets the inner field span the box, so taps across
                        // the whole width reach it rather than only its text.
                        Column(modifier = Modifier.fillMaxWidth()) {
                            innerTextField()
                        }
                    }
                }
            )

            // Visible when isFiltersVisible is true or any text is typed. A click empties the
            // field and reports "" with false but runs no search. The LaunchedEffect ignores an
            // empty query, so it will not refill the field either.
            if (isFiltersVisible || fieldValue.text.isNotEmpty()) {
                IconButton(
                    modifier = Modifier
                        .padding(
                            start = 14.dp,
                            top = 14.dp,
                            end = 10.dp,
                            bottom = 14.dp
                        )
                        .size(size = 16.dp),
                    onClick = {
                        fieldValue = TextFieldValue(text = "")
                        onQueryUpdated(fieldValue.text, false)
                    }
                ) {
                    Icon(
                        painter = painterResource(id = Drawables.clear),
                        contentDescription = null
                    )
                }
            }

            // The tooltip and the filters button appear together, and only when areFiltersVisible
            // allows them.
            if (areFiltersVisible(isFiltersEnabled = isFiltersApplied, openedFrom = from)) {
                Box(modifier = Modifier) {
                    // onQuerySubmit and onQueryChange are used only here, passed to the tooltip as
                    // its confirm and shown callbacks.
                    FilterTooltip(
                        tooltipState = tooltipState,
                        onConfirm = onQuerySubmit,
                        onShown = onQueryChange
                    )

                    IconButton(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
                            .size(size = 20.dp)
                            .testTag(tag = "FiltersButton"),
                        onClick = {
                            coroutineScope.launch {
                                // The keyboard is hidden before show() suspends to open the sheet,
                                // so the keyboard and the sheet are not on screen at the same
                                // time.
                                focusState?.hide()
                                sheetState.show()
                            }
                        }
                    ) {
                        Icon(
                            painter = painterResource(id = Drawables.filters),
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns true only if filters are enabled and the source is not one of the three album values.
 * Example: enabled with ALBUM_PEOPLE gives false; enabled with any other source gives true;
 * disabled always gives false.
 */
private fun areFiltersVisible(isFiltersEnabled: Boolean, openedFrom: OpenedFrom): Boolean {
    return isFiltersEnabled && openedFrom !in setOf(
        OpenedFrom.ALBUM_ATTRACTIONS,
        OpenedFrom.ALBUM_OBJECTS,
        OpenedFrom.ALBUM_PEOPLE,
    )
}
