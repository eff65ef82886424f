package ru.pelraro.mailbox.cmd;

/** Picks the executor a command runs on. */
public interface ExecutorSelector {

    /** One thread per pool name, so commands of one pool (e.g. "NETWORK") run one after another. */
    CommandExecutor getSingleCommandExecutor(String poolName);

    /** A pool of threads for commands, such as command groups, that wait on other commands. */
    CommandExecutor getMultiCommandExecutor();
}
