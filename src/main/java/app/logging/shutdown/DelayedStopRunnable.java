/*
 * Logback shutdown hook that can sleep for a configurable delay and then stops the context through
 * the inherited stop.
 */
package app.logging.shutdown;

import ch.qos.logback.core.util.Duration;

public class DelayedStopRunnable extends ContextShutdownHook {

    public static final Duration DEFAULT_DELAY = Duration.buildByMilliseconds(0.0d);

    private Duration delay = DEFAULT_DELAY;

    public DelayedStopRunnable() {
    }

    public void setDelay(Duration delay) {
        this.delay = delay;
    }

    @Override
    public void run() {
        // With the default zero delay no sleep happens. An interrupted sleep still goes on to stop
        // the context.
        if (this.delay.getMilliseconds() > 0) {
            addInfo("Sleeping for " + this.delay);
            try {
                Thread.sleep(this.delay.getMilliseconds());
            } catch (InterruptedException unused) {
            }
        }
        super.stop();
    }
}
