/*
 * Renders the media tools block of the albums main screen as a rounded group of up to three cells:
 * documents, duplicates and GarreRel. MediaToolsSection uses its flags and the OtherModel to
 * decide whether to draw anything, picks the title, and adds each cell whose flag allows it. Each
 * cell click is forwarded to onSendEvent as an AlbumsMainEvent carrying the current LocalContext.
 * The private cell composables pick their right-hand slot from a count, a size or a flag, and
 * FlashFeature supplies the icon and badge lambdas they share.
 */
package ru.pelraro.cloud.albums.ui.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors
import app.ui.components.VkUiCellBody
import app.models.OtherModel
import resources.OtherResources
import resources.painterResource
import ru.pelraro.cloud.R
import strings.StringResources
import team.vk.cloud.core.utils.ByteSizeFormatter
import textstyles.badge
import textstyles.getLocalCloudTextStyles

@Composable
private fun GarreRelSize(bytes: Long) {
    val resources = LocalResources.current
    // Keyed on both bytes and resources, so the label is reformatted only when the size or the
    // resource set changes, not on every recomposition.
    val sizeLabel = remember(bytes, resources) {
        ByteSizeFormatter
            .formatBytes(resources, bytes, flags = 2)
            .withDelimiter()
    }
    Text(
        text = sizeLabel,
        color = getLocalCloudColors().current.text.secondary,
        style = getLocalCloudTextStyles().current.caption,
    )
}

@Composable
private fun NewBadge() {
    // Clip comes before background so the accent fill stays inside the pill shape, and the padding
    // applied after it sits inside the fill.
    Text(
        text = StringResources.stringResource(OtherResources.newBadge),
        modifier = Modifier
            .clip(RoundedCornerShape(100.dp))
            .background(
                color = getLocalCloudColors().current.background.accent,
            )
            .padding(horizontal = 6.dp, vertical = 4.dp),
        color = getLocalCloudColors().current.text.onAccent,
        style = getLocalCloudTextStyles().current.badge(),
    )
}

@Composable
private fun Counter(value: Int) {
    Text(
        text = value.toString(),
        color = getLocalCloudColors().current.text.secondary,
        style = getLocalCloudTextStyles().current.caption,
    )
}

@Composable
private fun DocumentsCell(
    isChecked: Boolean,
    count: Int?,
    onClick: () -> Unit,
) {
    VkUiCellBody(
        modifier = Modifier.testTag("documents_cell"),
        text = StringResources.stringResource(OtherResources.documents),
        leftContent = FlashFeature.documentsLeadingIcon(),
        rightContent = when {
            // The branches are checked in order, so a checked cell shows the badge even when a
            // count is known; with isChecked false and count null the slot is null.
            isChecked -> FlashFeature.documentsTrailingIcon()
            // The outer braces are the branch body and the inner ones are the composable lambda
            // passed as the slot.
            count != null -> { { Counter(count) } }
            else -> null
        },
        onClick = onClick,
    )
}

@Composable
fun MediaToolsSection(
    otherModel: OtherModel,
    isDocumentsChecked: Boolean,
    isNativeChecked: Boolean,
    documentsCount: Int?,
    isCleanupVisible: Boolean,
    isNativeVisible: Boolean,
    isCleanupEnabled: Boolean,
    nativeSize: Long?,
    onSendEvent: (AlbumsMainEvent) -> Unit,
) {
    // Both the visibility flag and the model's counter check must hold for the duplicates cell to
    // be considered.
    val hasDuplicates = isCleanupVisible && otherModel.hasDuplicatesGroupsCounter()
    val showSection = isDocumentsChecked || hasDuplicates || isNativeVisible
    // Returning here skips the spacers and the title too, so nothing is drawn. For example,
    // isDocumentsChecked false, hasDuplicates false and isNativeVisible false render no output.
    if (!showSection) return
    Spacer(modifier = Modifier.height(14.dp))
    AlbumsMainSectionTitle(
        modifier = Modifier.padding(horizontal = 24.dp),
        title = StringResources.stringResource(
            when {
                // The title is chosen only by isDocumentsChecked and does not depend on the other
                // two cells.
                isDocumentsChecked -> OtherResources.mediaToolsWithDocumentsTitle
                else -> OtherResources.mediaToolsTitle
            }
        )
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Read once during composition and captured by every click lambda below.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .testTag("media_tools_section")
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = getLocalCloudColors().current.background.cellGroup,
                shape = RoundedCornerShape(16.dp),
            )
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        if (isDocumentsChecked) {
            DocumentsCell(isNativeChecked, documentsCount) {
                onSendEvent(AlbumsMainEvent.ContextEvent(context))
            }
        }
        if (hasDuplicates) {
            // Even with hasDuplicates true, the cell is drawn only if duplicatesGroupsCounter is
            // non-null here. That same value is passed to the event.
            otherModel.duplicatesGroupsCounter?.let { groupsCounter ->
                DuplicateCell(groupsCounter) {
                    onSendEvent(
                        AlbumsMainEvent.ShowDuplicatesEvent(context, groupsCounter)
                    )
                }
            }
        }
        if (isNativeVisible) {
            // The badge is allowed only when cleanup is enabled and native is not checked. For
            // example, isCleanupEnabled true with isNativeChecked false gives true.
            GarreRelCell(isCleanupEnabled && !isNativeChecked, nativeSize) {
                onSendEvent(AlbumsMainEvent.OpenAlbumsListEvent(context))
            }
        }
    }
    Spacer(modifier = Modifier.height(6.dp))
}

@Composable
private fun GarreRelCell(isEnabled: Boolean, nativeSize: Long?, onClick: () -> Unit) {
    VkUiCellBody(
        text = StringResources.stringResource(OtherResources.garreRel),
        leftContent = FlashFeature.garreRelLeadingIcon(),
        rightContent = when {
            // A known size always wins over the badge, so nativeSize 0 still shows a size label.
            // The badge appears only when nativeSize is null and isEnabled is true.
            nativeSize != null -> ({ GarreRelSize(nativeSize) })
            isEnabled -> FlashFeature.garreRelTrailingIcon()
            else -> null
        },
        onClick = onClick,
    )
}

/**
 * Fixed cell slots of the media tools section: each leading icon is drawn like the other section's
 * icon, and a trailing slot shows the "new" badge.
 */
private object FlashFeature {
    fun documentsLeadingIcon(): @Composable () -> Unit = { SectionIcon(R.drawable.documents) }

    fun documentsTrailingIcon(): @Composable () -> Unit = { NewBadge() }

    fun garreRelLeadingIcon(): @Composable () -> Unit = { SectionIcon(R.drawable.cleanupIcon) }

    fun garreRelTrailingIcon(): @Composable () -> Unit = { NewBadge() }

    @Composable
    private fun SectionIcon(id: Int) {
        // The tint comes from the current cloud colors. The null content description gives the
        // icon no accessibility label of its own.
        Icon(
            painter = painterResource(id = id),
            tint = getLocalCloudColors().current.iconColors.tint,
            contentDescription = null
        )
    }
}
