package app.logging.shutdown;

import ch.qos.logback.core.Context;
import ch.qos.logback.core.ContextBase;

import ch.qos.logback.core.spi.d_2;
import ch.qos.logback.core.spi.e_2;

/**
 * Base for shutdown hooks that stop the logging context.
 */
public abstract class ContextShutdownHook extends e_2 implements Runnable, d_2 {

    protected void stop() {
        M("Logback context being closed via shutdown hook");
        Context context = Q();
        // Only contexts of the LoggingContextBase type are stopped; any other context is left
        // running.
        if (context instanceof ContextBase) {
            ContextBase contextBase = (ContextBase) context;
            contextBase.stop();
        }
    }
}
