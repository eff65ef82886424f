package team.vk.cloud.dialogx.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import resources.PluralIds
import resources.StringIds
import team.vk.cloud.dialogx.api.request.DeleteRequest

/**
 * Message body for the delete-confirmation dialog. A single item gets a kind-specific label
 * with its name; otherwise the folder and file counts are pluralized via
 * [pluralStringResource] and joined with [StringIds.AND], [StringIds.MULTI_START] and
 * [StringIds.MULTI_END].
 */
@Composable
internal fun deleteConfirmMessage(request: DeleteRequest): String {
    val single = request.singleItem
    if (single != null) {
        return stringResource(kindLabelRes(single.kind), single.name)
    }

    // Zero counts yield null, so an empty category is left out instead of reading as zero items.
    val foldersText = request.foldersCount.takeIf { it > 0 }?.let {
        // The count is passed twice: once to pick the plural form and once as the format argument,
        // for example 3 picks the plural form and fills in 3.
        pluralStringResource(PluralIds.FOLDERS, it.toInt(), it.toInt())
    }
    val filesText = request.filesCount.takeIf { it > 0 }?.let {
        pluralStringResource(PluralIds.FILES, it.toInt(), it.toInt())
    }
    val and = stringResource(StringIds.AND)
    val multiStart = stringResource(StringIds.MULTI_START)
    val multiEnd = stringResource(StringIds.MULTI_END)

    return formatCountsMessage(
        foldersCountText = foldersText,
        filesCountText = filesText,
        and = and,
        multiStart = multiStart,
        multiEnd = multiEnd,
    )
}

/**
 * Joins the available count texts with [and] and wraps the result in [multiStart] and
 * [multiEnd].
 */
internal fun formatCountsMessage(
    foldersCountText: String?,
    filesCountText: String?,
    and: String,
    multiStart: String,
    multiEnd: String,
): String {
    // With 2 folders and 1 file the body is the folder text, then the and text, then the file
    // text; if only one is present, the and text is dropped.
    val body = buildString {
        if (foldersCountText != null) {
            append(foldersCountText)
            if (filesCountText != null) append(and)
        }
        if (filesCountText != null) append(filesCountText)
    }
    // With both texts null the result is only multiStart followed by multiEnd.
    return buildString { append(multiStart); append(body); append(multiEnd) }
}

/**
 * The when is exhaustive over Kind, so adding a kind fails to compile here until it gets a label.
 */
internal fun kindLabelRes(kind: DeleteRequest.Item.Kind): Int = when (kind) {
    DeleteRequest.Item.Kind.FILE -> StringIds.FILE_LABEL
    DeleteRequest.Item.Kind.FOLDER -> StringIds.FOLDER_LABEL
    DeleteRequest.Item.Kind.SHARED_FOLDER -> StringIds.SHARED_FOLDER_LABEL
}
