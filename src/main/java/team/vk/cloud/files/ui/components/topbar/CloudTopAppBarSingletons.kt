/*
 * Holds composable lambdas for the cloud top app bar and its slots as vals of one object, so each
 * lambda is created once and the same instance is handed to every caller. Four of them render
 * CloudTopAppBar with a fixed AccountInfo and flag. The rest build the title, navigation row, sort
 * text button and action icon content. Colors, text styles and shapes are read from the Cloud
 * composition locals during composition, so they follow the theme around the caller.
 */
package team.vk.cloud.files.ui.components.topbar

import account.AccountInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fenvono.LocalCloudShapes
import app.cloud.colors.LocalCloudColors
import app.files.ui.IconRes
import app.files.ui.TextRes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.toolbar.ToolbarIconButton
import app.toolbar.toolbarButton

internal object CloudTopAppBarSingletons {

	val modalSheetLambda: @Composable () -> Unit = @Composable {
		// Uses the default AccountInfo with true; dismissibleSheetLambda repeats these arguments
		// as a separate instance, so editing one leaves the other unchanged.
		CloudTopAppBar(
			AccountInfo(),
			true,
		)
	}

	val dismissibleSheetLambda: @Composable () -> Unit = @Composable {
		CloudTopAppBar(
			AccountInfo(),
			true,
		)
	}

	val disabledSheetLambda: @Composable () -> Unit = @Composable {
		// The first argument is the string "null", not a null reference, and this pair passes
		// false as the second argument.
		CloudTopAppBar(
			AccountInfo("null", true, false, true),
			false,
		)
	}

	val disabledSheetLambdaAlt: @Composable () -> Unit = @Composable {
		CloudTopAppBar(
			AccountInfo("null", true, false, true),
			false,
		)
	}

	// Singleton: Primary title content lambda
	val titleLambda: @Composable () -> Unit = {
		Text(
			text = stringResource(TextRes.topBarTitle),
			color = LocalCloudColors.current.text.primary,
			style = LocalCloudTextStyles.current.title,
		)
	}

	// Singleton: Row content lambda with a toolbar button and an icon
	val navigationIconLambda: @Composable RowScope.() -> Unit = @Composable {
		toolbarButton(
			textResId = TextRes.toolbarButtonLabel
		)

		Spacer(modifier = Modifier.width(8.dp))

		// Clipping before background keeps the accent fill inside the avatar shape, and the
		// padding after both leaves 36 minus 2 times 8, or 20dp, for the icon.
		ToolbarIconButton(
			iconRes = IconRes.toolbarIcon,
			tint = LocalCloudColors.current.icon.onAccent,
			modifier = Modifier
				.size(36.dp)
				.clip(LocalCloudShapes.current.avatar)
				.background(color = LocalCloudColors.current.background.accent)
				.padding(8.dp),
		)
	}

	// Singleton: Text button content lambda
	val textButtonLambda: @Composable RowScope.(Color) -> Unit = @Composable { _ ->
		Text(
			text = "\u041f\u043e \u043d\u0430\u0437\u0432\u0430\u043d\u0438\u044e",
			color = LocalCloudColors.current.text.secondary,
			maxLines = 1,
			style = LocalCloudTextStyles.current.button,
		)

		Spacer(modifier = Modifier.width(6.dp))

		Box(
			modifier = Modifier.size(20.dp),
			contentAlignment = Alignment.Center,
		) {
			// The tint comes from LocalCloudColors, because the lambda discards its Color argument
			// through the underscore parameter.
			Icon(
				painter = painterResource(IconRes.sortIcon),
				contentDescription = null,
				tint = LocalCloudColors.current.icon.primary,
			)
		}
	}

	// Singleton: Icon content lambda
	val iconLambda: @Composable () -> Unit = {
		Icon(
			painter = painterResource(IconRes.actionIcon),
			contentDescription = null,
			modifier = Modifier.size(20.dp),
			tint = LocalCloudColors.current.icon.primary,
		)
	}
}
