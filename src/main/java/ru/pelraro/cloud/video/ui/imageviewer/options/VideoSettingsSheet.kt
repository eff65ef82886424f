package ru.pelraro.cloud.video.ui.imageviewer.options

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ru.pelraro.cloud.R

private val SPEEDS = listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)

/**
 * Settings sheet content: the main page lists quality, speed and repeat; quality and speed open
 * their own pages, and a choice there returns to the main page.
 */
@Composable
fun VideoSettingsSheet(viewModel: VideoSettingsViewModel, onDoneClicked: () -> Unit) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val names = viewModel.playlistNames
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        when (state.page) {
            VideoSettingsPage.QualityPage -> names.forEachIndexed { index, name ->
                ChoiceRow(name, index == state.qualityIndex) {
                    viewModel.sendEvent(VideoSettingsEvent.QualityEvent(index))
                }
            }

            VideoSettingsPage.SpeedsPage -> SPEEDS.forEach { speed ->
                ChoiceRow("${speed}x", speed == state.speed) {
                    viewModel.sendEvent(VideoSettingsEvent.SpeedEvent(speed))
                }
            }

            else -> {
                Text(stringResource(R.string.video_sheet_title_default), Modifier.padding(16.dp))
                SettingRow(stringResource(R.string.video_quality_title), names.getOrNull(state.qualityIndex).orEmpty()) {
                    viewModel.sendEvent(VideoSettingsEvent.NewPageEvent(VideoSettingsPage.QualityPage))
                }
                SettingRow(stringResource(R.string.video_fragment_mv_speed_title), "${state.speed}x") {
                    viewModel.sendEvent(VideoSettingsEvent.NewPageEvent(VideoSettingsPage.SpeedsPage))
                }
                Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.video_fragment_mv_list_repeat), Modifier.weight(1f))
                    Switch(state.repeatEnabled, { viewModel.sendEvent(VideoSettingsEvent.RepeatEvent(it)) })
                }
                TextButton(onDoneClicked, Modifier.align(Alignment.End).padding(8.dp)) {
                    Text(stringResource(android.R.string.ok))
                }
            }
        }
    }
}

@Composable
private fun SettingRow(title: String, value: String, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(title, Modifier.weight(1f))
        Text(value)
    }
}

@Composable
private fun ChoiceRow(title: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected, onClick)
        Text(title)
    }
}
