/*
 * Renders the upload list screen from an UploadListState as a loading spinner, an empty-list
 * placeholder, or a lazy list of file rows. UploadListScreenContent picks one of these and gives
 * each the same content padding. The row callbacks wrap each file's id in FileId2 before passing
 * it to the caller's cancel and file-too-big handlers. Nothing is stored here; every frame is
 * drawn from the state argument.
 */
package team.vk.cloud.upload.impl.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.files.model.NodeUi
import icons.IconResources
import ru.pelraro.cloud.uikit.cloudui.compose.components.LoadingAnimation
import strings.StringResources
import team.vk.cloud.upload.impl.domain.FileId2
import team.vk.cloud.upload.impl.presentation.UploadListState
import team.vk.cloud.upload.impl.presentation.UploadProgressDetails
import theme.textstyles.LocalCloudTextStyles

/**
 * Draws one row per file and adds no placeholder of its own, so an empty list shows nothing;
 * UploadListScreenContent sends empty lists to EmptyState instead.
 */
@Composable
fun ContentState(
    state: UploadListState.Content,
    onCancelClick: (FileId2) -> Unit,
    onFileTooBigClick: (FileId2) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(modifier = modifier) {
        addListItems(
            files = state.files,
            onCancelClick = onCancelClick,
            onFileTooBigClick = onFileTooBigClick,
        )
    }
}

private fun LazyListScope.addListItems(
    files: List<NodeUi<UploadProgressDetails>>,
    onCancelClick: (FileId2) -> Unit,
    onFileTooBigClick: (FileId2) -> Unit,
) {
    // Rows are keyed by the file id, so a row keeps its item state when the list reorders or
    // shrinks. Compose rejects duplicate keys, so ids must be unique within the list. The null
    // content type puts every row in the same reuse pool.
    items(
        count = files.size,
        key = { files[it].let(NodeUi<UploadProgressDetails>::id) },
        contentType = { null },
    ) { index ->
        val file = files[index]
        // Each lambda captures the file for this index, so a click reports that row's id even
        // after the list has changed around it.
        FileListItemDownloading(
            data = file,
            onCancelClick = { onCancelClick.invoke(FileId2(file.id)) },
            onFileToBigClick = { onFileTooBigClick.invoke(FileId2(file.id)) },
        )
    }
}

@Composable
fun EmptyState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image has a null content description, so accessibility services treat it as
        // decorative. The test tags let UI tests find the image and text.
        Image(
            painter = painterResource(id = IconResources.info_input_error),
            contentDescription = null,
            modifier = Modifier.testTag(tag = "UPLOAD_LIST_EMPTY_STATE_IMAGE_TAG")
        )

        val text = stringResource(id = StringResources.upload_list_empty)
        val textStyle = LocalCloudTextStyles.current.body

        Text(
            text = text,
            style = textStyle,
            modifier = Modifier.testTag(tag = "UPLOAD_LIST_EMPTY_STATE_TEXT_TAG")
        )
    }
}

@Composable
fun LoadingState(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // A fixed 80 dp animation, centred across the full width at the top of the padded area.
        LoadingAnimation(modifier = Modifier.size(80.dp))
    }
}

@Composable
fun UploadListScreenContent(
    state: UploadListState,
    onCancelClick: (FileId2) -> Unit,
    onFileTooBigClick: (FileId2) -> Unit,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    when (state) {
        is UploadListState.Content -> {
            // Content with no files counts as empty, so an empty LazyColumn is never shown.
            if (state.files.isEmpty()) {
                EmptyState(Modifier.padding(contentPadding))
            } else {
                ContentState(
                    state = state,
                    onCancelClick = onCancelClick,
                    onFileTooBigClick = onFileTooBigClick,
                    modifier = Modifier.padding(contentPadding)
                )
            }
        }

        is UploadListState.Loading -> LoadingState(Modifier.padding(contentPadding))
    }
}
