/*
 * A process-wide singleton that lets threads block until authorization finishes. The first caller
 * of requestAuthorizationAndWait opens the given folder to start authorization. Later callers only
 * wait, because authRequested stays true until notifyAuthCompleted clears it and signals every
 * waiter. Both methods hold the same ReentrantLock, and await releases that lock while the thread
 * is blocked.
 */
package ru.pelraro.cloud.utils;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ru.pelraro.cloud.service.CloudServiceHelper;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class AuthorizationWaiter {
    private static volatile AuthorizationWaiter instance;
    private final Lock lock;
    private final Condition condition;
    /**
     * Guarded by lock. It is true between the first request and the next completion, so the folder
     * opens once per round however many threads ask.
     */
    private boolean authRequested;

    private AuthorizationWaiter() {
        authRequested = false;
        lock = new ReentrantLock();
        condition = lock.newCondition();
    }

    public static AuthorizationWaiter getInstance() {
        AuthorizationWaiter result = instance;
        if (result == null) {
            synchronized (AuthorizationWaiter.class) {
                result = instance;
                if (result == null) {
                    instance = result = new AuthorizationWaiter();
                }
            }
        }
        return result;
    }

    private String notifyAuthTag() {
        return hashCode() + " notifyAuthCompleted";
    }

    private String requestAuthTag() {
        return hashCode() + " requestAuthorizationAndWait";
    }

    private String waitCompletedTag() {
        return hashCode() + " requestAuthorizationAndWait wait completed";
    }

    public void notifyAuthCompleted() {
        lock.lock();
        CloudLoggerForJ.cLogT(getClass().getName(), this::notifyAuthTag);
        try {
            authRequested = false;
            condition.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void requestAuthorizationAndWait(String folder) throws InterruptedException {
        lock.lock();
        CloudLoggerForJ.cLogT(getClass().getName(), this::requestAuthTag);
        try {
            if (!authRequested) {
                authRequested = true;
                CloudServiceHelper.openFolder(folder);
            }
            // Returns after a signal, or throws InterruptedException on interrupt. In both cases
            // the finally still logs and unlocks.
            condition.await();
        } finally {
            CloudLoggerForJ.cLogT(getClass().getName(), this::waitCompletedTag);
            lock.unlock();
        }
    }
}
