/*
 * Runs a two-step registration as a command group: the constructor queues a registration-code
 * command when account data is present, and each command's status then passes through
 * onExecuteCommand. A successful code command stores its returned id on the shared account data
 * and queues a token command. An exceeded retry limit is turned into a server-unavailable error.
 */
package ru.pelraro.registration.request;

import android.content.Context;

import java.util.Collections;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;
import ru.pelraro.mailbox.cmd.server.CommandStatus;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorStatus;
import ru.pelraro.registration.ui.ErrorValue;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logTag = "RegistrationCmd", logLevel = Level.V)
public class RegistrationCmd extends CommandGroup {
    private static final Log LOG = Log.getLog(RegistrationCmd.class);
    private final Context mContext;
    private final AccountData mAccountData;

    public RegistrationCmd(Context context, AccountData accountData) {
        this.mContext = context;
        this.mAccountData = accountData;
        // With null account data no command is queued, so the group starts empty.
        if (mAccountData != null) {
            addCommand(createRegCodeCmd(mAccountData, context));
        }
    }

    protected Context getContext() {
        return mContext;
    }

    RegCodeCmd createRegCodeCmd(AccountData mAccountData, Context context) {
        return new RegCodeCmd(context, mAccountData);
    }

    @Override
    protected <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector executorSelector) {
        Object status = super.onExecuteCommand(command, executorSelector);

        // Retry exhaustion replaces the original status with one SERVER_UNAVAILABLE error carrying
        // an empty message.
        if (status instanceof CommandStatus.ERROR_RETRY_LIMIT_EXCEEDED) {
            status = new CommandStatus.ERROR<>(Collections.singletonList(new ErrorValue(ErrorStatus.SERVER_UNAVAILABLE, "")));
        } else if (status instanceof CommandStatus.OK) {
            if (command instanceof RegCodeCmd) {

                // The id is stored before the token command is created with the same account data
                // object.
                String id = ((CommandStatus.OK<String>) status).getData();
                mAccountData.setId(id);
                addCommand(createRegTokenCmd(mAccountData, mContext));
            }
        }
        // This runs after every command, so the group result ends as the latest command's status.
        setResult(status);

        return (T)status;
    }

    RegTokenCmd createRegTokenCmd(AccountData mAccountData, Context context) {
        return new RegTokenCmd(context, mAccountData);
    }
}
