/*
 * Builds a Compose account picker with a small toolbar, an optional bitmap, a header block, a
 * scrollable list of accounts, optional bottom buttons and an optional progress bar. All data
 * arrives through parameters and the ChoiceAccountScreenState holder, and every user action leaves
 * through a callback. The composable itself holds only the list scroll state and a few remembered
 * strings. The header takes one of three forms: the caller's title and subtitle, an error title
 * with a details link, or a default header. Each list row is picked by the account's type string
 * and, for type "e", by its authState, which decides whether the row is clickable and whether it
 * shows a restore or settings button.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation

import accounts.MailAccount
import accountui.AccountCard
import accountui.ArrowRight
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.MailButtonSecond
import buttons.MailSansDisplayButton
import com.vk.core.compose.theme.VkTheme
import resources.AppIds
import resources.StringIds
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.credentialsexchanger.data.entity.AuthState
import scrollbar.verticalScrollbar
import app.ui.text.ChoiceScreenSubtitle
import app.ui.text.TextSubtitle
import app.ui.text.TextTitle
import app.ui.theme.LocalAuthColors
import app.ui.theme.LocalAuthTypography
import toolbar.SmallToolbar
import toolbar.ToolbarConfig

/**
 * Stateless screen whose look is fully driven by its flags. hideIcon removes both the back icon
 * and the bottom button block, and showErrorState swaps in the error header and also removes the
 * bottom block. isLoadingAccounts only gates the bottom block. showArrow and titleRes only affect
 * certain row kinds. The callbacks run on the composition's main thread from click handlers and
 * must not block.
 */
