package ru.pelraro.cloud.largefileobserver.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.R
import ru.pelraro.cloud.largefileobserver.domain.model.TooLargeFailedFilesInfo
import ru.pelraro.cloud.utils.FileUtils

/**
 * Tells the user which upload went over the free size limit; buy opens the tariffs, cancel drops
 * the files from the upload queue.
 */
@Composable
fun TooLargeFilesScreen(
    content: TooLargeFailedFilesInfo,
    onCancelClick: () -> Unit,
    onBuyClick: () -> Unit,
    maxLargeFileSizeForUser: Long,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = if (content.filesCount > 1) stringResource(R.string.too_large_files_title_many, content.filesCount)
            else stringResource(R.string.too_large_files_title_single, content.firstFilename),
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            stringResource(
                R.string.too_large_files_text,
                FileUtils.bytesToString(context, content.sizeSum),
                FileUtils.bytesToString(context, maxLargeFileSizeForUser),
            )
        )
        Button(onClick = onBuyClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.too_large_files_tariffs))
        }
        TextButton(onClick = onCancelClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.too_large_files_delete))
        }
    }
}
