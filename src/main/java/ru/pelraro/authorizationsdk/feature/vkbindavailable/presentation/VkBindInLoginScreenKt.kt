/*
 * Renders a login-time binding screen: a Scaffold whose top bar shows a title, an image and an
 * optional back arrow, above a scrollable body with the user's avatar and email, a card of bullet
 * points, and one or two buttons. vkBindInLoginScreen is the only public composable. It passes its
 * flags and callbacks down to private composables, and each of those reads colors and dimens from
 * ThemeLocals on its own. showPasswordResetWarning picks between two bullet layouts, and
 * showAnotherWay adds a second button that calls onPasswordClick. isEnabled is used only as the
 * condition given to testTagIf.
 */
package ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.kit.image.AvatarAsyncImage
import ui.component.fontbutton.FontButton
import iconvectors.arrowBack
import icons.IconGroup
import resources.Drawables
import resources.Strings
import scrollbar.ScrollBarConfig
import scrollbar.scrollWithScrollbar
import semantics.testTagIf
import theme.CustomColors
import app.ui.theme.CustomDimens
import app.ui.theme.ThemeLocals

/**
 * Builds the top app bar. WindowInsets(left = 0.dp) leaves every side at its 0.dp default, so the
 * bar reserves no space for system bars. Container and title colors come from the theme, so the
 * bar matches the body background.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun topBar(
    isEnabled: Boolean,
    showBackButton: Boolean,
    onBackClick: () -> Unit
) {
    val colors = ThemeLocals.colors.current
    TopAppBar(
        title = {
            topBarTitle(colors)
        },
        navigationIcon = {
            topBarNavigationIcon(showBackButton, isEnabled, onBackClick, colors)
        },
        windowInsets = WindowInsets(
            left = 0.dp
        ),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = colors.background,
            titleContentColor = colors.onBackground
        )
    )
}

@Composable
private fun topBarTitle(colors: CustomColors) {
    val dimens = ThemeLocals.dimens.current
    Row(
        modifier = Modifier
            .background(color = colors.background),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding keeps a gap between the title text and the decorative image that follows
        // it in the same Row.
        Text(
            text = stringResource(Strings.vkBindInLoginTitle),
            modifier = Modifier.padding(end = dimens.topBarTitlePadding),
            color = colors.text,
            style = ThemeLocals.typography.current.body,
            fontSize = 18.sp
        )
        // contentDescription is null, so accessibility services skip this image.
        Image(
            painter = painterResource(Drawables.topBarImage),
            contentDescription = null
        )
    }
}

@Composable
private fun topBarNavigationIcon(
    showBackButton: Boolean,
    isEnabled: Boolean,
    onBackClick: () -> Unit,
    colors: CustomColors
) {
    // When showBackButton is false the navigation slot stays empty. The system back gesture still
    // reaches onBackClick through the BackHandler in vkBindInLoginScreen.
    if (showBackButton) {
        IconButton(
            modifier = Modifier.testTagIf(isEnabled, "VKID_BIND_IN_LOGIN_BACK_ARROW"),
            onClick = onBackClick
        ) {
            backIcon(colors)
        }
    }
}

@Composable
private fun backIcon(colors: CustomColors) {
    Icon(
        imageVector = IconGroup.arrowBack,
        contentDescription = "backIcon",
        tint = colors.icon,
    )
}

/**
 * Public entry point. userImage is passed as State rather than a plain String, and its value is
 * read only inside loginScreenBody. A new avatar URL therefore recomposes the body where it is
 * read.
 */
@Composable
fun vkBindInLoginScreen(
    isEnabled: Boolean,
    userImage: State<String>,
    userEmail: String,
    showBackButton: Boolean,
    showAnotherWay: Boolean,
    showPasswordResetWarning: Boolean,
    onBackClick: () -> Unit,
    onContinueClick: () -> Unit,
    onPasswordClick: () -> Unit
) {
    // BackHandler is always enabled here, so system back never falls through to the host. It calls
    // the same onBackClick as the arrow, even when the arrow is hidden.
    BackHandler {
        onBackClick()
    }

    Scaffold(
        topBar = {
            topBar(isEnabled, showBackButton, onBackClick)
        }
    ) { innerPadding ->
        loginScreenBody(
            showAnotherWay = showAnotherWay,
            isEnabled = isEnabled,
            onContinueClick = onContinueClick,
            onPasswordClick = onPasswordClick,
            userImage = userImage,
            userEmail = userEmail,
            showPasswordResetWarning = showPasswordResetWarning,
            innerPadding = innerPadding
        )
    }
}

