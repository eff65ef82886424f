package ru.pelraro.mailbox.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/** A task running one command; cancelling it cancels the command too. */
class ObservableFutureImpl<R> extends FutureTask<R> implements ObservableFuture<R> {

    private final Command<?, R> mCommand;
    private final List<Runnable> mPending = new ArrayList<>();
    private boolean mFinished;

    ObservableFutureImpl(Callable<R> callable, Command<?, R> command) {
        super(callable);
        mCommand = command;
    }

    @Override
    public ObservableFuture<R> observe(final Executor executor, final Observer<R> observer) {
        Runnable notification = new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        notifyObserver(observer);
                    }
                });
            }
        };
        synchronized (mPending) {
            if (!mFinished) {
                mPending.add(notification);
                return this;
            }
        }
        notification.run();
        return this;
    }

    private void notifyObserver(Observer<R> observer) {
        if (isCancelled() || mCommand.isCancelled()) {
            observer.onCancelled();
            return;
        }
        try {
            observer.onDone(get());
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            observer.onError(cause instanceof Exception ? (Exception) cause : e);
        } catch (InterruptedException e) {
            observer.onCancelled();
        }
    }

    @Override
    protected void done() {
        List<Runnable> pending;
        synchronized (mPending) {
            mFinished = true;
            pending = new ArrayList<>(mPending);
            mPending.clear();
        }
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    @Override
    public void cancel() {
        mCommand.cancel();
        cancel(true);
    }
}
