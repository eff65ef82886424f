/*
 * Holds one process-wide AtomicBoolean flag, which stays false until some caller sets it.
 */
package app.welritec.flags;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ProcessingFlags {
    public static final AtomicBoolean isProcessing = new AtomicBoolean(false);
}
