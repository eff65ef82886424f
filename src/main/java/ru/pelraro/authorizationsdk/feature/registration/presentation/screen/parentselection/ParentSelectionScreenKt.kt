/*
 * Renders the parent selection page: a toolbar with a back action, a centered prompt, a scrollable
 * list of parents, and a login button at the bottom. The screen reads parents from the given
 * ItemSource and emits one row per parent, each keyed by its email. It holds no state of its own,
 * and every user action goes out through the four callbacks supplied by the caller.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ui.theme.ThemeLocals

import buttons.MailSansDisplayButton

import data.items.ItemSource

import strings.StringIds

import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.components.RegToolbar

@Composable
internal fun ParentSelectionScreen(
    parentList: ItemSource<ParentModel>,
    onParentSelected: (String) -> Unit,
    onLoginClicked: () -> Unit,
    onBackClick: () -> Unit
): Unit {
    Column(
        modifier = Modifier.fillMaxSize().background(color = ThemeLocals.localColors().current.background()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RegToolbar(onBackClick = onBackClick, title = stringResource(StringIds.registrationTitle))
        // Weight 1f makes this column take all the height left between the toolbar and the button,
        // so the button stays pinned at the bottom.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(StringIds.parentSelectionTitle),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = ThemeLocals.localColors().current.primaryText(),
                    fontSize = 16.sp,
                    fontFamily = ThemeLocals.localTypography().current.fonts().regular()
                )
            )
            Spacer(Modifier.height(24.dp))
            // With fill set to false the list takes only the height it needs but no more than what
            // remains, so a long list scrolls inside this box instead of pushing the prompt off
            // screen.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false).padding(horizontal = 32.dp)
            ) {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    buildItemList(parentList,
                        onParentSelected)
                }
            }
        }
        MailSansDisplayButton(modifier =
            Modifier.padding(32.dp)
            .fillMaxWidth()
            .height(44.dp), title = stringResource(StringIds.loginButton), onClick =
            {
                    onLoginClicked()
                })
    }
}

private fun LazyListScope.buildItemList(
    parentList: ItemSource<ParentModel>,
    onParentSelected: (String) -> Unit
): Unit {
    // The list is read once, so the count, the key lambda and the item lambda all index into the
    // same snapshot and their indices agree.
    val parents: List<ParentModel> = parentList.items
    items(
        count = parents.size,
        key = { index ->
            val item: ParentModel = parents.get(index = index)
            item.itemKey()
        }
    ) { index ->
        val item: ParentModel = parents.get(index = index)
        // The selection callback is passed through unchanged, so the row decides which string
        // reaches onParentSelected.
        ParentItem(
            parent = item,
            avatar = null,
            onClick = onParentSelected
        )
    }
}

// Stable key for each parent row in the list
private fun ParentModel.itemKey(): Any {
    // LazyColumn requires unique keys and fails at runtime on a duplicate, so two parents sharing
    // an email cannot both be shown.
    return email
}
