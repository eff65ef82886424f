package ru.pelraro.mailbox.cmd;

/** Runs commands on its own threads and returns a future of their results. */
public interface CommandExecutor {

    <R> ObservableFuture<R> execute(Command<?, R> command, ExecutorSelector selector);
}
