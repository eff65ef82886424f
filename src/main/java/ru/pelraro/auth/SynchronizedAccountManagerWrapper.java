/*
 * Runs each AccountManager operation on a pooled background thread under one shared read-write
 * lock, so an account removal excludes the other operations made through this class while those
 * may overlap each other. Each public method wraps a LockingCall in a FutureTask, starts it on
 * mExecutor and returns a BundleAccountManagerFuture that turns FutureTask outcomes into
 * AccountManagerFuture exceptions. Removals take the write lock with a 5-second wait and mark the
 * account first. They record a delete error through Authenticator when the platform call ends in
 * OperationCanceledException, and stay in mRemoveFutures until done. Before taking the read lock,
 * an add waits for queued removals and then removes accounts of its type whose earlier removal
 * failed.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

@LogConfig(
        logTag = "SynchronizedAccountManagerWrapper",
        logLevel = Level.D
)
public class SynchronizedAccountManagerWrapper extends CachingAccountManagerWrapper {

    /**
     * 5 * 1000 = 5000; LockingCall passes it with TimeUnit.MILLISECONDS, so 5 seconds. It is used
     * by removals, hasFeatures and getAccountsByTypeAndFeatures.
     */
    public static final int TIMEOUT_DEFAULT_SHORT = 5 * 1000;

    private static final Log LOG = Log.getLog(SynchronizedAccountManagerWrapper.class);

    /**
     * Removals take the write lock and every other overridden operation takes the read lock. A
     * removal therefore waits for running readers and holds off new ones until it ends.
     */
    private final ReadWriteLock mLock;
    /**
     * A cached pool starts a new thread whenever none is idle, so calls that wait without limit do
     * not hold up later calls.
     */
    private Executor mExecutor = Executors.newCachedThreadPool(new NameThreadFactory());

    /**
     * Monitor that lets only one add at a time scan for and remove accounts whose removal failed.
     */
    private final Object mLockForRemoveInAdd = new Object();
    /**
     * Removals started and not yet finished. Caller threads offer to it, adds poll it on pool
     * threads, and RemoveFuture.done removes from it, so it is a concurrent queue.
     */
    private Queue<FutureTask<?>> mRemoveFutures = new ConcurrentLinkedQueue<FutureTask<?>>();

    public SynchronizedAccountManagerWrapper(final Context context) {
        super(context);
        mLock = new ReentrantReadWriteLock();
    }

    /**
     * The annotation only silences the API-level lint check; this platform overload exists from
     * API 22, so older devices must not reach it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public AccountManagerFuture<Bundle> removeAccount(final Account account, final Activity activity,
                                                      final AccountManagerCallback<Bundle> callback, final Handler handler) {
        LOG.d("removeAccount()");
        // The cache is cleared on the caller thread, before the removal is even queued.
        clearCache();
        // The write-locked call marks the account, then asks the platform to remove it and waits
        // at most 5 seconds for the result.
        RemoveFuture<Bundle> future = new RemoveFuture<Bundle>(new RemoveLockingCall<Bundle>(account) {

            @Override
            AccountManagerFuture<Bundle> getFutureImpl() {
                return getAccountManager().removeAccount(account, activity,
                        new RefreshingCacheCallbackWrapper(callback, SynchronizedAccountManagerWrapper.this),
                        handler);
            }

        });

        // Queued before getAccountManagerFuture starts the task, so done, which takes the future
        // out of the queue, never runs before it has been added.
        mRemoveFutures.offer(future);
        return getAccountManagerFuture(future);
    }

    @Override
    @Deprecated
    public AccountManagerFuture<Boolean> removeAccount(final Account account, final AccountManagerCallback<Boolean> callback, final Handler handler) {
        LOG.i("Removing account " + account);
        clearCache();
        // Same flow as the four-argument removal, through the older platform overload that yields
        // a Boolean.
        RemoveFuture<Boolean> future = new RemoveFuture<Boolean>(new RemoveLockingCall<Boolean>(account) {

            @Override
            AccountManagerFuture<Boolean> getFutureImpl() {
                return getAccountManager().removeAccount(account,
                        new RefreshingCacheCallbackWrapper(callback, SynchronizedAccountManagerWrapper.this), handler);
            }

        });

        mRemoveFutures.offer(future);
        return getAccountManagerFuture(future);
    }


    @Override
    public AccountManagerFuture<Bundle> addAccount(final String accountType, final String authTokenType,
                                                   final String[] requiredFeatures, final Bundle addAccountOptions,
                                                   final Activity activity, final AccountManagerCallback<Bundle> callback,
                                                   final Handler handler) {
        LOG.i("Adding account type:" + accountType + ", authTokenType:" + authTokenType);
        // AddLockingCall first clears out failed removals and only then takes the read lock; see
        // its call method.
        return getBundleAccountManagerFuture(new AddLockingCall(accountType, authTokenType, requiredFeatures,
                addAccountOptions, activity, callback, handler));
    }

    @Override
    public AccountManagerFuture<Bundle> updateCredentials(final Account account, final String authTokenType,
                                                          final Bundle options, final Activity activity,
                                                          final AccountManagerCallback<Bundle> callback,
                                                          final Handler handler) {
        // TIMEOUT_DEFAULT_UNLIMITED makes LockingCall wait through getResult() with no time limit.
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().updateCredentials(account, authTokenType, options, activity, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Boolean> hasFeatures(final Account account, final String[] features,
                                                     final AccountManagerCallback<Boolean> callback, final Handler handler) {
        // Uses the 5-second limit rather than an unlimited wait, like
        // getAccountsByTypeAndFeatures.
        return getBundleAccountManagerFuture(new LockingCall<Boolean>(TIMEOUT_DEFAULT_SHORT, mLock.readLock()) {

            @Override
            AccountManagerFuture<Boolean> getFuture() {
                return getAccountManager().hasFeatures(account, features, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Account[]> getAccountsByTypeAndFeatures(final String type, final String[] features,
                                                                        final AccountManagerCallback<Account[]> callback, final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Account[]>(TIMEOUT_DEFAULT_SHORT, mLock.readLock()) {

            @Override
            AccountManagerFuture<Account[]> getFuture() {
                return getAccountManager().getAccountsByTypeAndFeatures(type, features, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Account> renameAccount(final Account account, final String newName,
                                                       final AccountManagerCallback<Account> callback,
                                                       final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Account>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            // renameAccount exists on the platform from API 21; the annotation only silences the
            // lint check, it adds no runtime guard.
            @TargetApi(value = Build.VERSION_CODES.LOLLIPOP)
            @Override
            AccountManagerFuture<Account> getFuture() {
                return getAccountManager().renameAccount(account, newName, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthToken(final Account account, final String authTokenType,
                                                     final Bundle options, final Activity activity,
                                                     final AccountManagerCallback<Bundle> callback,
                                                     final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().getAuthToken(account, authTokenType, options, activity, callback, handler);
            }

        });
    }

    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public AccountManagerFuture<Bundle> getAuthToken(final Account account, final String authTokenType,
                                                     final boolean notifyAuthFailure,
                                                     final AccountManagerCallback<Bundle> callback,
                                                     final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().getAuthToken(account, authTokenType, notifyAuthFailure, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthToken(final Account account, final String authTokenType,
                                                     final Bundle options, final boolean notifyAuthFailure,
                                                     final AccountManagerCallback<Bundle> callback,
                                                     final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Bundle> confirmCredentials(final Account account, final Bundle options,
                                                           final Activity activity,
                                                           final AccountManagerCallback<Bundle> callback,
                                                           final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().confirmCredentials(account, options, activity, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Bundle> editProperties(final String accountType, final Activity activity,
                                                       final AccountManagerCallback<Bundle> callback, final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {

            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().editProperties(accountType, activity, callback, handler);
            }

        });
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthTokenByFeatures(final String accountType, final String authTokenType,
                                                               final String[] features, final Activity activity,
                                                               final Bundle addAccountOptions, final Bundle getAuthTokenOptions,
                                                               final AccountManagerCallback<Bundle> callback, final Handler handler) {
        return getBundleAccountManagerFuture(new LockingCall<Bundle>(LockingCall.TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock()) {
            @Override
            AccountManagerFuture<Bundle> getFuture() {
                return getAccountManager().getAuthTokenByFeatures(accountType, authTokenType, features, activity, addAccountOptions,
                        getAuthTokenOptions, callback, handler);
            }
        });
    }

    /**
     * A plain FutureTask: unlike RemoveFuture it is not tracked in mRemoveFutures.
     */
    private <B> AccountManagerFuture<B> getBundleAccountManagerFuture(Callable<B> lockingCall) {
        final FutureTask<B> futureTask = new FutureTask<B>(lockingCall);
        return getAccountManagerFuture(futureTask);
    }

    /**
     * The adapter is returned at once while the task runs on a pool thread; the caller blocks only
     * in getResult. Cancelling the adapter with true interrupts that pool thread.
     */
    private <B> AccountManagerFuture<B> getAccountManagerFuture(FutureTask<B> futureTask) {
        BundleAccountManagerFuture<B> result = new BundleAccountManagerFuture<B>(futureTask);
        mExecutor.execute(futureTask);
        return result;
    }

    /**
     * Adds an account only after pending removals have finished and each account of the same type
     * that Authenticator.isAccountDeletedWithError flags has been removed. The add itself then
     * runs under the read lock with no time limit.
     */
    class AddLockingCall extends SynchronizedAccountManagerWrapper.LockingCall<Bundle> {

        private final String mAccountType;
        private final String mAuthTokenType;
        private final String[] mRequiredFeatures;
        private final Bundle mAddAccountOptions;
        private final Activity mActivity;
        private final AccountManagerCallback<Bundle> mCallback;
        private final Handler mHandler;

        public AddLockingCall(String accountType, String authTokenType, String[] requiredFeatures,
                              Bundle addAccountOptions, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
            // mLock here is the outer instance's lock, reachable because this class is not static.
            super(TIMEOUT_DEFAULT_UNLIMITED, mLock.readLock());
            mAccountType = accountType;
            mAuthTokenType = authTokenType;
            mRequiredFeatures = requiredFeatures;
            mAddAccountOptions = addAccountOptions;
            mActivity = activity;
            mCallback = callback;
            mHandler = handler;
        }

        @Override
        public Bundle call() throws Exception {
            LOG.v("wait delete");
            tryDeleteFailedAccount(mAccountType);
            // Thread.interrupted clears the flag and the add is not started. If cancel(true) set
            // it, the caller already gets OperationCanceledException. Otherwise FutureTask stores
            // this InterruptedException, and rethrowCause hands the caller a new
            // AuthenticatorException.
            if (Thread.interrupted()) {
                throw new InterruptedException();
            }
            LOG.v("start add");
            // The read lock is taken only here. Waiting above for removals that need the write
            // lock while holding a read lock would stall them until their 6-second wait ran out.
            return super.call();
        }

        @Override
        AccountManagerFuture<Bundle> getFuture() {
            return getAccountManager().addAccount(mAccountType, mAuthTokenType, mRequiredFeatures,
                    mAddAccountOptions, mActivity, mCallback, mHandler);
        }

        protected void tryDeleteFailedAccount(final String accountType) {
            // Queued removals finish first, so their outcome, including a delete-error mark set on
            // cancellation, is visible to the scan below.
            waitForActiveRemoveToComplete();
            // isInterrupted leaves the flag set so call() can still see it and throw.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }
            synchronized (mLockForRemoveInAdd) {
                LOG.v("delete old shit");
                // Each account of the type is checked, and each one flagged is removed
                // synchronously, one after another, while the monitor is held.
                final Account[] accounts = getAccountManager().getAccountsByType(accountType);
                for (Account account : accounts) {
                    if (Authenticator.isAccountDeletedWithError(SynchronizedAccountManagerWrapper.this, account)) {
                        tryRemoveAccount(account);
                    }
                }
            }
        }

        private void waitForActiveRemoveToComplete() {
            FutureTask<?> future;
            // poll takes each future out of the queue, so each removal is awaited by at most one
            // add; removals queued while the loop runs are picked up too.
            while ((future = mRemoveFutures.poll()) != null) {
                try {
                    LOG.v("wait delete 1");
                    // At most 6 seconds per removal: the removal's own platform wait is 5 seconds,
                    // but it may also spend time waiting for the write lock.
                    future.get(6, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the flag the exception cleared, so tryDeleteFailedAccount and
                    // call() can see it.
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException | TimeoutException e) {
                    e.printStackTrace();
                    // An overdue removal is cancelled with interruption; for one that already
                    // failed, cancel has no effect. The loop then moves to the next.
                    future.cancel(true);
                }
            }
        }

        private void tryRemoveAccount(Account account) {
            // Sets the same mark_to_remove user data as RemoveLockingCall.getFuture before
            // removing.
            getAccountManager().setUserData(account, "mark_to_remove", "remove_it");
            // Calls getAccountManager() directly, not this class's removeAccount, so no write lock
            // is taken and nothing is queued; the deprecated overload runs with no callback.
            AccountManagerFuture<Boolean> removeFuture = getAccountManager().removeAccount(account, null, mHandler);
            try {
                // Waits up to 6 seconds. Cancellation is logged and the platform future cancelled;
                // I/O and authenticator failures are only logged, so one failed removal does not
                // stop the loop.
                removeFuture.getResult(6, TimeUnit.SECONDS);
            }  catch (OperationCanceledException e) {
                e.printStackTrace();
                removeFuture.cancel(true);
            } catch (IOException | AuthenticatorException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * done runs after normal completion, failure or cancellation, so a finished removal drops out
     * of mRemoveFutures and no add waits on it again; if an add already polled it, remove simply
     * finds nothing.
     */
    class RemoveFuture<B> extends FutureTask<B> {

        public RemoveFuture(Callable<B> callable) {
            super(callable);
        }

        @Override
        protected void done() {
            super.done();
            mRemoveFutures.remove(this);
        }
    }

    /**
     * Removal under the write lock with the 5-second limit; subclasses supply the platform removal
     * in getFutureImpl.
     */
    abstract class RemoveLockingCall<B> extends LockingCall<B> {

        private final Account mAccount;

        public RemoveLockingCall(Account account) {
            super(TIMEOUT_DEFAULT_SHORT, mLock.writeLock());
            mAccount = account;
        }

        @TargetApi(value = Build.VERSION_CODES.LOLLIPOP_MR1)
        @Override
        AccountManagerFuture<B> getFuture() {
            LOG.v("start remove");
            // The account is marked before the platform removal starts, while the write lock is
            // held.
            getAccountManager().setUserData(mAccount, "mark_to_remove", "remove_it");
            return getFutureImpl();
        }

        @Override
        void onCancellationException() {
            // Runs inside LockingCall.call's catch, before the removal's future completes. An add
            // waiting on that future therefore finds the delete-error mark in its scan.
            super.onCancellationException();
            Authenticator.markAccountWithDeleteError(getAccountManager(), mAccount);
        }

        abstract AccountManagerFuture<B> getFutureImpl();
    }

    /**
     * Holds the given lock from the start of the platform request until its result or failure, and
     * releases it on every exit path.
     */
    abstract static class LockingCall<B> implements Callable<B> {
        /**
         * Zero selects getResult() with no time limit; any other value is milliseconds.
         */
        public static final int TIMEOUT_DEFAULT_UNLIMITED = 0;

        private final int mTimeout;
        private final Lock mLock;

        protected LockingCall(int timeout, Lock lock) {
            mTimeout = timeout;
            mLock = lock;
        }

        @Override
        public B call() throws Exception {
            B result = null;
            AccountManagerFuture<B> future = null;
            try {
                mLock.lock();
                // getFuture starts the platform request while the lock is held.
                future = getFuture();
                // For example, 5000 waits through getResult(5000, MILLISECONDS), and 0 waits
                // indefinitely.
                if (mTimeout == TIMEOUT_DEFAULT_UNLIMITED) {
                    result = future.getResult();
                } else {
                    result = future.getResult(mTimeout, TimeUnit.MILLISECONDS);
                }
            } catch (OperationCanceledException e) {
                e.printStackTrace();
                if (future != null) {
                    future.cancel(true);
                }
                onCancellationException();
                throw e;
            } catch (IOException | AuthenticatorException e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Also runs when getFuture or getResult throws a runtime exception.
                mLock.unlock();
            }
            return result;
        }

        /**
         * Hook for subclasses; it does nothing by default.
         */
        void onCancellationException() {};

        /**
         * Must start the platform request and return its future; it is called with the lock held.
         */
        abstract AccountManagerFuture<B> getFuture();
    }

    static class NameThreadFactory implements ThreadFactory {

        private int mCount;

        private NameThreadFactory() {
        }

        @Override
        public synchronized Thread newThread(final Runnable runnable) {
            // synchronized so threads created concurrently still get distinct numbers: thread#0,
            // thread#1, thread#2 and so on.
            return new Thread(runnable, "AccountManagerWrapper thread#" + mCount++);
        }
    }

    /**
     * Adapts a FutureTask to AccountManagerFuture. An interrupt becomes AuthenticatorException, an
     * execution failure rethrows its cause, and a timeout or cancellation becomes
     * OperationCanceledException.
     */
    static class BundleAccountManagerFuture<B> implements AccountManagerFuture<B> {

        private final FutureTask<B> mWrapped;

        public BundleAccountManagerFuture(final FutureTask<B> future) {
            this.mWrapped = future;
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // With true, this interrupts the pool thread running the LockingCall; a task that has
            // not started yet never runs.
            return mWrapped.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return mWrapped.isCancelled();
        }

        @Override
        public boolean isDone() {
            return mWrapped.isDone();
        }

        @Override
        public B getResult() throws OperationCanceledException, IOException, AuthenticatorException {
            try {
                // Blocks the calling thread until the background call ends.
                return mWrapped.get();
            } catch (InterruptedException e) {
                // Reached when the waiting thread is interrupted, not the task.
                e.printStackTrace();
                throw new AuthenticatorException(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                throw rethrowCause(e);
            } catch (CancellationException e) {
                throw new OperationCanceledException(e);
            }
        }

        @Override
        public B getResult(long timeout, TimeUnit unit) throws OperationCanceledException, IOException, AuthenticatorException {
            try {
                return mWrapped.get(timeout, unit);
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new AuthenticatorException(e);
            } catch (ExecutionException e) {
                e.printStackTrace();
                throw rethrowCause(e);
            } catch (CancellationException e) {
                throw new OperationCanceledException(e);
            } catch (TimeoutException e) {
                // Only the caller's own wait has expired here; the background task is not
                // cancelled and keeps running.
                e.printStackTrace();
                throw new OperationCanceledException(e);
            }
        }

        /**
         * Returns rather than throws the AuthenticatorException, so callers write throw
         * rethrowCause(e) and the catch block ends for the compiler. Other causes, such as
         * AddLockingCall's InterruptedException or a runtime exception, come back wrapped together
         * with the ExecutionException.
         */
        private static AuthenticatorException rethrowCause(ExecutionException e)
                throws OperationCanceledException, IOException {
            Throwable cause = e.getCause();
            if (cause instanceof OperationCanceledException) {
                throw (OperationCanceledException) cause;
            }
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof AuthenticatorException) {
                return (AuthenticatorException) cause;
            }
            return new AuthenticatorException(e);
        }
    }
}
