package ru.pelraro.util.log;

import static org.junit.Assert.assertTrue;

import junit.framework.TestResult;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs the first commit's JUnit 3 tests LogTest and BenchmarkTest inside Robolectric's sandbox: they call
 * android.util.Log, Handler and Looper, which work only there. Surefire leaves out their direct runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE, application = Application.class)
public class LogTestsInSandboxTest {
    private static void run(Class<? extends junit.framework.TestCase> test) {
        TestResult result = TestRunner.run(new TestSuite(test));
        assertTrue(test.getSimpleName() + " failed", result.wasSuccessful());
    }

    @Test
    public void logTest() {
        run(LogTest.class);
    }

    @Test
    public void benchmarkTest() {
        run(BenchmarkTest.class);
    }
}
