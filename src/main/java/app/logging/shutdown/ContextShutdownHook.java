/*
 * Base logback shutdown hook. Its stop logs an info status and then stops the context only when
 * that context is a ContextBase; other Context types keep running.
 */
package app.logging.shutdown;

import ch.qos.logback.core.Context;
import ch.qos.logback.core.ContextBase;

import ch.qos.logback.core.hook.ShutdownHook;
import ch.qos.logback.core.spi.ContextAwareBase;

public abstract class ContextShutdownHook extends ContextAwareBase implements Runnable, ShutdownHook {

    protected void stop() {
        addInfo("Logback context being closed via shutdown hook");
        Context context = getContext();
        if (context instanceof ContextBase) {
            ContextBase contextBase = (ContextBase) context;
            contextBase.stop();
        }
    }
}
