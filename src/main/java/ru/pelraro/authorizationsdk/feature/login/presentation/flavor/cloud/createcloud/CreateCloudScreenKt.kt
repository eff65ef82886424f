/*
 * Renders a scrollable screen with a logo, a title, a subtitle and two action buttons, one to
 * create a cloud and one to use another account. CreateCloudScreen reads only state.wait from the
 * view model state. It passes its two callbacks unchanged to buttons built by
 * CreateCloudActionButton. Colors come from ThemeLocals.current and text styles from
 * AppTheme.typography. Apart from the remembered scroll position, the composables hold no state of
 * their own.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.verticalScroll
import app.ui.theme.AppTheme
import app.ui.theme.ThemeLocals

/**
 * Draws a full-width 48dp button with a leading icon, a label and a trailing slot. The enabled and
 * loading flags are independent, and the caller combines them. For example, enabled=false with
 * loading=true gives the disabled container with a spinner.
 */
@Composable
private fun CreateCloudActionButton(
    @DrawableRes iconRes: Int,
    text: String,
    enabled: Boolean,
    loading: Boolean,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = ThemeLocals.current.buttonContainer,
            disabledContainerColor = ThemeLocals.current.buttonContainerDisabled,
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When the button is disabled, the tint is Color.Unspecified, so the Icon draws the
            // drawable in its own colors instead of the theme's icon color.
            Icon(
                painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = if (enabled) ThemeLocals.current.buttonIcon else Color.Unspecified
            )
            Spacer(modifier = Modifier.width(12.dp))
            // The label's weight(1f) takes up all width left after the icon and spacer, which
            // pushes the trailing spinner or arrow to the end edge.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = if (enabled) ThemeLocals.current.buttonText else ThemeLocals.current.buttonTextDisabled,
                style = AppTheme.typography.body,
            )
            // Trailing slot: progress while waiting, otherwise an arrow icon
            if (loading) {
                // When disabled, this falls back to Color.Unspecified rather than a theme color,
                // mirroring the leading icon.
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = if (enabled) ThemeLocals.current.buttonProgress else Color.Unspecified,
                    strokeWidth = 2.dp
                )
            } else {
                // No tint is given, so the Icon default tint applies. The enabled state is shown
                // by switching between two separate arrow drawables rather than by tinting.
                Icon(
                    ImageVector.vectorResource(
                        if (enabled) resources.R.drawable.ic_button_arrow else resources.R.drawable.ic_button_arrow_disabled
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp, 10.dp),
                )
            }
        }
    }
}

/**
 * fillMaxWidth followed by wrapContentSize centers the logo at its own size within the full row
 * width.
 */
@Composable
private fun CreateCloudLogo() {
    Image(
        ImageVector.vectorResource(resources.R.drawable.create_cloud_logo),
        contentDescription = stringResource(resources.R.string.create_cloud_logo_description),
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(align = Alignment.Center)
    )
}

/**
 * The screen is stateless apart from scrolling: every user action goes out through onCreateCloud
 * or onAnotherAccount.
 */
@Composable
internal fun CreateCloudScreen(
    state: CreateCloudViewModel.State,
    onCreateCloud: () -> Unit,
    onAnotherAccount: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // verticalScroll lets the column grow taller than the viewport on short screens instead of
    // being clipped.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(ThemeLocals.current.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ) {
            // The content starts at a fixed 106dp offset from the top rather than being centered
            // vertically.
            Spacer(Modifier.height(106.dp))
            CreateCloudLogo()
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(resources.R.string.create_cloud_title),
                modifier = Modifier.fillMaxWidth(),
                color = ThemeLocals.current.textPrimary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            Spacer(Modifier.height(20.dp))
            // maxLines = Int.MAX_VALUE lets the subtitle wrap freely without truncation. The extra
            // 20dp padding makes it narrower than the title.
            Text(
                text = stringResource(resources.R.string.create_cloud_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                color = ThemeLocals.current.textSecondary,
                textAlign = TextAlign.Center,
                maxLines = Int.MAX_VALUE,
                style = AppTheme.typography.body,
            )
            Spacer(Modifier.height(24.dp))
            // This 32dp padding adds to the outer 20dp, so the buttons sit 52dp in from each
            // screen edge.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp)
            ) {
                // Both buttons key off state.wait: while waiting, this one is disabled and
                // shows the spinner in its trailing slot, so a second create request can't be
                // started mid-operation.
                CreateCloudActionButton(
                    iconRes = resources.R.drawable.ic_create_cloud,
                    text = stringResource(resources.R.string.create_cloud_button),
                    enabled = !state.wait,
                    loading = state.wait,
                    onClick = onCreateCloud,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // This button never shows a spinner because loading is fixed to false, yet it is
                // still disabled while state.wait holds.
                CreateCloudActionButton(
                    iconRes = resources.R.drawable.ic_another_account,
                    text = stringResource(resources.R.string.create_cloud_another_account),
                    enabled = !state.wait,
                    loading = false,
                    onClick = onAnotherAccount,
                )
            }
            // Keeps a 32dp gap below the last button when the content is scrolled to its end.
            Spacer(Modifier.height(32.dp))
        }
    }
}
