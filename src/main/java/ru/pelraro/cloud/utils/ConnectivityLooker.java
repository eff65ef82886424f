/*
 * Blocks a calling thread until the device reports a connected active network, using one
 * process-wide instance. sleepWhileNetworkIsNotAvailable checks connectivity while holding a lock.
 * If the device is offline, it registers a shared connectivity broadcast receiver through
 * acquireReceiver and waits on a condition that the receiver signals when a connected network
 * appears. A client counter lets several waiting threads share that one receiver, and
 * releaseReceiver unregisters it when the last waiter leaves. An optional TaskQueueListener is
 * told when the thread starts and stops waiting.
 */
package ru.pelraro.cloud.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.pelraro.cloud.service.network.TaskQueue;

import receivers.ReceiverRegistry;

import static vk.team.cloud.logger.facade.CloudLoggerForJ.cLogT;

public class ConnectivityLooker {
    /**
     * Guards the availability check and the await. The receiver must take this lock to signal, so
     * a signal cannot slip in between a waiter's check and its await.
     */
    private final Lock lock = new ReentrantLock();
    private final Condition connectedCondition = lock.newCondition();
    /**
     * Number of threads between acquireReceiver and releaseReceiver; the receiver stays registered
     * while this is above zero. It is changed only inside synchronized(this), so the count and the
     * receiver field change together.
     */
    private final AtomicInteger clientsCounter = new AtomicInteger(0);
    private static volatile ConnectivityLooker instance;
    /**
     * The single registered receiver, or null when no thread is waiting.
     */
    private BroadcastReceiver receiver;

    private ConnectivityLooker() {
    }

    /**
     * Double-checked lazy init; the field is volatile so a fully constructed instance is published,
     * and the synchronized inner check guarantees a single construction.
     */
    public static ConnectivityLooker getInstance() {
        if (instance == null) {
            synchronized (ConnectivityLooker.class) {
                if (instance == null) {
                    instance = new ConnectivityLooker();
                }
            }
        }
        return instance;
    }


    /**
     * Increments the client count and registers the receiver only for the first client; later
     * clients reuse the existing one. It is called while the caller already holds lock.
     */
    private void acquireReceiver(Context context) {
        synchronized (ConnectivityLooker.this) {
            int atomicWaitingForReceiver = clientsCounter.incrementAndGet();

            cLogT(getClass().getName(), () -> "incrementClientsCounter: atomicWaitingForReceiver = " + atomicWaitingForReceiver);

            if (receiver == null) {
                cLogT(getClass().getName(), () -> "incrementClientsCounter: register receiver");
                BroadcastReceiver netStateReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        cLogT(getClass().getName(), () -> "ConnectivityLooker:netStateReceiver onReceive " + intent.getExtras().toString());

                        // A broadcast that flags no connectivity wakes no one.
                        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                            cLogT(getClass().getName(), () -> "ConnectivityLooker:netStateReceiver onReceive network is NOT available");
                            return;
                        }

                        // Re-reads the active network instead of trusting the intent, and signals
                        // only when that network is connected; woken waiters still re-check for
                        // themselves.
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        if (netInfo != null && netInfo.isConnected()) {
                            cLogT(getClass().getName(), () -> "ConnectivityLooker:netStateReceiver onReceive network is available");
                            // signalAll needs the lock held, so it is taken around the signal;
                            // every waiter wakes and re-checks the network before returning.
                            lock.lock();
                            connectedCondition.signalAll();
                            lock.unlock();
                        }
                    }
                };
                // Registers on the application context rather than the caller's context. The
                // assignment inside the call also stores the receiver in the shared field.
                ReceiverRegistry.register(context.getApplicationContext(),
                        receiver = netStateReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    /**
     * Counterpart of acquireReceiver. For example, with two waiters the count goes 2 to 1
     * (receiver kept), then 1 to 0 (receiver unregistered and cleared), so a later acquire
     * registers a fresh one.
     */
    private void releaseReceiver(Context context) {
        synchronized (ConnectivityLooker.this) {
            int atomicWaitingForReceiver = clientsCounter.decrementAndGet();

            cLogT(getClass().getName(), () -> "decrementClientsCounter: atomicWaitingForReceiver = " + atomicWaitingForReceiver);

            if (atomicWaitingForReceiver == 0) {
                cLogT(getClass().getName(), () -> "decrementClientsCounter: unregister receiver");
                context.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    /**
     * Returns true only when an active network exists and is connected; a null active network
     * counts as unavailable.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Returns true if the thread had to wait and false if the network was already up. An
     * InterruptedException is logged and then rethrown.
     */
    public boolean sleepWhileNetworkIsNotAvailable(Context context,
                                                   TaskQueue.TaskQueueListener taskQueueListener) throws InterruptedException {
        boolean slept;

        cLogT(getClass().getName(), () -> "ConnectivityLooker:sleepWhileNetworkIsNotAvailable start");

        // Held from the first check through the wait loop; await releases it while blocked and
        // takes it again before returning.
        lock.lock();
        if (!isNetworkAvailable(context)) {

            cLogT(getClass().getName(), () -> "ConnectivityLooker:sleepWhileNetworkIsNotAvailable data network is not available");

            if (taskQueueListener != null) {
                taskQueueListener.waitInThread();
            }

            try {
                acquireReceiver(context);
                // Loops so that a spurious wakeup, or a signal that arrives while this thread's
                // own check still fails, sends the thread back to waiting.
                while (!isNetworkAvailable(context)) {
                    connectedCondition.await();
                }
                slept = true;
            } catch (InterruptedException e) {
                cLogT(getClass().getName(), () -> e.toString());
                throw e;
            } finally {
                // Runs on both success and interruption, so each waitInThread is matched by
                // resumeInThread and each acquireReceiver by releaseReceiver.
                if (taskQueueListener != null) {
                    taskQueueListener.resumeInThread();
                }

                lock.unlock();
                // Called after the lock is released; releaseReceiver synchronizes only on the
                // instance monitor.
                releaseReceiver(context);

                cLogT(getClass().getName(), () -> "ConnectivityLooker:sleepWhileNetworkIsNotAvailable exit");
            }
        } else {
            slept = false;

            cLogT(getClass().getName(), () -> "ConnectivityLooker:sleepWhileNetworkIsNotAvailable data network is available");

            // Fast path: nothing was registered, so only the lock needs releasing.
            lock.unlock();
        }

        return slept;
    }
}
