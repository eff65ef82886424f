package ru.pelraro.mailbox.cmd;

/**
 * Base of the network commands: a command whose run is described by the executing subclass
 * (status, attempts, errors) for logging.
 */
public abstract class CommandWithExecutionInfo<P, R> extends Command<P, R> {

    public CommandWithExecutionInfo(P params) {
        super(params);
    }
}
