package ru.pelraro.mailbox.cmd;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the network commands: a command whose run is described by the executing subclass
 * (status, attempts, errors) for logging.
 */
public abstract class CommandWithExecutionInfo<P, R> extends Command<P, R> {

    private final Map<String, String> mParamsForLogger = new HashMap<>();

    public CommandWithExecutionInfo(P params) {
        super(params);
    }

    /**
     * Named values describing this run (status, attempt count, exception...) for the request log.
     */
    public Map<String, String> getParamsForLogger() {
        return mParamsForLogger;
    }
}
