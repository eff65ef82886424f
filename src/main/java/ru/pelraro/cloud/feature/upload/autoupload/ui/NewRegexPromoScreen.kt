/*
 * Builds a promo card as one stateless composable: a rounded, shadowed card holds an animation
 * from a raw resource, a title, a description and two full-width buttons, with a close icon laid
 * over the top-right corner. Every outcome leaves through the two callbacks, so the caller decides
 * what dismissal and navigation mean. The close button and the corner icon both call onDismiss,
 * and only the secondary-styled button calls goToSettings. Each visible element has a test tag so
 * UI tests can find it.
 */
package ru.pelraro.cloud.feature.upload.autoupload.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLottieAnimationWithCompletion
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudExtraLargeTextButton
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun NewRegexPromoScreen(
    goToSettings: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes before shadow and background, so the card sits 8dp inside its slot and the
    // shadow has room to draw; the same 20dp shape goes to both so the shadow matches the filled
    // corners.
    Box(
        modifier = modifier
            .testTag("new_regex_promo_screen")
            .fillMaxWidth()
            .padding(8.dp)
            .shadow(8.dp, RoundedCornerShape(20.dp))
            .background(LocalCloudColors.current.background.elevated, RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation spans the full card width above the inner column, so the 24dp
            // horizontal padding below applies only to the text and buttons.
            CloudLottieAnimationWithCompletion(
                modifier = Modifier
                    .fillMaxWidth(),
                rawRes = R.raw.anim_new_regex_promo
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.size(24.dp))
                Text(
                    text = stringResource(id = R.string.new_regex_promo_title),
                    modifier = Modifier.testTag("new_regex_promo_title"),
                    style = LocalCloudTextStyles.current.title
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(
                    text = stringResource(id = R.string.new_regex_promo_desc),
                    modifier = Modifier.testTag("new_regex_promo_desc"),
                    style = LocalCloudTextStyles.current.body
                )
                Spacer(modifier = Modifier.size(24.dp))
                // fillMaxWidth runs first and fixes the width, so the size(56.dp) after it cannot
                // shrink the button and only pins its height at 56dp; the second button relies on
                // the same order.
                CloudExtraLargeTextButton(
                    text = stringResource(R.string.new_regex_promo_close_btn),
                    modifier = Modifier
                        .testTag("new_regex_promo_close_button")
                        .fillMaxWidth()
                        .size(56.dp),
                    onClick = {
                        onDismiss()
                    }
                )
                Spacer(modifier = Modifier.size(12.dp))
                CloudExtraLargeTextButton(
                    appearance = CloudButtonAppearance.secondary(),
                    text = stringResource(R.string.new_regex_promo_action_btn),
                    modifier = Modifier
                        .testTag("new_regex_promo_action_button")
                        .fillMaxWidth()
                        .size(56.dp),
                    onClick = {
                        goToSettings()
                    }
                )
                Spacer(modifier = Modifier.size(24.dp))
            }
        }
        // The icon is declared after the column, so it draws on top of the animation. align
        // overrides the Box's centre alignment, the offset pulls the icon 8dp in from the
        // top-right corner, and padding after clickable widens the touch area by 12dp on every
        // side.
        Icon(
            painter = painterResource(id = cloud.sdk.cloudui.R.drawable.button_ic_close_light),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-8).dp, y = 8.dp)
                .clickable { onDismiss() }
                .padding(12.dp),
            tint = LocalCloudColors.current.icon.secondary
        )
    }
}
