package ru.pelraro.auth;

import android.os.Bundle;

import java.util.concurrent.ExecutionException;

import ru.pelraro.auth.request.ProgressLoginCmd;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * Runs the sign-in commands of the auth strategies. The strategies already run off the main
 * thread (account manager calls), so each command is run to its end before these return.
 */
@LogConfig(logLevel = Level.V, logTag = "AuthorizeTask")
public final class AuthorizeTask {

    private static final Log LOG = Log.getLog(AuthorizeTask.class);

    private AuthorizeTask() {
    }

    /**
     * Runs the command inside a progress-reporting login group and returns the command's own
     * status.
     */
    public static CommandStatus<?> wrapWithProgressAndExecute(Command<?, ?> command, Bundle params) {
        executeProgressCmdWithListeners(new ProgressLoginCmd(command), params);
        return statusOf(command);
    }

    /**
     * Runs the command and waits for it; an interruption cancels it.
     */
    public static CommandStatus<?> executeProgressCmdWithListeners(Command<?, ?> command, Bundle params) {
        try {
            command.execute(ExecutorSelectors.defaultSelector()).get();
        } catch (InterruptedException e) {
            LOG.w("Auth command interrupted", e);
            command.cancel();
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            LOG.e("Auth command failed", e);
        }
        return statusOf(command);
    }

    private static CommandStatus<?> statusOf(Command<?, ?> command) {
        final Object result = command.getResult();
        return result instanceof CommandStatus ? (CommandStatus<?>) result : new CommandStatus.NOT_EXECUTED<>();
    }
}
