package ru.pelraro.mailbox.cmd;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The selectors the app runs commands with. */
public final class ExecutorSelectors {

    private static final ExecutorSelector DEFAULT = new DefaultSelector();

    private ExecutorSelectors() {
    }

    public static ExecutorSelector defaultSelector() {
        return DEFAULT;
    }

    private static final class DefaultSelector implements ExecutorSelector {
        private final Map<String, CommandExecutor> mSingleExecutors = new ConcurrentHashMap<>();
        private final CommandExecutor mMultiExecutor = new PoolExecutor(Executors.newCachedThreadPool());

        @Override
        public CommandExecutor getSingleCommandExecutor(String poolName) {
            CommandExecutor executor = mSingleExecutors.get(poolName);
            if (executor == null) {
                synchronized (mSingleExecutors) {
                    executor = mSingleExecutors.get(poolName);
                    if (executor == null) {
                        executor = new PoolExecutor(Executors.newSingleThreadExecutor());
                        mSingleExecutors.put(poolName, executor);
                    }
                }
            }
            return executor;
        }

        @Override
        public CommandExecutor getMultiCommandExecutor() {
            return mMultiExecutor;
        }
    }

    private static final class PoolExecutor implements CommandExecutor {
        private final ExecutorService mService;

        PoolExecutor(ExecutorService service) {
            mService = service;
        }

        @Override
        public <R> ObservableFuture<R> execute(final Command<?, R> command, final ExecutorSelector selector) {
            ObservableFutureImpl<R> future = new ObservableFutureImpl<>(new Callable<R>() {
                @Override
                public R call() {
                    return command.executeInternal(selector);
                }
            }, command);
            mService.execute(future);
            return future;
        }
    }
}
