/*
 * Log handler that writes events to Android's logcat under each event's tag, with the thread name
 * added through LogMessageComposer. Events with a throwable log the throwable's message and pass
 * the throwable itself, so the stack trace is printed. Only the I, W and E levels are written
 * here.
 */
package ru.pelraro.util.log;

public class AdbLogHandler extends LevelConstrainedLogHandler {

    /**
     * Static, so one composer is shared by every handler instance.
     */
    private static final LogMessageComposer LOG_MESSAGE_COMPOSER = new LogMessageComposer();

    /**
     * Package-private, so only code in this package creates it.
     */
    AdbLogHandler(Level maxLogLevel) {
        super(maxLogLevel);
    }

    @Override
    protected void onLog(Event event) {
        String tag = event.getTag();
        Throwable throwable = event.getThrowable();
        if (throwable == null) {
            String logMessage = LOG_MESSAGE_COMPOSER.composeLogMessage(event.getEmitterThreadName(), event.getMessage());
            switch (event.getLevel()) {
                case I:
                    android.util.Log.i(tag, logMessage);
                    break;
                case W:
                    android.util.Log.w(tag, logMessage);
                    break;
                case E:
                    android.util.Log.e(tag, logMessage);
                    break;
                // Any other level is dropped without output.
                default:
                    break;
            }
        } else {
            // Uses getThrowableMessage instead of getMessage.
            String logMessage = LOG_MESSAGE_COMPOSER.composeLogMessage(event.getEmitterThreadName(), event.getThrowableMessage());
            switch (event.getLevel()) {
                case I:
                    android.util.Log.i(tag, logMessage, throwable);
                    break;
                case W:
                    android.util.Log.w(tag, logMessage, throwable);
                    break;
                case E:
                    android.util.Log.e(tag, logMessage, throwable);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void commit() {
        //do nothing
    }
}
