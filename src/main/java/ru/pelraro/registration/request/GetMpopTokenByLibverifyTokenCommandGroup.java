/*
 * Runs two steps in order: it exchanges a token for a cookie URL with
 * RequestCookieUrlByLibverifyToken, then loads that URL with CookieRequestCommand. The constructor
 * queues only the first step. onExecuteCommand adds the second step after a 200 from the first,
 * and makes the cookie request's status the group result.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.registration.ui.AccountData;

public class GetMpopTokenByLibverifyTokenCommandGroup extends CommandGroup {

    private Context mContext;

    public GetMpopTokenByLibverifyTokenCommandGroup(Context context,AccountData account, String token,String domain) {
        mContext = context;
        final RequestCookieUrlByLibverifyToken.Params params = new RequestCookieUrlByLibverifyToken.Params(
                account.getEmail(),
                token,
                domain,
                account.getId(),
                account.getPhone(),
                account.getCode()
        );
        final Command command = new RequestCookieUrlByLibverifyToken(mContext, params);
        addCommand(command);
    }

    @Override
    protected <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector selector) {
        T status = super.onExecuteCommand(command, selector);
        // The check runs after the parent has executed the command, so the queue grows only once
        // the first step's outcome is known.
        if (command instanceof RequestCookieUrlByLibverifyToken && status instanceof CommandStatus.OK) {
            final RequestCookieUrlByLibverifyToken.Result data = ((CommandStatus.OK<RequestCookieUrlByLibverifyToken.Result>)status).getData();
            // Only an inner status code of 200 goes on; any other code, for example 403, ends the
            // group with ERROR_WITH_STATUS_CODE(403) and no cookie request is made.
            if (data.getStatusCode() == 200) {
                addCommand(new CookieRequestCommand(mContext, data.getBody()));
            } else {
                setResult(new CommandStatus.ERROR_WITH_STATUS_CODE(data.getStatusCode()));
            }
        } else if (command instanceof CookieRequestCommand) {
            // The group result is whatever the cookie request returned, success or failure.
            setResult(status);
        }
        return status;
    }
}
