package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.SingleRequest;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.network.HostProvider;
import ru.pelraro.network.NetworkCommandStatus;
import ru.pelraro.resources.R;

/**
 * Base of the sign-in strategies: each one signs an account in with the credentials in the
 * options and answers an account manager result bundle.
 */
public abstract class AuthStrategy {

    protected final Authenticator.AuthVisitor mVisitor;

    public AuthStrategy(Authenticator.AuthVisitor visitor) {
        mVisitor = visitor;
    }

    public abstract Bundle authenticate(Context context, MailAccount account, Bundle options) throws NetworkErrorException;

    /**
     * Called with the sign-in request when the account has to register first; does nothing here.
     */
    public void onRegisterRequired(Command<?, ?> command, Bundle options) {
    }

    /**
     * The host provider of the sign-in requests: the default one of the registration/auth API.
     */
    protected HostProvider createHostProvider(Context context, Bundle options) {
        return new SingleRequest.DefaultApiInterface().getApiFactory().getHostProvider(context);
    }

    /**
     * Runs the sign-in request if it has not run yet and turns its status into a result bundle:
     * the account name and type when the server accepted it, error 22 for an invalid login and
     * error 23 (network error) for any other outcome. No token is read from the answer and the
     * password is not put in the result.
     */
    protected Bundle processAuthResponse(Context context, MailAccount account, String password, Command<?, ?> command) throws NetworkErrorException {
        if (command.getResult() == null) {
            AuthorizeTask.executeProgressCmdWithListeners(command, null);
        }
        Object status = command.getResult();
        Bundle result = new Bundle();
        if (status instanceof CommandStatus.OK) {
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
        } else if (status instanceof NetworkCommandStatus.ERROR_INVALID_LOGIN) {
            result.putInt(AccountManager.KEY_ERROR_CODE, 22);
        } else {
            result.putInt(AccountManager.KEY_ERROR_CODE, 23);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, context.getString(R.string.authenticator_network_error));
        }
        return result;
    }
}
