/*
 * Composable previews that render the account list screen and a back-arrow icon from fixed sample
 * data. Both list previews build an AccountListState and pass it to AccountListScreen, along with
 * function references to the private handlers in this object. Every handler has an empty body, so
 * taps in a preview change nothing. The second preview adds a create-account entry and turns on
 * the not-found flag.
 */
package accountlist.ui

import app.accounts.AccountItem
import app.accounts.AccountListState
import app.accounts.CreateAccountItem
import app.accounts.EmailAccountItem
import app.accounts.FacebookAccountItem
import app.accounts.PhoneAccountItem
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.ui.theme.getThemeProvider
import app.resources.AppIds
import app.resources.StringIds

object AccountListScreenSingletons {

    /**
     * Each handler matches the shape of one AccountListScreen callback parameter. A handler that
     * takes an AccountItem or a String must keep that parameter so its function reference still
     * fits the lambda type.
     */
    private fun onAccountPicked(it: AccountItem) {}
    private fun onCreateAccountClick(){}
    private fun onAnotherAccountClick(){}
    private fun onEmailChanged(it: String) { }
    private fun onForgotPasswordClick(){}
    private fun onTermsClick(){}
    private fun onPrivacyClick(){}
    private fun onHelpClick(){}
    private fun onBackClick(){}
    private fun onAccountSelected(it: AccountItem) {}
    private fun onCreateCloudClick() { }
    private fun onOtherAccountClick() {}
    private fun onPhoneChanged(it: String) {}
    private fun onConfirmClick() {}
    private fun onDismissClick() {}
    private fun onRetryClick() {}
    private fun onSupportClick() {}
    private fun onCloseClick(){}

    @Composable
    fun AccountIconPreview() {
        // The tint comes from the current theme provider, so the arrow follows the active theme
        // rather than a fixed color.
        Icon(
            imageVector = ImageVector.vectorResource(id = AppIds.ARROW_BACK_24),
            contentDescription = stringResource(id = StringIds.acc_desc_back),
            tint = getThemeProvider().current.icon()
        )
    }

    @Composable
    fun AccountListPreview() {
        // The sample list holds two masked emails, one phone and one Facebook entry, and the
        // second constructor argument is passed positionally as null.
        val accounts = AccountListState(
            listOf(
                EmailAccountItem("", maskedEmail = "i***@inbox.example", id = 1),
                EmailAccountItem("", maskedEmail = "p***@inbox.example", id = 2),
                PhoneAccountItem(phone = "+7 900 000-00-00"),
                FacebookAccountItem("", name = "Ivan Ivanov", id = 10)
            ),
            null
        )
        AccountListScreen(
            state = accounts,
            onAccountPicked = ::onAccountPicked,
            onCreateAccountClick = ::onCreateAccountClick,
            onAnotherAccountClick = ::onAnotherAccountClick,
            onEmailChanged = ::onEmailChanged,
            onForgotPasswordClick = ::onForgotPasswordClick,
            onTermsClick = ::onTermsClick,
            onPrivacyClick = ::onPrivacyClick,
            onHelpClick = ::onHelpClick,
            onBackClick = ::onBackClick
        )
    }

    @Composable
    fun AccountListWithCloudPreview() {
        // This is the same kind of state, but with the CreateAccountItem object placed between the
        // entries and showNotFoundDialog set to true, so the screen receives the not-found flag.
        val accounts = AccountListState(
            accounts = listOf(
                EmailAccountItem("", maskedEmail = "i***@inbox.example", id = 1),
                CreateAccountItem,
                FacebookAccountItem("", name = "Ivan Ivanov", id = 10)
            ),
            showNotFoundDialog = true
        )
        // Every callback is bound to a different handler than in the first preview. Because all
        // the bodies are empty, the rendered output depends only on the state.
        AccountListScreen(
            state = accounts,
            onAccountPicked = ::onAccountSelected,
            onCreateAccountClick = ::onCreateCloudClick,
            onAnotherAccountClick = ::onOtherAccountClick,
            onEmailChanged = ::onPhoneChanged,
            onForgotPasswordClick = ::onConfirmClick,
            onTermsClick = ::onDismissClick,
            onPrivacyClick = ::onRetryClick,
            onHelpClick = ::onSupportClick,
            onBackClick = ::onCloseClick
        )
    }

}
