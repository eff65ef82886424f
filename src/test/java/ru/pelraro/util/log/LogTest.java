/*
 * JUnit tests for Log. Before each test, a recording handler is installed, and its records are
 * later compared with expected tag and message pairs. The recorder reduces each Event to a
 * TestEvent holding only tag and message. The tag is cut at its first "@" and "@identity" is
 * appended. Each check calls Log.commit() first, then looks for the expected events.
 */
package ru.pelraro.util.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.Assert;
import junit.framework.TestCase;

public class LogTest extends TestCase {
    public static final String MAIL_APPLICATION_IDENTITY = "MailApplication@identity";
    private TestableLogHandler mLogHandler;

    private static class TestEvent {
        private final String mMsg;
        private final String mTag;

        private String excludeIdentity(String str) {
            // 64 is the char code of "@", so "Tag@abc" becomes "Tag@identity", and a tag without
            // "@" is kept unchanged.
            return str.contains("@") ? str.substring(0, str.indexOf(64)) + "@identity" : str;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            TestEvent testEvent = (TestEvent) obj;
            // Null-safe comparison of tag and message; hashCode combines the same fields as tag
            // hash times 31 plus message hash.
            if (this.mTag == null ? testEvent.mTag != null : !this.mTag.equals(testEvent.mTag)) {
                return false;
            }
            if (this.mMsg != null) {
                if (this.mMsg.equals(testEvent.mMsg)) {
                    return true;
                }
            } else if (testEvent.mMsg == null) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = 0;
            int hashCode = (this.mTag != null ? this.mTag.hashCode() : 0) * 31;
            if (this.mMsg != null) {
                i = this.mMsg.hashCode();
            }
            return hashCode + i;
        }

        public String toString() {
            return "{tag:" + this.mTag + ", msg:" + this.mMsg + "}";
        }

        private TestEvent(String tag, String msg) {
            this.mTag = excludeIdentity(tag);
            this.mMsg = msg;
        }
    }

    private class TestableLogHandler implements LogHandler {
        private final List<TestEvent> mEvents;

        private TestableLogHandler() {
            this.mEvents = new ArrayList<>();
        }

        public void assertEventsLogged(TestEvent... testEvents) {
            Log.commit();
            // containsAll ignores order and duplicates, and extra recorded events do not fail the
            // check.
            synchronized (this.mEvents) {
                Assert.assertTrue(this.mEvents.containsAll(Arrays.asList(testEvents)));
            }
        }

        void clear() {
            this.mEvents.clear();
        }

        public void commit() {
        }

        /**
         * Locks the same list that assertEventsLogged locks.
         */
        public void log(Event event) {
            synchronized (this.mEvents) {
                this.mEvents.add(new TestEvent(event.getTag(), event.getMessage()));
            }
        }
    }

    private TestEvent event(String tag, String msg) {
        return new TestEvent(tag, msg);
    }

    private String generateLogMsg(int size) {
        int i;
        StringBuilder builder = new StringBuilder(size);
        for (i = 0; i < size; i += 1) {
            // Writes "a" through "y" in a repeating cycle of 25, since 97 is "a"; size 3 gives
            // "abc", and position 25 starts over at "a".
            builder.append((char) ((i % 25) + 97));
        }
        return builder.toString();
    }

    public void setUp() throws Exception {
        super.setUp();
        this.mLogHandler = new TestableLogHandler();
        // Installs a fresh recorder as the only entry of the handler list.
        Log.setHandlers(Collections.singletonList(this.mLogHandler));
    }

    public void testAddHandler() {
        String firstMsg = generateLogMsg(10);
        Log sSystemLog = Log.getLog(MAIL_APPLICATION_IDENTITY);
        sSystemLog.d(firstMsg);
        TestEvent firstEvent = event(MAIL_APPLICATION_IDENTITY, firstMsg);
        TestEvent[] testEventArr = new TestEvent[1];
        testEventArr[0] = firstEvent;
        this.mLogHandler.assertEventsLogged(testEventArr);
        String secondMsg = generateLogMsg(11);
        TestableLogHandler logHandler2 = new TestableLogHandler();
        // Later events are expected at both handlers, while the first handler still holds the
        // earlier event.
        Log.addHandler(logHandler2);
        sSystemLog.d(secondMsg);
        TestEvent secondEvent = event(MAIL_APPLICATION_IDENTITY, secondMsg);
        testEventArr = new TestEvent[2];
        testEventArr[0] = firstEvent;
        testEventArr[1] = secondEvent;
        sSystemLog.d(secondMsg);
        this.mLogHandler.assertEventsLogged(testEventArr);
        logHandler2.assertEventsLogged(secondEvent);
    }

    /**
     * 0x1940 is 6464 chars, and only the first 6400 are expected to be recorded.
     */
    public void testLogMessageExceedLimit() {
        Log systemLog = Log.getLog(MAIL_APPLICATION_IDENTITY);
        String testMsg = generateLogMsg(0x1940);
        systemLog.i(testMsg);
        TestEvent[] testEventArr = new TestEvent[1];
        testEventArr[0] = event(MAIL_APPLICATION_IDENTITY, testMsg.substring(0, 0x1900));
        this.mLogHandler.assertEventsLogged(testEventArr);
    }
}
