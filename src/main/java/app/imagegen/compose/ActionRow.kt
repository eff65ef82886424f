/*
 * Draws a full-width tappable row with a 24dp icon followed by a text label. The icon tint and the
 * text style both come from the cloud theme's composition locals.
 */
package app.imagegen.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import theme.textstyles.LocalCloudTextStyles

@Composable
internal fun ActionRow(iconRes: Int, text: String, onClick: () -> Unit) {
	// clickable comes before padding, so the ripple and touch area also cover the 16dp and 12dp
	// padding, not only the icon and the label.
	Row(
		modifier = Modifier
			.clickable(onClick = onClick)
			.fillMaxWidth()
			.padding(horizontal = 16.dp, vertical = 12.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		// contentDescription is null, so accessibility services get nothing from the icon and rely
		// on the text label instead.
		Icon(
			painter = painterResource(iconRes),
			contentDescription = null,
			modifier = Modifier.size(24.dp),
			tint = LocalCloudColors.current.icons.primary
		)
		// Keeps a fixed 16dp gap between the icon and the label.
		Spacer(Modifier.size(16.dp))
		Text(text = text, style = LocalCloudTextStyles.current.body)
	}
}