@Composable
internal fun ChoiceAccountScreen(
    isHighlighted: Boolean,
    showProgress: Boolean,
    titleRes: Int,
    secFactorErrorDetailsUrl: String,
    hideIcon: Boolean,
    isLoadingAccounts: Boolean,
    showArrow: Boolean,
    hideEnterAnotherAccount: Boolean,
    title: String?,
    subtitle: String?,
    isDarkTitle: Boolean,
    errorTitle: String?,
    copyableText: String?,
    showErrorState: Boolean,
    choiceAccUIDataProvider: ChoiceAccountScreenState,
    onBackClick: () -> Unit,
    onItemClicked: (account: MailAccount) -> Unit,
    onClickRestore: (mailAccount: MailAccount) -> Unit,
    onClickSettings: () -> Unit,
    onClickEnterAnotherAccount: () -> Unit,
    onClickRegister: () -> Unit,
) {
    // Intercepts the system back gesture for as long as this screen is composed. It routes the
    // gesture to the same onBackClick the toolbar icon uses, so both paths end in one handler.
    BackHandler(onBack = onBackClick)

    // The toolbar title is always the fixed resource string, regardless of the title parameter,
    // which only feeds the header block below.
    val toolbarTitle = stringResource(StringIds.chooseAccountTitle)

    // A null icon tells the toolbar to draw no navigation icon. The same hideIcon flag later also
    // suppresses the bottom buttons.
    val navigationIcon = if (hideIcon) null else AppIds.backIcon

    // Colors are read from the LocalAuthColors composition local, so a provider for it must sit
    // above this composable, or it falls back to whatever default that local defines.
    val config = ToolbarConfig(
        navigationIcon = navigationIcon,
        navigationIconColor = LocalAuthColors.current.contentPrimary,
        titleColor = LocalAuthColors.current.contentPrimary,
        background = LocalAuthColors.current.background
    )

    // The content lambda receives the toolbar's inner padding. It is applied before the 32dp
    // horizontal padding, so the content starts below the toolbar and is also inset from the
    // sides.
    SmallToolbar(
        title = toolbarTitle,
        config = config,
        onBackClick = onBackClick,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .background(color = LocalAuthColors.current.background)
                .padding(innerPadding)
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            // The image is copied into a local so the null check can smart-cast it. A property of
            // another class cannot be smart-cast directly.
            val image = choiceAccUIDataProvider.image
            if (image != null) {
                Icon(
                    bitmap = image,
                    contentDescription = "App icon",
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 40.dp)
                        .wrapContentWidth()
                        .wrapContentHeight(),
                    tint = LocalAuthColors.current.iconTint
                )
            }

            // Заголовок
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Order of precedence: a non-blank title wins even when showErrorState is true.
                // The error branch runs only for a null or blank title with showErrorState set,
                // and the default header shows otherwise. For example, title "" with
                // showErrorState false gives the default header.
                if (!title.isNullOrBlank()) {
                    TextTitle(
                        modifier = Modifier.wrapContentHeight(),
                        text = title,
                        textAlign = TextAlign.Center
                    )
                    // The subtitle appears only together with a non-blank title, so a subtitle
                    // passed without a title is ignored. isDarkTitle picks textPrimary over
                    // textSecondary for its color.
                    if (!subtitle.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(8.dp))
                        ChoiceScreenSubtitle(
                            modifier = Modifier.wrapContentHeight(),
                            textAlign = TextAlign.Center,
                            color = if (isDarkTitle) LocalAuthColors.current.textPrimary else LocalAuthColors.current.textSecondary,
                            text = subtitle,
                        )
                    }
                } else if (showErrorState) {
                    // errorTitle and copyableText are checked separately. If both are null, the
                    // error branch draws nothing, and the header column keeps only its 24dp top
                    // and bottom padding.
                    if (errorTitle != null) {
                        TextTitle(
                            textAlign = TextAlign.Center,
                            color = LocalAuthColors.current.textPrimary,
                            text = errorTitle
                        )
                    }
                    // copyableText is not displayed. It is the URI opened on click, while the
                    // visible link text is the fixed error-details string.
                    if (copyableText != null) {
                        val uriHandler = LocalUriHandler.current
                        // remember is keyed on copyableText and uriHandler, so the lambda is
                        // rebuilt when either changes and opens the current URI.
                        val onLinkClick = remember(copyableText, uriHandler) { { uriHandler.openUri(copyableText) } }
                        // The link is an ordinary Text with a click modifier, so the whole text
                        // box is the touch target, and it sits 16dp below the error title.
                        Text(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clickable(onClick = onLinkClick),
                            text = stringResource(StringIds.errorDetailsLink),
                            color = LocalAuthColors.current.linkPrimary,
                            style = TextStyle(
                                fontSize = 18.sp,
                                fontFamily = LocalAuthTypography.current.fonts.regular
                            )
                        )
                    }
                } else {
                    // Fallback header when there is no caller title and no error state, using the
                    // fixed choose-account header string.
                    TextTitle(
                        modifier = Modifier.wrapContentHeight(),
                        text = stringResource(StringIds.chooseAccountHeader),
                        textAlign = TextAlign.Center
                    )
                }
            }

            // One list state is shared by the LazyColumn and its verticalScrollbar modifier, so
            // the scrollbar follows the list's scroll position.
            val listState = rememberLazyListState()
            // weight(1f) gives the list whatever height is left after the icon, header and bottom
            // block are measured. A long list then scrolls instead of pushing the buttons off
            // screen.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .verticalScrollbar(
                        state = listState,
                        color = VkTheme.colors.palette.scrollbarColor
                    ),
                state = listState,
            ) {
                // The choices are read from the state holder on each composition of the list
                // scope, so a new list from the holder is rendered on recomposition.
                val accounts = choiceAccUIDataProvider.choices
                // item.id serves as the stable key, so rows keep their remembered values and
                // scroll position when the list reorders. Ids must be unique, because the lazy
                // list rejects duplicate keys. The index parameter is not used.
                itemsIndexed(
                    accounts,
                    key = { index, item -> item.id }
                ) { index, account ->
                    when (account.type) {
                        "e" -> {
                            // For type "e", authState chooses between a normal clickable row, a
                            // blocked row with a restore action, and a two-factor row with
                            // settings and details.
                            when (account.authState) {
                                AuthState.NONE,
                                AuthState.UNKNOWN,
                                    -> {
                                    // NONE and UNKNOWN share one layout: a fixed 64dp card whose
                                    // whole surface calls onItemClicked with this account.
                                    AccountCard(
                                        modifier = Modifier
                                            .padding(vertical = 4.dp)
                                            .fillMaxWidth()
                                            .height(64.dp)
                                            .clickable { onItemClicked(account) },
                                        imageUrl = account.image
                                    ) {
                                        // The row spreads its children to both ends and centers
                                        // them vertically, so the optional arrow sits at the far
                                        // right after the weighted text column.
                                        Row(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxHeight(),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            Column(
                                                modifier = Modifier
                                                    .padding(vertical = 8.dp)
                                                    .weight(1f)
                                                    .fillMaxHeight(),
                                                verticalArrangement = Arrangement.Center,
                                            ) {
                                                // Falls back to the login when the account has no name
                                                val displayName = remember(account.name, account.login) { account.name.ifEmpty { account.login } }
                                                // Avoids showing the login twice. For name "Ann" and
                                                // login "user1" the title is "Ann" and the second
                                                // line is "user1". For name "" the title becomes
                                                // "user1" and the second line is empty. Both values
                                                // are keyed on name and login, so they update if the
                                                // account changes.
                                                val secondLine = remember(account.name, account.login) {
                                                    if (account.name.isNotEmpty()) account.login else ""
                                                }
                                                TextTitle(
                                                    maxLines = 1,
                                                    text = displayName,
                                                    error = true,
                                                )
                                                TextSubtitle(
                                                    maxLines = 1,
                                                    error = true,
                                                    text = secondLine
                                                )
                                            }
                                            // The arrow appears only for accounts that are not yet
                                            // authorized. Authorized accounts show no trailing
                                            // arrow but stay clickable.
                                            if (!account.isAuthorized) {
                                                ArrowRight()
                                            }
                                        }
                                    }
                                }

                                // A blocked account's card has no click modifier, and isDangerous
                                // is set. Its only action is the restore button, and its text is
                                // drawn at 40 percent opacity.
                                AuthState.BLOCKED -> {
                                    // Same 64dp height as the normal row, but with no clickable
                                    // modifier, so tapping the card body does nothing.
                                    AccountCard(
                                        modifier = Modifier
                                            .padding(vertical = 4.dp)
                                            .height(64.dp)
                                            .fillMaxWidth(),
                                        isDangerous = true,
                                        imageUrl = account.image
                                    ) {
                                        Row(
                                            modifier = Modifier
                                                .weight(1f)
                                                .fillMaxHeight(),
                                            horizontalArrangement = Arrangement.SpaceBetween,
                                            verticalAlignment = Alignment.CenterVertically,
                                        ) {
                                            Column(
                                                modifier = Modifier
                                                    .padding(horizontal = 4.dp, vertical = 8.dp)
                                                    .weight(1f)
                                                    .fillMaxHeight(),
                                                verticalArrangement = Arrangement.Center,
                                            ) {
                                                // Same display-name and second-line rule as the
                                                // NONE/UNKNOWN row: the name falls back to the
                                                // login, and the login shows on the second line only
                                                // when a name exists.
                                                val displayName = remember { account.name.ifEmpty { account.login } }
                                                val secondLine = remember {
                                                    if (account.name.isNotEmpty()) account.login else ""
                                                }
                                                TextTitle(
                                                    modifier = Modifier.alpha(0.4f),
                                                    text = displayName,
                                                    error = true,
                                                )
                                                TextSubtitle(
                                                    modifier = Modifier.alpha(0.4f),
                                                    error = true,
                                                    text = secondLine
                                                )
                                            }
                                            // The restore button passes this row's account to
                                            // onClickRestore. Its 36dp height plus 14dp top and
                                            // bottom padding fills the 64dp card.
                                            MailButtonSecond(
                                                modifier = Modifier
                                                    .wrapContentWidth()
                                                    .padding(top = 14.dp, bottom = 14.dp, end = 12.dp)
                                                    .height(36.dp),
                                                title = stringResource(StringIds.restoreAccount),
                                                contentColor = LocalAuthColors.current.contentPrimary,
                                                backgroundColor = LocalAuthColors.current.secondaryButtonBackground,
                                                onClick = { onClickRestore.invoke(account) }
                                            )
                                        }
                                    }
                                }

                                // The two-factor row uses a wrapped rather than a fixed height,
                                // because it stacks name, login, a message, a details link and a
                                // settings button. It has no click handler of its own.
                                AuthState.TWO_FA -> {
                                    AccountCard(
                                        modifier = Modifier
                                            .wrapContentHeight()
                                            .padding(vertical = 4.dp)
                                            .fillMaxWidth(),
                                        isDangerous = true,
                                        imageUrl = account.image
                                    ) {
                                        // The Box centers the text-and-button column within the
                                        // full card width.
                                        Box(
                                            modifier = Modifier
                                                .wrapContentHeight()
                                                .fillMaxWidth(),
                                            contentAlignment = Alignment.Center,
                                        ) {
                                            Column(
                                                modifier = Modifier
                                                    .padding(start = 4.dp, top = 8.dp, bottom = 8.dp, end = 12.dp)
                                                    .fillMaxHeight(),
                                                verticalArrangement = Arrangement.Center,
                                            ) {
                                                // Same display-name and second-line rule as the
                                                // other "e" rows.
                                                val displayName = remember { account.name.ifEmpty { account.login } }
                                                val secondLine = remember {
                                                    if (account.name.isNotEmpty()) account.login else ""
                                                }
                                                TextTitle(
                                                    modifier = Modifier.alpha(0.4f),
                                                    text = displayName,
                                                    error = true,
                                                )
                                                TextSubtitle(
                                                    modifier = Modifier.alpha(0.4f),
                                                    error = true,
                                                    text = secondLine
                                                )
                                                // The caller's titleRes resource id is resolved here
                                                // as the explanatory line under the login. It is
                                                // used only in this two-factor row.
                                                TextSubtitle(text = stringResource(titleRes))
                                                val uriHandler = LocalUriHandler.current
                                                // Like the error link above, this lambda is
                                                // remembered with keys and is rebuilt when
                                                // secFactorErrorDetailsUrl or uriHandler changes.
                                                val onDetailsClick = remember(secFactorErrorDetailsUrl, uriHandler) {
                                                    { uriHandler.openUri(secFactorErrorDetailsUrl) }
                                                }
                                                // Tapping the details text opens
                                                // secFactorErrorDetailsUrl through the platform URI
                                                // handler. It is styled with linkSecondary at 14sp,
                                                // smaller than the 18sp error link in the header.
                                                Text(
                                                    modifier = Modifier.clickable(onClick = onDetailsClick),
                                                    text = stringResource(StringIds.twoFactorDetails),
                                                    color = LocalAuthColors.current.linkSecondary,
                                                    style = TextStyle(
                                                        fontSize = 14.sp,
                                                        fontFamily = LocalAuthTypography.current.fonts.regular
                                                    )
                                                )
                                                // The settings button calls onClickSettings with no
                                                // account argument. Unlike restore, the caller
                                                // cannot tell from the callback which two-factor row
                                                // was pressed.
                                                MailButtonSecond(
                                                    modifier = Modifier
                                                        .wrapContentWidth()
                                                        .padding(top = 12.dp, bottom = 12.dp, end = 12.dp)
                                                        .height(36.dp),
                                                    contentColor = LocalAuthColors.current.contentPrimary,
                                                    backgroundColor = LocalAuthColors.current.secondaryButtonBackground,
                                                    title = stringResource(StringIds.twoFactorSettings),
                                                    onClick = onClickSettings
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        "vk" -> {
                            // Rows of type "vk" are always clickable and call onItemClicked with
                            // the account.
                            AccountCard(
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .height(64.dp)
                                    .fillMaxWidth()
                                    .clickable { onItemClicked(account) },
                                imageUrl = account.image
                            ) {
                                Row(
                                    modifier = Modifier
                                        .weight(1f)
                                        .fillMaxHeight(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .padding(vertical = 8.dp)
                                            .fillMaxHeight()
                                            .weight(1f),
                                        verticalArrangement = Arrangement.Center,
                                    ) {
                                        // The name is shown as is, with no fallback to the login.
                                        // An empty name therefore leaves the title line blank. The
                                        // subtitle is always the fixed account-subtitle string.
                                        TextTitle(
                                            maxLines = 1,
                                            text = account.name,
                                            error = true,
                                        )
                                        TextSubtitle(
                                            maxLines = 1,
                                            error = true,
                                            text = stringResource(StringIds.vkAccountSubtitle)
                                        )
                                    }
                                    // Here the trailing arrow is controlled by the screen-wide
                                    // showArrow flag, not by the account's isAuthorized as in the
                                    // "e" rows.
                                    if (showArrow) {
                                        ArrowRight()
                                    }
                                }
                            }
                        }

                        else -> {
                            // Any type other than "e" or "vk" gets a single-line clickable card
                            // with just a title and no subtitle or arrow.
                            AccountCard(
                                modifier = Modifier
                                    .padding(vertical = 4.dp)
                                    .fillMaxWidth()
                                    .height(64.dp)
                                    .clickable { onItemClicked(account) },
                                imageUrl = account.image
                            ) {
                                // Uses the name, or the login when the name is empty, as the only
                                // visible text.
                                val displayName = remember { account.name.ifEmpty { account.login } }
                                TextTitle(
                                    modifier = Modifier
                                        .weight(1f)
                                        .padding(top = 8.dp, bottom = 8.dp, end = 12.dp)
                                        .wrapContentHeight(),
                                    maxLines = 1,
                                    text = displayName,
                                    error = true,
                                )
                            }
                        }
                    }

                }
            }

            // The bottom block appears only when all three hold: accounts are not loading,
            // hideIcon is false and there is no error state. For example, hideIcon true removes
            // both the back icon and these buttons.
            if (!isLoadingAccounts && !hideIcon && !showErrorState) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                ) {
                    // The primary full-width button uses the same string for its visible title and
                    // its accessibility description, and it calls onClickEnterAnotherAccount.
                    MailSansDisplayButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(44.dp),
                        contentDescription = stringResource(StringIds.enterAnotherAccount),
                        title = stringResource(StringIds.enterAnotherAccount),
                        onClick = onClickEnterAnotherAccount
                    )
                    // The 8dp gap is drawn even when the register button below is hidden.
                    Spacer(Modifier.height(8.dp))
                    // hideEnterAnotherAccount hides only the register button. The
                    // enter-another-account button above is governed by the outer condition alone.
                    if (!hideEnterAnotherAccount) {
                        MailButtonSecond(
                            title = stringResource(StringIds.register),
                            contentColor = LocalAuthColors.current.contentPrimary,
                            backgroundColor = LocalAuthColors.current.secondaryButtonBackground,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(44.dp),
                            onClick = onClickRegister
                        )
                    }
                }
            }
        }
    }

    // The progress bar is emitted after the toolbar, not inside it, and its visibility depends
    // only on showProgress, regardless of the loading or error flags.
    if (showProgress) {
        AuthFlowProgressBar(color = LocalAuthColors.current.progress)
    }
}
