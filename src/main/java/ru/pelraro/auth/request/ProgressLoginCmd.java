/*
 * Runs a group of login commands and reports progress steps to listeners while it waits on each
 * command's future. Each wait is bounded by the current step's timeout; on timeout the step
 * advances, listeners are notified again, and the wait continues. When no next step is left,
 * waiting falls back to the group's default. Cancellation or failure stores an error status and
 * removes every remaining command.
 */
package ru.pelraro.auth.request;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import ru.pelraro.authorizationsdk.ui.kit.progressbar.ProgressStep;
import ru.pelraro.mailbox.cmd.CancelledException;
import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CommandGroup;
import ru.pelraro.mailbox.cmd.CommandStatus;
import ru.pelraro.mailbox.cmd.ProgressListener;
import ru.pelraro.mailbox.cmd.ProgressObservable;

public class ProgressLoginCmd extends CommandGroup implements ProgressObservable<ProgressStep> {

    /**
     * The step is a field, not a local, so a later future starts waiting at the step the previous
     * one reached.
     */
    private ProgressStep mCurrentStep = ProgressStep.CONNECTING;
    private final CopyOnWriteArrayList<ProgressListener<ProgressStep>> mProgressObservers = new CopyOnWriteArrayList<ProgressListener<ProgressStep>>();

    public ProgressLoginCmd(Command<?, ?>... commands) {
        this();
        for (Command<?, ?> command : commands) {
            addCommand(command);
        }
    }

    public ProgressLoginCmd() {
    }

    @Override
    public void addObserver(ProgressListener<ProgressStep> o) {
        mProgressObservers.add(o);
    }

    public void addObservers(Collection<ProgressListener<ProgressStep>> observers) {
        for (ProgressListener<ProgressStep> observer : observers) {
            addObserver(observer);
        }
    }

    public void removeObserver(ProgressListener<ProgressStep> o) {
        mProgressObservers.remove(o);
    }

    public List<ProgressListener<ProgressStep>> getObservers() {
        // This returns the live list itself, so callers can change the observers through it.
        return mProgressObservers;
    }

    public void notifyObservers(ProgressStep data) {
        for (ProgressListener<ProgressStep> progressObserver : mProgressObservers) {
            // Null entries are skipped; iterating a CopyOnWriteArrayList uses a snapshot, so
            // changes during notification do not affect this loop.
            if (progressObserver != null) {
                progressObserver.updateProgress(data);
            }
        }
    }

    @Override
    public <T> T getResultFromFuture(Future<T> result) {
        T t = null;
        try {
            t = getResultFromAuthorizeRequest(result, mCurrentStep);
            setResult(t);
        } catch (CancelledException | CancellationException e) {
            setErrorResult(new CommandStatus.CANCELLED<Object>(), e);
        } catch (InterruptedException | ExecutionException e) {
            setErrorResult(new CommandStatus.ERROR<Object>(e), e);
        }
        return t;
    }

    private <T> T getResultFromAuthorizeRequest(Future<T> future, ProgressStep currentStep) throws ExecutionException, InterruptedException {
        T t;
        try {
            // A null step means the step chain has run out, and the default wait from CommandGroup
            // is used.
            if (currentStep == null) {
                t = super.getResultFromFuture(future);
            } else {
                notifyObservers(currentStep);
                t = future.get(currentStep.getTimeoutMs(), TimeUnit.MILLISECONDS);
            }
        } catch (TimeoutException e) {
            // On a timeout the wait moves to the next step; if step A times out, observers get B
            // and the wait is retried with B's timeout, until the future completes or there are no
            // steps left.
            mCurrentStep = currentStep.getNextStep();
            t = getResultFromAuthorizeRequest(future, mCurrentStep);
        }
        return t;
    }

    private void setErrorResult(CommandStatus<?> errorResult, Exception e) {
        e.printStackTrace();
        setResult(errorResult);
        // Removing all commands stops the group's later commands from running after a cancel or
        // error.
        removeAllCommands();
    }
}
