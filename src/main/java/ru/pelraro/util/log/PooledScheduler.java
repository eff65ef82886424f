/*
 * Recycles data objects that an Executor processes. obtain() polls an idle WorkUnit or builds a
 * new one and pairs it with a DTO from createDto. That WorkUnit is the DTO's Schedulable, so
 * schedule() runs handle(dto) on the executor and then returns the unit to the queue. At most
 * maxPoolSize idle units are kept. A handled DTO can be returned again by a later obtain(), so
 * callers must not keep using it.
 */
package ru.pelraro.util.log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public abstract class PooledScheduler<T> {
    private final Queue<WorkUnit> mPool = new ConcurrentLinkedQueue<>();
    private final int mPoolSize;
    private final Executor mService;

    public interface Schedulable {
        void schedule();
    }

    private class WorkUnit implements Runnable, Schedulable {
        private T mDto;

        private WorkUnit() {
        }

        public final void schedule() {
            PooledScheduler.this.mService.execute(this);
        }

        public void run() {
            PooledScheduler.this.handle(this.mDto);
            PooledScheduler.this.release(this);
        }
    }

    protected PooledScheduler(Executor dispathcer, int maxPoolSize) {
        this.mService = dispathcer;
        this.mPoolSize = maxPoolSize;
    }

    private void release(WorkUnit workUnit) {
        if (this.mPool.size() < this.mPoolSize) {
            this.mPool.offer(workUnit);
        }
    }

    public T obtain() {
        WorkUnit workUnit = this.mPool.poll();
        if (workUnit == null) {
            workUnit = new WorkUnit();
            workUnit.mDto = createDto(workUnit);
        }
        return workUnit.mDto;
    }

    protected abstract T createDto(Schedulable schedulable);

    protected abstract void handle(T t);
}
