/*
 * Draws a full-screen account picker with a back button, logo, title, a scrollable column of
 * account cards, an "another account" button and two optional dialogs. AccountListScreen only
 * reads AccountListState and passes user actions to the caller's lambdas. It keeps no state of its
 * own apart from the remembered scroll state. AccountListItem draws each card and picks its
 * avatar, title and subtitle from the item's concrete subtype. While waitingAccountId is set,
 * every card is disabled and dimmed, and the card whose id matches shows a spinner.
 */
package accountlist.ui

import app.ui.theme.ThemeLocals

import app.accounts.AccountItem
import app.accounts.AccountListState
import app.accounts.CreateAccountItem
import app.accounts.EmailAccountItem
import app.accounts.FacebookAccountItem
import app.accounts.PhoneAccountItem

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import buttons.SecondaryButton

import resources.AppIds
import resources.StringIds

import app.ui.theme.AppTheme

import ui.kit.image.AvatarAsyncImage

import androidx.compose.material3.Divider

import scrollbar.verticalScrollbar

/**
 * Stateless screen: every change comes from a new state value, and each click calls one of the
 * callbacks. The system back gesture and the arrow button both reach onBackClick, and only the
 * string argument tells them apart.
 */
@Composable
fun AccountListScreen(
    state: AccountListState,
    onAccountClick: (AccountItem) -> Unit,
    onCreateAccountClick: () -> Unit,
    onAnotherAccount: () -> Unit,
    onBackClick: (String) -> Unit,
    onNotFoundCreateCloud: () -> Unit,
    onNotFoundAnotherAccount: () -> Unit,
    onNotFoundDismiss: () -> Unit,
    onTwoFaPositive: () -> Unit,
    onTwoFaDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The argument tells whether the back action came from the system or from the button.
    BackHandler { onBackClick.invoke("system") }
    // The outer Box lets the dialogs below be drawn on top of the whole column rather than placed
    // after it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ThemeLocals.current.backgroundVariant),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                IconButton(
                    modifier = Modifier.size(35.dp),
                    onClick = { onBackClick.invoke("button") },
                ) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }
            }

            // The two 48 dp spacers give the logo the same gap above and below.
            Spacer(modifier = Modifier.height(48.dp))
            AccountListLogo()
            Spacer(modifier = Modifier.height(48.dp))
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(StringIds.accountListTitle),
                color = ThemeLocals.current.text,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(24.dp))

            // weight(1f) gives the list all height left after the fixed header and footer. A long
            // list then scrolls inside this area and the button and divider stay at the bottom of
            // the screen.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScrollbar(rememberScrollState()),
            ) {
                // key(item.key) ties each card's composition to the item's key rather than its
                // position. Reordering or inserting accounts then keeps each card's remembered
                // state with the right item.
                for (item in state.accounts) {
                    key(item.key) {
                        // selected holds only while an id is awaited and equals this item's id.
                        // enabled is false for every card during that wait, so no second choice
                        // can start until waitingAccountId is cleared.
                        AccountListItem(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 4.dp),
                            item = item,
                            selected = state.waitingAccountId != null && state.waitingAccountId == item.id,
                            enabled = state.waitingAccountId == null,
                            onClick = {
                                if (item is CreateAccountItem) {
                                    // The create entry has its own callback and gets no item.
                                    // Every other subtype is passed to onAccountClick.
                                    onCreateAccountClick()
                                } else onAccountClick(item)
                            },
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            // This button stays active while an account is awaited, unlike the cards above it.
            SecondaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp),
                text = stringResource(StringIds.anotherAccountButton),
                textColor = ThemeLocals.current.text,
                backgroundColor = ThemeLocals.current.backgroundVariant,
                onClick = onAnotherAccount,
            )

            Divider(
                modifier = Modifier.padding(
                    top = 16.dp,
                    bottom = 24.dp,
                ),
            )
        }

        // The two dialog flags are checked separately, so both can appear at once, with the
        // two-factor dialog drawn last and on top.
        if (state.showNotFoundDialog) {
            NotFoundAccountDialog(
                onCreateCloud = onNotFoundCreateCloud,
                onAnotherAccount = onNotFoundAnotherAccount,
                onDismiss = onNotFoundDismiss,
            )
        }
        if (state.showTwoFaDialog) {
            TwoFaDialog(onPositive = onTwoFaPositive, onDismiss = onTwoFaDismiss)
        }
    }
}


