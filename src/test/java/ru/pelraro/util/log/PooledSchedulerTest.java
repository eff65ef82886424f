/*
 * Tests PooledScheduler with an executor that runs each task on the calling thread. As a result,
 * handle() and the return to the pool have finished by the time schedule() returns. The tests
 * check three things: a scheduled DTO is handed out again, handle receives the data set on it, and
 * no more than POOL_SIZE idle units are kept.
 */
package ru.pelraro.util.log;

import android.test.suitebuilder.annotation.Suppress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import junit.framework.Assert;
import junit.framework.TestCase;

@Suppress
public class PooledSchedulerTest extends TestCase {
    private static final int POOL_SIZE = 10;

    private class Dto {
        private String mData;
        /**
         * The WorkUnit given by createDto; schedule() forwards to it, which is how a Dto gets
         * processed.
         */
        private final PooledScheduler.Schedulable mSchedulable;

        private Dto(PooledScheduler.Schedulable schedulable) {
            this.mSchedulable = schedulable;
        }

        public String getData() {
            return this.mData;
        }

        public void schedule() {
            this.mSchedulable.schedule();
        }

        public void setData(String data) {
            this.mData = data;
        }
    }

    private class ImmediateExecutor implements Executor {
        private ImmediateExecutor() {
        }

        public void execute(Runnable command) {
            // Runs inline, which makes the scheduler synchronous for these tests.
            command.run();
        }
    }

    private class TestableScheduler extends PooledScheduler<Dto> {
        private List<String> mHandledData;

        protected TestableScheduler() {
            super(new ImmediateExecutor(), PooledSchedulerTest.POOL_SIZE);
            this.mHandledData = new ArrayList<>();
        }

        protected Dto createDto(PooledScheduler.Schedulable schedulable) {
            return new Dto(schedulable);
        }

        protected void handle(Dto dto) {
            this.mHandledData.add(dto.getData());
        }

        public void assertDataHandled(String... expected) {
            Assert.assertEquals(new ArrayList<>(Arrays.asList(expected)), this.mHandledData);
        }
    }

    public void testDtoReused() {
        PooledScheduler<Dto> pooledScheduler = new TestableScheduler();
        Dto dto1 = (Dto) pooledScheduler.obtain();
        dto1.schedule();
        // The schedule above already returned the unit to the pool, so obtain() gives back the
        // same Dto.
        assertSame(dto1, pooledScheduler.obtain());
    }

    public void testGotRightData() {
        TestableScheduler pooledScheduler = new TestableScheduler();
        Dto dto = (Dto) pooledScheduler.obtain();
        dto.setData("data");
        dto.schedule();
        pooledScheduler.assertDataHandled("data");
    }

    /**
     * Eleven distinct Dtos are obtained. Releasing the first ten fills the pool to POOL_SIZE, so
     * the extra one is dropped, and the next ten obtains all come from the set.
     */
    public void testPoolLimit() {
        PooledScheduler<Dto> pooledScheduler = new TestableScheduler();
        Set<Dto> dtos = new HashSet<>();
        for (int i = 0; i < POOL_SIZE; i += 1) {
            dtos.add(pooledScheduler.obtain());
        }
        Dto one_extra = (Dto) pooledScheduler.obtain();
        for (Dto o : dtos) {
            o.schedule();
        }
        one_extra.schedule();
        for (int i = 0; i < 10; i++) {
            assertTrue(dtos.contains(pooledScheduler.obtain()));
            assertNotSame(one_extra, dtos);
        }
    }

    public void testSyntax() {
        // Obtains and schedules with no data set; it passes as long as nothing throws.
        new TestableScheduler().obtain().schedule();
    }
}
