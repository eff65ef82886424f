/*
 * Shows a large text button labelled with the localized add-to-cloud string, passing the caller's
 * modifier and click handler through unchanged.
 */
package app.imagegen.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.imagegen.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

@Composable
internal fun AddToCloudButton(onClick: () -> Unit, modifier: Modifier = Modifier) =
	CloudLargeTextButton(
		modifier = modifier,
		text = stringResource(R.string.add_to_cloud),
		onClick = onClick
	)
