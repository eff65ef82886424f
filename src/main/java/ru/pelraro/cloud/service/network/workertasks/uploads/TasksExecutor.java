/*
 * Runs one network request object through a retry loop and returns the first result its
 * requestIteration call yields. The four public wrappers only fix three flags for
 * executeRequestWithNetworkControl: whether Wi-Fi is required, whether a network failure or a
 * missing network is retried, and whether an authorization failure waits for re-authorization and
 * then retries. Each pass re-reads the active network, runs the request, and turns any exception
 * into a retry, an app event or a rethrow. Separate counters bound the network, end-of-stream and
 * authorization retries.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.io.EOFException;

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
import ru.pelraro.cloud.service.network.tasks.NetworkRequestIterationInterface;
import ru.pelraro.cloud.utils.AuthorizationWaiter;

import vk.team.cloud.logger.facade.CloudLogger;

public class TasksExecutor {


    private TasksExecutor() {
    }

    /**
     * No network retries, so a NetworkException or a missing network fails at once; authorization
     * failures still wait and retry.
     */
    public static <T> T executeRequest(Context context,
                                       NetworkRequestIterationInterface<T> request) throws Exception {

        return executeRequestWithNetworkControl(context, request,false,false, true);
    }

    /**
     * Accepts any connection type, with network retries and authorization waits both on.
     */
    public static <T> T executeRequestWithRetry(Context context,
                                                NetworkRequestIterationInterface<T> request) throws Exception {
        return executeRequestWithWifiFlag(context, request, false);
    }

    /**
     * All flags are off, so authorization failures are rethrown; version conflicts and
     * EOFException can still repeat the request.
     */
    public static <T> T executeRequestNoAuth(Context context,
                                             NetworkRequestIterationInterface<T> request) throws Exception {

        return executeRequestWithNetworkControl(context, request,false,false, false);
    }

    /**
     * Network and authorization retries are on; wifiOnly decides whether a non-Wi-Fi network is
     * refused.
     */
    public static <T> T executeRequestWithWifiFlag(Context context,
                                                   NetworkRequestIterationInterface<T> request, boolean wifiOnly) throws Exception {
        return executeRequestWithNetworkControl(context, request,wifiOnly,true, true);
    }

    /**
     * Network failures and a missing network share networkRetryCount, and retrying stops once it
     * reaches 3. With retries on, the request gets at most four attempts, run back to back with no
     * delay. Each authorization failure bumps AuthorizationRetryCount; the tenth ends the loop,
     * after nine waits, with a 403 RequestException.
     */
    public static <T> T executeRequestWithNetworkControl(Context context,
                                                         NetworkRequestIterationInterface<T> request,
                                                         boolean wifiOnly,
                                                         boolean repeatIfNetworkError,
                                                         boolean repeatRequestIfAuthorizationFail) throws Exception {

        // The active network is read from this on every pass, so each retry sees the current
        // connection.
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Once set it stays true; only the 200 branch with CE_CODE 250 clears it.
        boolean repeat = false;

        boolean weNeedAuthorization = false;
        int AuthorizationRetryCount = 0;
        int networkRetryCount = 0;
        int eofRetryCount = 0;

        do {
            if (weNeedAuthorization) {
                logInfo("NetworkTask:executeRequestWithNetworkControl wait authorization...");

                // Passes the request's class name; the next attempt starts once this call returns.
                AuthorizationWaiter.getInstance().requestAuthorizationAndWait(request.getClass().getCanonicalName());

                logInfo("NetworkTask:executeRequestWithNetworkControl authorization completed!");
                weNeedAuthorization = false;
            }

            logDebug("NetworkTask:executeRequestWithNetworkControl Data network is available!!!");

            // A null active network counts as a network error: it shares the networkRetryCount
            // budget, or fails at once when retries are off.
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                final int currentNetworkType = info.getType();
                final boolean isCurrentNetworkIsWifi = (currentNetworkType == ConnectivityManager.TYPE_WIFI);

                logDebug("NetworkTask:executeRequestWithNetworkControl wifiOnly= " + wifiOnly);

                // Checked before every attempt and thrown outside the try, so no catch below sees
                // it and it is never retried.
                if (wifiOnly && !isCurrentNetworkIsWifi) {
                    logInfo("NetworkTask:executeRequestWithNetworkControl this upload task need Wi-Fi only!!!");
                    throw new WrongNetworkTypeException("Wi-Fi network is required!!!");
                }

                try {
                    logDebug("NetworkTask:executeRequestWithNetworkControl request.requestIteration()");
                    // elapsedRealtime is monotonic, so changes to the wall clock do not skew the
                    // logged duration.
                    long executionStartTime = SystemClock.elapsedRealtime();
                    final T result = request.requestIteration();
                    logTaskTime("task took " + (SystemClock.elapsedRealtime() - executionStartTime) + " ms");

                    return result;
                } catch (NetworkException ex) {
                    logInfo("NetworkTask:executeRequestWithNetworkControl NetworkException " + ex);
                    CloudLogger.logDebug("", null, false, () -> ex.toString());

                    // The wrapped cause, when present, is logged as its own entry.
                    Exception orEx = ex.originalException;
                    if (orEx != null) {
                        CloudLogger.logDebug("", null, false, orEx::toString);
                    }

                    // Example: failures at counts 0, 1 and 2 each bump the count and repeat; the
                    // next failure sees 3 and is rethrown.
                    if (repeatIfNetworkError && networkRetryCount < 3) {
                        logInfo("NetworkTask:executeRequestWithNetworkControl NetworkException repeatIfNetworkError repeat=" + repeat);
                        repeat = true;
                        logInfo("NetworkTask:executeRequestWithNetworkControl NetworkException set repeat true");
                        networkRetryCount++;
                    } else {
                        logInfo("NetworkTask:executeRequestWithNetworkControl NetworkException repeatIfNetworkError is false! Throw exception" + ex);

                        throw ex;
                    }
                } catch (ClientMustBeUpdatedException ex) {
                    // попросить обновить клиент
                    logInfo("NetworkTask:executeRequestWithNetworkControl ClientMustBeUpdatedException");
                    // Rethrown after the update event is published.
                    AppEventsController.publishAppEvent(new EmptyEvent2());
                    throw ex;
                } catch (VersionConflictException ex) {
                    logInfo("NetworkTask:executeRequestWithNetworkControl VersionConflictException");
                    CloudLogger.logDebug("", null, false, () -> ex.toString());
                    // Retried at once; no counter limits this case.
                    repeat = true;
                } catch (CloudAuthenticationException ex) {
                    logInfo("NetworkTask:executeRequestWithNetworkControl AuthenticationException");
                    // Handled like a 403 RequestException: counted and marked for
                    // re-authorization, or rethrown when those retries are off.
                    if (repeatRequestIfAuthorizationFail) {
                        AuthorizationRetryCount++;
                        repeat = true;
                        weNeedAuthorization = true;
                    } else {
                        throw ex;
                    }
                } catch (RequestException ex) {
                    logInfo("NetworkTask:executeRequestWithNetworkControl RequestException " + ex.statusCode);
                    CloudLogger.logDebug("", null, false, () -> ex.toString());
                    // Only 200 with CE_CODE 250, and 403 with authorization retries on, stay in
                    // the loop; every other status throws.
                    switch (ex.statusCode) {
                        case 200: {
                            // Clearing repeat ends the loop, so the method publishes the event and
                            // then throws the status-0 RequestException at the bottom instead of
                            // returning.
                            if (ex.CE_CODE == 250) {
                                logInfo("NetworkTask:executeRequestWithNetworkControl RequestException 200 NeedUpdate");
                                AppEventsController.publishAppEvent(new EmptyEvent2());
                                repeat = false;
                            } else {
                                throw ex;
                            }
                            break;
                        }
                        case 400: {
                            // A new RequestException built from ex is thrown, not ex itself.
                            throw new RequestException(ex);
                        }
                        case 401: {
                            AppEventsController.publishAppEvent(new ProgressEvent2());
                            throw ex;
                        }
                        case 403: {
                            if (repeatRequestIfAuthorizationFail) {
                                AuthorizationRetryCount++;
                                repeat = true;
                                weNeedAuthorization = true;
                            } else {
                                throw ex;
                            }
                            break;
                        }
                        default: {
                            throw ex;
                        }
                    }

                    if (repeat && !weNeedAuthorization) {
                        AuthorizationRetryCount = 0;
                    }
                } catch (EOFException e) {
                    CloudLogger.logDebug("", null, false, () -> e.toString());
                    // The count is bumped before the check, so the third EOFException is rethrown:
                    // three attempts at most.
                    eofRetryCount++;
                    if (eofRetryCount >= 3) {
                        throw e;
                    }
                    repeat = true;
                } catch (Exception ex) {
                    logInfo("NetworkTask:executeRequestWithNetworkControl Exception " + ex);
                    CloudLogger.logDebug("", null, false, () -> ex.toString());
                    throw ex;
                }

            } else {
                logInfo("NetworkTask:executeRequestWithNetworkControl ***** No active network!!! *****");
                if (repeatIfNetworkError && networkRetryCount < 3) {
                    networkRetryCount++;
                    repeat = true;
                } else {
                    throw new NoNetworkException("No data network!");
                }
            }
        } while ((repeat && (!weNeedAuthorization || (weNeedAuthorization && AuthorizationRetryCount < 10))));


        // Reached only when the loop ends without a result: the authorization limit gives status
        // 403, and the CE_CODE 250 branch gives status 0.
        if (weNeedAuthorization) {
            throw new RequestException("Illegal request state ", 403, 0);
        }

        throw new RequestException("Illegal request state ", 0, 0);

    }

    /**
     * When true, the three log helpers below log nothing.
     */
    private static boolean loggingDisabled;

    protected static void logTaskTime(String message) {
        if (!loggingDisabled) {
            CloudLogger.logDebug("", TasksExecutor.class, true, () -> "[TEXEC] " + message);
        }
    }

    protected static void logInfo(String message) {
        if (!loggingDisabled) {
            CloudLogger.cLogT("", TasksExecutor.class, true, () -> "[TEXEC] " + message);
        }
    }

    private static void logDebug(String message) {
        if (!loggingDisabled) {
            CloudLogger.cLogT("", TasksExecutor.class, true, () -> "[TEXEC] " + message);
        }
    }
}