@Composable
private fun loginScreenBody(
    showAnotherWay: Boolean,
    isEnabled: Boolean,
    onContinueClick: () -> Unit,
    onPasswordClick: () -> Unit,
    userImage: State<String>,
    userEmail: String,
    showPasswordResetWarning: Boolean,
    innerPadding: PaddingValues
) {
    val colors = ThemeLocals.colors.current
    val dimens = ThemeLocals.dimens.current
    // The remembered scroll state survives recomposition and is the one state object handed to
    // scrollWithScrollbar.
    val state = rememberScrollState()

    // Background and scrolling are applied before the Scaffold inset and the horizontal margin.
    // The background therefore also covers the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colors.background)
            .scrollWithScrollbar(
                state,
                config = ScrollBarConfig(
                    color = ThemeLocals.colors.current.scrollbar,
                    padding = PaddingValues(4.dp, 4.dp, 4.dp, 4.dp)
                )
            )
            .padding(innerPadding)
            .padding(horizontal = dimens.dimen20)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The fixed 120.dp gap here and the 100.dp gap above the buttons can make the content
            // taller than a small screen. The outer column's scroll modifier handles that case.
            Spacer(modifier = Modifier.height(120.dp))
            AvatarAsyncImage(
                url = userImage.value,
                defaultPlaceHolder = Drawables.avatarPlaceholder,
                placeHolderSize = 72.dp
            )
            // The email's bottom padding of dimen24 and the Spacer below it add together. The
            // space before the bullet card is twice dimen24.
            Text(
                modifier = Modifier.padding(
                    top = dimens.dimen8,
                    bottom = dimens.dimen24
                ),
                text = userEmail,
                color = colors.text,
                style = ThemeLocals.typography.current.body,
                fontSize = 18.sp
            )
            Spacer(modifier = Modifier.height(dimens.dimen24))
            // Exactly one bullet layout is shown: the two-card warning variant when a password
            // reset warning is requested, otherwise the three default bullets.
            if (showPasswordResetWarning) {
                passwordResetWarningBullets()
            } else {
                defaultBullets()
            }
        }

        Spacer(modifier = Modifier.height(100.dp))
        // Bottom padding depends on whether a second button follows. With showAnotherWay the gap
        // between the buttons is dimen8, and the last button always keeps dimen16 below it. For
        // example, when showAnotherWay is false this button is last and gets dimen16.
        FontButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = if (showAnotherWay) dimens.dimen8 else dimens.dimen16).testTagIf(isEnabled, "VKID_BIND_IN_LOGIN_BTN_TAG"),
            text = stringResource(Strings.vkBindInLoginContinue),
            onClick = onContinueClick,
            fontColor = colors.onBackground
        )
        if (showAnotherWay) {
            // The optional second button calls onPasswordClick, not onContinueClick. Its secondary
            // background sets it apart from the primary button.
            FontButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimens.dimen16).testTagIf(isEnabled, "VKID_BIND_IN_LOGIN_ANOTHER_WAY"),
                text = stringResource(Strings.vkBindInLoginAnotherWay),
                onClick = onPasswordClick,
                backgroundColor = colors.secondary,
                fontColor = colors.text
            )
        }
    }
}

/**
 * Wraps bullet content in a rounded card. The background and shape come before the dimen24
 * padding, so the colored area includes that inner padding. No width is set, so the card is as
 * wide as its content.
 */
