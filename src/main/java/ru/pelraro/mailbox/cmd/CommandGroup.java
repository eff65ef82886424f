package ru.pelraro.mailbox.cmd;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Runs its commands one after another, each on the executor it selects. Subclasses look at each
 * result in {@link #onExecuteCommand} and may add further commands or set the group's result.
 */
public abstract class CommandGroup extends Command<Void, Object> {

    private final ConcurrentLinkedQueue<Command<?, ?>> mCommands = new ConcurrentLinkedQueue<>();
    private volatile Future<?> mCurrent;

    public CommandGroup() {
        super(null);
    }

    public void addCommand(Command<?, ?> command) {
        mCommands.add(command);
    }

    public void removeAllCommands() {
        mCommands.clear();
    }

    @Override
    protected Object onExecute(ExecutorSelector selector) {
        Command<?, ?> command;
        while (!isCancelled() && (command = mCommands.poll()) != null) {
            onExecuteCommand(command, selector);
        }
        return getResult();
    }

    /** Runs the command and waits for it; a failed or interrupted wait ends the group. */
    protected <T> T onExecuteCommand(Command<?, T> command, ExecutorSelector selector) {
        ObservableFuture<T> future = command.execute(selector);
        mCurrent = future;
        try {
            return getResultFromFuture(future);
        } catch (CancellationException | InterruptedException e) {
            removeAllCommands();
            setResult(new CommandStatus.CANCELLED<Object>());
        } catch (ExecutionException e) {
            removeAllCommands();
            setResult(new CommandStatus.ERROR<Object>(e));
        } finally {
            mCurrent = null;
        }
        return null;
    }

    public <T> T getResultFromFuture(Future<T> future) throws ExecutionException, InterruptedException {
        return future.get();
    }

    @Override
    public void cancel() {
        super.cancel();
        Future<?> current = mCurrent;
        if (current != null) {
            current.cancel(true);
        }
    }

    @Override
    protected CommandExecutor selectCodeExecutor(ExecutorSelector selector) {
        return selector.getMultiCommandExecutor();
    }
}
