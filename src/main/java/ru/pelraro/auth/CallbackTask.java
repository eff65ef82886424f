/*
 * Runs a command on the default executor and, once it completes, notifies a weakly held listener
 * on the main thread, unless the command was cancelled or the listener has already been collected.
 */
package ru.pelraro.auth;

import java.lang.ref.WeakReference;

import ru.pelraro.mailbox.cmd.Command;
import ru.pelraro.mailbox.cmd.CompleteObserver;
import ru.pelraro.mailbox.cmd.ExecutorSelectors;
import ru.pelraro.mailbox.cmd.ObservableFuture;
import ru.pelraro.mailbox.cmd.OnCommandCompleted;
import ru.pelraro.mailbox.cmd.Schedulers;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "CallbackTask")
public class CallbackTask<P, R> {

    private static final Log LOG = Log.getLog(CallbackTask.class);
    private final Command<P, R> mCommand;
    private WeakReference<OnCommandCompleted> mListenerRef;
    private ObservableFuture<R> mFuture;

    public CallbackTask(Command<P, R> command, OnCommandCompleted listener) {
        mCommand = command;
        mListenerRef = new WeakReference<OnCommandCompleted>(listener);
    }

    public void execute() {
        mFuture = mCommand.execute(ExecutorSelectors.defaultSelector()).observe(Schedulers.mainThread(), new CompleteObserver<R>() {
            @Override
            public void onComplete() {
                OnCommandCompleted listener = mListenerRef.get();
                if (!mCommand.isCancelled() && listener != null) {
                    listener.onCommandComplete(mCommand);
                }
            }
        });
    }

    public void clearCallback() {
        if (mListenerRef != null) {
            // After this the completion observer finds no listener and calls nothing.
            mListenerRef.clear();
        }
    }

    public void cancel() {
        // Does nothing before execute, because the future is only set there.
        if (mFuture != null) {
            mFuture.cancel();
        }
    }
}