@Composable
private fun bulletContainer(
    color: Color,
    content: @Composable ColumnScope.() -> Unit
) {
    val dimens = ThemeLocals.dimens.current
    Column(
        modifier = Modifier
            .background(
                color = color,
                shape = RoundedCornerShape(size = dimens.dimen20)
            )
            .padding(dimens.dimen24),
        horizontalAlignment = Alignment.Start,
        content = content
    )
}

@Composable
private fun defaultBullets() {
    val colors = ThemeLocals.colors.current
    val dimens = ThemeLocals.dimens.current
    // All three default bullets share a single card in bulletColor.
    bulletContainer(color = colors.bulletColor) {
        defaultBulletsContent(colors, dimens)
    }
}

@Composable
private fun defaultBulletsContent(colors: CustomColors, dimens: CustomDimens) {
    // Every default item passes isCentered = true, which centers each icon vertically against its
    // text.
    textBulletItem(
        text = stringResource(Strings.vkBindInLoginBulletFirst),
        painter = painterResource(
            Drawables.bulletIconFirst
        ),
        iconColor = colors.icon,
        isCentered = true
    )
    Spacer(modifier = Modifier.height(dimens.dimen20))
    textBulletItem(
        text = stringResource(Strings.vkBindInLoginBulletSecond),
        painter = painterResource(
            Drawables.bulletIconSecond
        ),
        iconColor = colors.icon,
        isCentered = true
    )
    Spacer(modifier = Modifier.height(dimens.dimen20))
    textBulletItem(
        text = stringResource(Strings.vkBindInLoginBulletThird),
        painter = painterResource(
            Drawables.bulletIconThird
        ),
        iconColor = colors.icon,
        isCentered = true
    )
}

/**
 * The warning variant uses two separate cards with a dimen8 gap between them. The second card uses
 * warningBulletColor.
 */
@Composable
private fun passwordResetWarningBullets() {
    val colors = ThemeLocals.colors.current
    val dimens = ThemeLocals.dimens.current
    bulletContainer(color = colors.bulletColor) {
        passwordResetWarningFirstBullet(colors)
    }
    Spacer(modifier = Modifier.height(dimens.dimen8))
    bulletContainer(color = colors.warningBulletColor) {
        passwordResetWarningSecondBullet(colors)
    }
}

@Composable
private fun passwordResetWarningFirstBullet(colors: CustomColors) {
    // This item reuses bulletIconSecond from the default set and keeps the default top alignment.
    textBulletItem(
        text = stringResource(Strings.vkBindInLoginWarningFirst),
        painter = painterResource(
            Drawables.bulletIconSecond
        ),
        iconColor = colors.icon
    )
}

@Composable
private fun passwordResetWarningSecondBullet(colors: CustomColors) {
    // The warning icon is tinted with colors.warning instead of colors.icon, which is the only
    // tint change between bullet variants.
    textBulletItem(
        text = stringResource(Strings.vkBindInLoginWarningSecond),
        painter = painterResource(
            Drawables.warningIcon
        ),
        iconColor = colors.warning
    )
}

/**
 * Draws one icon-and-text row. isCentered chooses the vertical alignment: true centers the icon on
 * the text, and the default false pins it to the top. With false, text that wraps to three lines
 * keeps the icon beside the first line.
 */
@Composable
private fun textBulletItem(
    text: String,
    painter: Painter,
    iconColor: Color,
    isCentered: Boolean = false,
) {
    val colors = ThemeLocals.colors.current
    val dimens = ThemeLocals.dimens.current
    Row(
        modifier = Modifier,
        verticalAlignment = if (isCentered) Alignment.CenterVertically else Alignment.Top
    ) {

        // The icon is sized to dimen24, so painters of different intrinsic sizes line up in a
        // single column.
        Icon(
            painter = painter,
            contentDescription = "bullet icon",
            modifier = Modifier.size(dimens.dimen24),
            tint = iconColor
        )
        // The start padding of dimen10 separates the text from the icon, and the text uses the
        // caption style at a fixed 16.sp.
        Text(
            modifier = Modifier.padding(start = dimens.dimen10),
            text = text,
            color = colors.text,
            style = ThemeLocals.typography.current.caption,
            fontSize = 16.sp,
        )
    }
}
