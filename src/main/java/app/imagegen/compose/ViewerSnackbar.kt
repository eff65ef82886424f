package app.imagegen.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

/**
 * The viewer's snackbar: shows [message]; a tap on it calls [onClick].
 */
@Composable
internal fun ViewerSnackbar(message: String, onClick: () -> Unit) =
	Snackbar(
		modifier = Modifier
			.padding(horizontal = 16.dp, vertical = 8.dp)
			.clickable(onClick = onClick),
		containerColor = LocalCloudColors.current.background.snackbar,
	) {
		Text(text = message, style = LocalCloudTextStyles.current.body)
	}
