/*
 * Base for background cloud tasks. It holds the context, user agent, cancel and stop flags and the
 * Future of the running work, and it wraps each request attempt in a retry loop. Subclasses
 * implement execute and call runRequest, executeRequestNoAuth, executeRequest2 or
 * executeRequestWifiOnly. These differ only in the flags passed to executeWithNetworkControl:
 * whether Wi-Fi is required, whether to wait for a data network, and whether to wait for
 * re-authorization. beforeExecute gates running, and executeAsync runs the task on a new thread.
 * cancel sets the flag and interrupts any Future given through setFuture. Logging helpers prefix
 * messages with the instance hash and do nothing while logDisabled is set.
 */
package ru.pelraro.cloud.service.network.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.io.EOFException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.pelraro.cloud.net.exceptions.CancelException;
import ru.pelraro.cloud.net.exceptions.ClientMustBeUpdatedException;
import ru.pelraro.cloud.net.exceptions.CloudAuthenticationException;
import ru.pelraro.cloud.net.exceptions.NetworkException;
import ru.pelraro.cloud.net.exceptions.NoNetworkException;
import ru.pelraro.cloud.net.exceptions.RequestException;
import ru.pelraro.cloud.net.exceptions.VersionConflictException;
import ru.pelraro.cloud.net.exceptions.WrongNetworkTypeException;
import ru.pelraro.cloud.service.appevents.AppEventsController;
import ru.pelraro.cloud.service.events.EmptyEvent2;
import ru.pelraro.cloud.service.events.ProgressEvent2;
import ru.pelraro.cloud.service.network.TaskQueue;
import ru.pelraro.cloud.utils.AuthorizationWaiter;
import ru.pelraro.cloud.utils.ConnectivityLooker;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.UserAgentProvider;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

public abstract class NetworkTask implements CancellableTask, NetworkRequestExecutor {
    /**
     * Raw cancel flag. Subclasses pass its get method to request executors as the cancel check.
     */
    protected final AtomicBoolean isCancelled = new AtomicBoolean();
    public final UserAgentProvider userAgentProvider;
    public Exception exception;
    /**
     * Set by subclasses once their work has succeeded, and read through isSucceeded.
     */
    public boolean succeeded;
    public Future<?> future;
    /**
     * Passed to ConnectivityLooker while this task waits for a data network.
     */
    TaskQueue.TaskQueueListener listener;
    boolean paused;
    protected final Context context;
    protected final ConnectivityManager connectivityManager;
    /**
     * Set only by stop(); isCancelled() does not read it.
     */
    protected final AtomicBoolean stopped = new AtomicBoolean();
    protected boolean keepRepeating = true;
    /**
     * Hex hash of this instance, for example "[1b6d3586] ". The prefixed helpers put it in front
     * of log lines so lines from tasks running in parallel can be grouped.
     */
    private final String logPrefix = "[" + Integer.toHexString(hashCode()) + "] ";
    private boolean logDisabled = false;

    /**
     * Private and always throwing, so every subclass must go through the Context constructor.
     */
    private NetworkTask() {
        throw new IllegalArgumentException();
    }

