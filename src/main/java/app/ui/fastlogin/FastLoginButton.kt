/*
 * Draws a fast-login button as an outlined card with rounded corners and a transparent background,
 * clickable as a whole. Inside is a row holding the brand logo, the account name text and, on the
 * trailing side, either a loading spinner or the account avatar. The public composable only sets
 * up the card and passes the avatar and data to the private content composable. That content
 * composable chooses the row's padding and arrangement based on whether anything will appear on
 * the trailing side.
 */
package app.ui.fastlogin

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import app.auth.model.AccountAvatar
import app.auth.model.FastLoginButtonData
import card.OutlineCard
import com.vk.core.compose.component.VkCircularProgressIndicator as LoadingIndicator
import com.vk.core.compose.theme.AppTheme
import fastlogin.nodes.BrandLogo
import fastlogin.nodes.FastLoginAvatar
import fastlogin.nodes.VkFastLoginText

@Composable
fun FastLoginButton(
    modifier: Modifier = Modifier,
    data: FastLoginButtonData = FastLoginButtonData(),
    avatar: AccountAvatar? = null,
    onClick: () -> Unit = {},
) {
    OutlineCard(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = Color.Transparent,
        contentColor = Color.Transparent,
        border = BorderStroke(1.dp, AppTheme.colors.stroke.primary),
    ) {
        FastLoginButtonContent(avatar = avatar, data = data)
    }
}

@Composable
private fun FastLoginButtonContent(avatar: AccountAvatar?, data: FastLoginButtonData) {
    // Empty means nothing trails the text: there is no avatar image and nothing is loading. For
    // example, a null avatar with isLoading false gives 28dp padding on both sides and centred
    // content, while loading gives 10dp start, 8dp end and SpaceBetween.
    val isEmpty = avatar?.avatar == null && !data.isLoading

    // Keyed on the same two inputs that isEmpty is derived from, so the cached values are
    // recomputed whenever emptiness can change.
    val (startPadding, endPadding) = remember(avatar?.avatar, data.isLoading) {
        if (isEmpty) 28.dp to 28.dp else 10.dp to 8.dp
    }
    val horizontalArrangement = remember(avatar?.avatar, data.isLoading) {
        if (isEmpty) Arrangement.Center else Arrangement.SpaceBetween
    }

    Row(
        modifier = Modifier
            .wrapContentWidth()
            .padding(start = startPadding, end = endPadding),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BrandLogo(modifier = Modifier.size(28.dp).padding(3.dp))

        VkFastLoginText(modifier = Modifier.wrapContentSize().padding(12.dp), text = data.name)

        // Loading takes precedence over the avatar: when both are present, only the spinner is
        // drawn.
        if (data.isLoading) {
            LoadingIndicator(
                modifier = Modifier.size(28.dp).padding(6.dp),
                color = AppTheme.colors.icon.accent,
                strokeWidth = 2.5.dp,
                strokeCap = StrokeCap.Round
            )
        } else if (avatar?.avatar != null) {
            FastLoginAvatar(
                avatar = avatar,
                modifier = Modifier.wrapContentSize(),
                isMultiAccount = data.isMultiAccount
            )
        }
    }
}
