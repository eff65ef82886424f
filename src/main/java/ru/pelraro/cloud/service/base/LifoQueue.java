/*
 * Turns a blocking deque into a last-in-first-out queue: add, offer and put all go to putFirst, so
 * takers get the newest element first. Because the default constructor leaves capacity unbounded,
 * putFirst does not wait.
 */
package ru.pelraro.cloud.service.base;

import java.util.concurrent.LinkedBlockingDeque;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class LifoQueue<E> extends LinkedBlockingDeque<E> {

    private static final long serialVersionUID = 1560056071432445583L;

    @Override
    public boolean add(E o) {
        try {
            super.putFirst(o);
            return true;
        } catch (InterruptedException e) {
        }
        return false;
    }

    @Override
    public boolean offer(E o) {
        try {
            super.putFirst(o);
            return true;
        } catch (InterruptedException e) {
           CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
           return false;
        }
    }

    @Override
    public void put(E o) throws InterruptedException {
        super.putFirst(o);
    }
}