    public NetworkTask(Context context, UserAgentProvider userAgentProvider) {
        this.context = context;
        this.userAgentProvider = userAgentProvider;
        // The ConnectivityManager is fetched once here and read on every attempt in
        // executeWithNetworkControl.
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private String prefixedLog(String log) {
        return logPrefix + log;
    }

    private String prefixedTag(String tag) {
        return logPrefix + tag;
    }

    private String prefixedCall(String call) {
        return logPrefix + call;
    }

    private String prefixedMessage(String m) {
        return logPrefix + m;
    }

    private void logDebug(String m) {
        if (!logDisabled) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> prefixedMessage(m));
        }
    }

    @Override
    public abstract void execute() throws CancelException;

    /**
     * Delegates the waiting to ConnectivityLooker. The returned flag decides whether a repeated
     * NetworkException is retried in executeWithNetworkControl.
     */
    private boolean checkDataNetwork() throws InterruptedException {
        return ConnectivityLooker.getInstance().sleepWhileNetworkIsNotAvailable(context, listener);
    }

    /**
     * Used by executeAsync. A CancelException from execute is only logged, so the thread ends
     * quietly on cancel.
     */
    private void runSafely() {
        try {
            execute();
        } catch (CancelException ignore) {
            CloudLoggerForJ.cLogT(getClass().getName(), ignore::toString);
        }
    }

    protected void logTiming(String log) {
        if (!logDisabled) {
            CloudLogger.logDebug("", getClass(), true, () -> prefixedLog(log));
        }
    }

    protected void logCrV(Exception ex) {
        if (!logDisabled) {
            CloudLogger.logDebug("", null, false, ex::toString);
        }
    }

    protected void logWithClass(Class<?> clazz, String tag) {
        if (!logDisabled) {
            CloudLogger.cLogT("", clazz, true, () -> prefixedCall(tag));
        }
    }

    protected void logError(Throwable t) {
        if (!logDisabled) {
            CloudLogger.logDebug("", null, false, t::toString);
        }
    }

    void stopRepeating() {
        keepRepeating = false;
    }

    /**
     * Only sets stopped; it neither sets the cancel flag nor cancels the Future.
     */
    public void stop() {
        CloudLogger.cLogT("", getClass(), true, () -> "[WORKER] stop");
        stopped.set(true);
    }

    /**
     * No Wi-Fi rule and no network wait, so a NetworkException or a missing network fails at once.
     * Authentication failures still wait for re-authorization and retry.
     */
    @Override
    public <T> T runRequest(NetworkRequestIterationInterface<T> request) throws Exception {
        return executeWithNetworkControl(request, false, false, true);
    }

    /**
     * The task runs only while Preferences does not block task execution. Subclasses override this
     * and call super first.
     */
    public boolean beforeExecute() {
        return !Preferences.getInstance().isTaskExecutionBlocked();
    }

    /**
     * Returns false when no Future has been set, although the flag is still set. Passing true
     * interrupts the thread that runs the Future.
     */
    @Override
    public boolean cancel() {
        CloudLogger.cLogT("", getClass(), true, () -> "[WORKER] cancel");
        isCancelled.set(true);
        Future<?> future = this.future;
        return future != null && future.cancel(true);
    }

    @Override
    public void setCompletionListener(TaskQueue.TaskQueueListener listener) {
        this.listener = listener;
    }

    /**
     * Starts no thread when beforeExecute returns false.
     */
    public void executeAsync() {
        if (beforeExecute()) {
            new Thread(this::runSafely).start();
        }
    }

    /**
     * All three flags are off, so network, authentication and missing-network errors are thrown on
     * the first attempt. Version conflicts and up to two EOFExceptions are still retried.
     */
    public <T> T executeRequestNoAuth(NetworkRequestIterationInterface<T> r) throws Exception {
        return executeWithNetworkControl(r, false, false, false);
    }

    @Override
    public void setFuture(Future<?> future) {
        this.future = future;
    }

    /**
     * The non-short-circuit OR also reports true while task execution is blocked, which matches
     * the beforeExecute check.
     */
    @Override
    public final boolean isCancelled() {
        return isCancelled.get() | Preferences.getInstance().isTaskExecutionBlocked();
    }

    /**
     * False until a Future is set. After that, Future.isDone counts normal completion, an
     * exception and cancellation as done.
     */
    @Override
    public final boolean isCompleted() {
        Future<?> future = this.future;
        return future != null && future.isDone();
    }

    protected void logCrV(String m) {
        if (!logDisabled) {
            CloudLogger.cLogT("", getClass(), true, () -> prefixedTag(m));
        }
    }

    /**
     * Waits for a data network and for re-authorization, and accepts any network type.
     */
    public <T> T executeRequest2(NetworkRequestIterationInterface<T> r) throws Exception {
        return executeRequestWifiOnly(r, false);
    }

    public <T> T executeRequestWifiOnly(NetworkRequestIterationInterface<T> r, boolean wifi) throws Exception {
        return executeWithNetworkControl(r, wifi, true, true);
    }

    /**
     * Calls r until it returns and retries according to the exception type. Each pass first waits
     * for authorization if the previous pass asked for it, then optionally waits for a data
     * network. An attempt needs an active network. The loop condition ends the loop only through
     * the authorization limit; every other outcome is a return or a throw.
     */
    public <T> T executeWithNetworkControl(NetworkRequestIterationInterface<T> r,
                                           boolean wifiOnly,
                                           boolean checkNetwork,
                                           boolean waitAuth) throws Exception {
        int authorizationExceptionCounter = 0;
        boolean repeat = false;
        boolean waitAuthParam = false;
        boolean isDataNetworkAvailable = false;
        int eofExceptionCount = 0;
        do {
            // Set by an authentication failure on the previous pass and cleared once authorization
            // completes, so authorization is requested once per failure.
            if (waitAuthParam) {
                logCrV("NetworkTask:executeRequestWithNetworkControl wait authorization...");
                AuthorizationWaiter.getInstance().requestAuthorizationAndWait(r.getClass().getCanonicalName());
                logCrV("NetworkTask:executeRequestWithNetworkControl authorization completed!");
                waitAuthParam = false;
            }
            logDebug("NetworkTask:executeRequestWithNetworkControl check that data network is available...");
            // Without checkNetwork, isDataNetworkAvailable stays false.
            if (checkNetwork) {
                isDataNetworkAvailable = checkDataNetwork();
            }
            logDebug("NetworkTask:executeRequestWithNetworkControl Data network is available!!!");
            NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
            if (ni != null) {
                boolean checkWifiNetwork = (ni.getType() == ConnectivityManager.TYPE_WIFI);
                logDebug("NetworkTask:executeRequestWithNetworkControl wifiOnly= " + wifiOnly);
                // Checked on every attempt, so a switch to mobile data between retries also fails
                // a Wi-Fi-only request.
                if (wifiOnly && !checkWifiNetwork) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl this upload task need Wi-Fi only!!!");
                    throw new WrongNetworkTypeException("Wi-Fi network is required!!!");
                }
                try {
                    logDebug("NetworkTask:executeRequestWithNetworkControl request.requestIteration()");
                    // elapsedRealtime is monotonic, so a clock change cannot distort the timing.
                    // For example, 1500 then 1620 logs "task took 120 ms". Only successful
                    // attempts are timed.
                    long t = SystemClock.elapsedRealtime();
                    T res = r.requestIteration();
                    long t1 = SystemClock.elapsedRealtime();
                    logTiming("task took " + (t1 - t) + " ms");
                    return res;
                } catch (NetworkException e) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl NetworkException " + e);
                    CloudLogger.logDebug("", null, false, e::toString);
                    if (e.originalException != null) {
                        CloudLoggerForJ.cLogT(getClass().getName(), () -> e.originalException.toString());
                    }
                    // On the first pass repeat is still false, so a NetworkException always
                    // retries once. On later passes it retries only when checkDataNetwork returned
                    // true on that pass. For example, a network error after a version conflict,
                    // with the check returning false, is rethrown.
                    if (!checkNetwork) {
                        logCrV("NetworkTask:executeRequestWithNetworkControl NetworkException repeatIfNetworkError is false! Throw exception" + e);
                        throw e;
                    } else {
                        logCrV("NetworkTask:executeRequestWithNetworkControl NetworkException repeatIfNetworkError repeat=" + repeat);
                        logCrV("NetworkTask:executeRequestWithNetworkControl NetworkException repeatIfNetworkError trueSlept=" + isDataNetworkAvailable);
                        if (repeat && !isDataNetworkAvailable) {
                            logCrV("NetworkTask:executeRequestWithNetworkControl NetworkException throw!");
                            throw e;
                        }
                        // в следующую итерацию, всячески ожидая появления сети
                        logCrV("NetworkTask:executeRequestWithNetworkControl NetworkException set repeat true");
                        repeat = true;
                    }
                } catch (ClientMustBeUpdatedException e) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl ClientMustBeUpdatedException");
                    AppEventsController.publishAppEvent(new EmptyEvent2());
                    // Publishes the update event and rethrows, since a retry cannot succeed
                    // until the client is updated.
                    throw e;
                } catch (VersionConflictException e) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl VersionConflictException");
                    CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                    repeat = true;
                } catch (CloudAuthenticationException e) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl AuthenticationException");
                    // The failure is counted toward the limit of ten, and the next pass requests
                    // authorization before trying again.
                    if (waitAuth) {
                        authorizationExceptionCounter++;
                        waitAuthParam = true;
                        // в следующую итерацию после авторизации
                        repeat = true;
                    } else throw e;
                } catch (RequestException e) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl RequestException " + e.statusCode);
                    CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                    // Only a 403 with waitAuth leaves this switch. Every other status is thrown,
                    // and a 400 is first wrapped in a new RequestException.
                    switch (e.statusCode) {
                        case 200:
                            // особый код протокола: клиенту нужно обновиться
                            if (e.CE_CODE == 250) {
                                logCrV("NetworkTask:executeRequestWithNetworkControl RequestException 200 NeedUpdate");
                                AppEventsController.publishAppEvent(new EmptyEvent2());
                            }
                            throw e; // в иных случаях ошибку 200 отдаем как есть не пытаемся перепроверять!
                        case 403:
                            // A 403 is handled like an authentication failure: counted, then
                            // followed by an authorization wait.
                            if (waitAuth) {
                                authorizationExceptionCounter++;
                                repeat = true;
                                waitAuthParam = true;
                            } else throw e;
                            break;
                        case 400:
                            throw new RequestException(e);
                        case 401:
                            // Publishes the event and rethrows the 401.
                            AppEventsController.publishAppEvent(new ProgressEvent2());
                            throw e;
                        default:
                            throw e;
                    }
                    if (repeat && !waitAuthParam) {
                        // если не ожидаем авторизации, сбрасываем счетчик исключений
                        authorizationExceptionCounter = 0;
                    }
                    // In a do-while, continue jumps straight to the loop condition; the 403 path
                    // has already set repeat.
                    continue;
                } catch (EOFException e) {
                    CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                    // EOFExceptions are counted across the whole call: the first two retry and the
                    // third is rethrown.
                    eofExceptionCount++;
                    if (eofExceptionCount >= 3) {
                        throw e;
                    }
                } catch (Exception e) {
                    logCrV("NetworkTask:executeRequestWithNetworkControl Exception " + e);
                    CloudLoggerForJ.cLogT(getClass().getName(), e::toString);
                    throw e;
                }
            } else {
                logCrV("NetworkTask:executeRequestWithNetworkControl ***** No active network!!! *****");
                // With no active network the request is not attempted. Without checkNetwork this
                // throws; with it, another pass waits for the network again.
                if (!checkNetwork) {
                    throw new NoNetworkException("No data network!");
                }
            }
            // Every pass that neither returned nor threw repeats.
            repeat = true;
        } while (repeat && (!waitAuthParam || waitAuthParam && authorizationExceptionCounter < 10));
        if (waitAuthParam) {
            // Reported as a 403 because the authorization limit ended the loop.
            throw new RequestException("Illegal request state ", 403, 0);
        } else {
            throw new RequestException("Illegal request state ", 0, 0);
        }
    }

    public boolean isSucceeded() {
        return succeeded;
    }
}
