package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.ExecutorSelector;

/**
 * Runs one sign-in command; the group's result is that command's status.
 */
public abstract class AuthorizeRequest<C extends Command<?, ?>> extends CommandGroup {

    private final Context mAppContext;

    public AuthorizeRequest(Context context, C command) {
        mAppContext = context.getApplicationContext();
        addCommand(command);
    }

    protected Context getAppContext() {
        return mAppContext;
    }

    @Override
    protected <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector selector) {
        T status = super.onExecuteCommand(command, selector);
        // A cancelled or failed wait has already set the group's result.
        if (status != null) {
            setResult(status);
        }
        return status;
    }
}