/**
 * The logo fills the width, and its height follows from the vector's aspect ratio.
 */
@Composable
private fun AccountListLogo() {
    val contentDescription = stringResource(StringIds.accountListLogoDescription)
    Image(
        imageVector = ImageVector.vectorResource(AppIds.accountListLogo),
        contentDescription = contentDescription,
        modifier = Modifier
            .fillMaxWidth(),
    )
}

/**
 * Maps one account item to a rounded card: a leading image, a title with an optional subtitle, and
 * a trailing arrow or spinner.
 */
@Composable
private fun AccountListItem(
    modifier: Modifier,
    item: AccountItem,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(12.dp)

    // These when expressions have no else branch, so the compiler requires them to cover every
    // AccountItem subtype. A new subtype needs a branch in each one. Only email and Facebook items
    // can supply a remote avatar URL.
    val avatarUrl = when (item) {
        is EmailAccountItem -> item.iconUrl
        is FacebookAccountItem -> item.iconUrl
        is PhoneAccountItem -> null
        is CreateAccountItem -> null
    }

    // A local icon is used only for phone and create entries, which have no URL above.
    val avatarIcon = when (item) {
        is EmailAccountItem, is FacebookAccountItem -> null
        is PhoneAccountItem -> AppIds.phoneAccountIcon
        is CreateAccountItem -> AppIds.createAccountIcon
    }

    // For email the title is the already masked address, so the full email is never shown here.
    val title = when (item) {
        is EmailAccountItem -> item.maskedEmail
        is FacebookAccountItem -> item.name
        is PhoneAccountItem -> item.phone
        is CreateAccountItem -> stringResource(StringIds.createAccountTitle)
    }

    // Only Facebook accounts get a second line. For all others subtitle is null and the let block
    // below draws nothing.
    val subtitle = when (item) {
        is FacebookAccountItem -> stringResource(StringIds.facebookAccountSubtitle)
        else -> null
    }

    // A disabled card is dimmed to 40% opacity and its clickable is turned off, so taps are
    // ignored rather than queued.
    val itemModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 64.dp)
        .alpha(if (enabled) 1f else 0.4f)
        .clickable(
            enabled = enabled,
            onClick = onClick,
        )

    Card(
        modifier = itemModifier,
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = ThemeLocals.current.card,
        ),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) makes the avatar and text take all width except what the trailing
            // indicator needs, so long titles cannot push it off the card.
            Row(
                modifier = Modifier
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The URL wins over the icon. If both are null, no image is drawn, but the 12 dp
                // spacer still sits before the text.
                when {
                    avatarUrl != null -> {
                        // The placeholder resource is handed to AvatarAsyncImage as fallbackRes,
                        // and the 48 dp size is passed both as a modifier and as the size
                        // argument.
                        AvatarAsyncImage(
                            modifier = Modifier.size(48.dp),
                            model = avatarUrl,
                            fallbackRes = AppIds.avatarPlaceholder,
                            size = 48.dp,
                        )
                    }

                    avatarIcon != null -> {
                        Box(
                            modifier = Modifier.size(48.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The 24 dp icon is centred in a 48 dp box so it takes the same space
                            // as a remote avatar and titles line up across cards.
                            Icon(
                                painter = painterResource(avatarIcon),
                                contentDescription = null,
                                modifier = Modifier.size(24.dp),
                                tint = ThemeLocals.current.primary,
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.width(12.dp))

                Column {
                    // maxLines = 1 keeps each card one line high for the title, however long the
                    // name or phone is.
                    Text(
                        text = title,
                        style = AppTheme.typography.body1Bold,
                        color = ThemeLocals.current.text,
                        fontSize = 16.sp,
                        maxLines = 1,
                    )
                    subtitle?.let { sub ->
                        Text(
                            text = sub,
                            style = AppTheme.typography.textSmall,
                            color = ThemeLocals.current.textVariant,
                            maxLines = 1,
                        )
                    }
                }
            }

            // A progress indicator marks the account being waited for.
            if (selected) {
                // The spinner takes the place of the trailing arrow only on the awaited card.
                // Other cards keep the arrow, dimmed by the card's alpha.
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = ThemeLocals.current.primary,
                    strokeWidth = 2.dp,
                )
            } else Icon(
                modifier = Modifier,
                imageVector = ImageVector.vectorResource(AppIds.accountItemTrailingIcon),
                contentDescription = null,
                tint = ThemeLocals.current.text,
            )
        }
    }
}
