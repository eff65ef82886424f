/*
 * Sends log4j events to Android logcat, choosing the Log method by the event's level: info, warn
 * and error go to Log.i, Log.w and Log.e, and fatal goes to Log.wtf. Each call takes its tag from
 * throwableLayout and its message from the main layout. When the event carries a throwable, it is
 * passed along as well.
 */
package log.android;

import android.util.Log;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;

public class AndroidLogAppender extends AppenderSkeleton {
  /**
   * Formats the logcat tag for each event; despite its name, append passes its output as the first
   * argument of every Log call.
   */
  protected Layout throwableLayout;

  public AndroidLogAppender() {
    // The default message layout writes the rendered message followed by a line separator.
    this(new PatternLayout("%m%n"));
  }

  public AndroidLogAppender(final Layout layout) {
    // The default tag layout %c renders the logger's category, so an event from logger "a.b.C" is
    // tagged "a.b.C".
    this(layout, new PatternLayout("%c"));
  }

  public AndroidLogAppender(final Layout layout, final Layout throwableLayout) {
    this.throwableLayout = throwableLayout;
    // AppenderSkeleton stores this layout; getLayout() returns it when append builds each message.
    setLayout(layout);
  }

  public Layout getThrowableLayout() {
    return throwableLayout;
  }

  @Override
  public void close() {
  }

  @Override
  public boolean requiresLayout() {
    return true;
  }

  @Override
  protected void append(final LoggingEvent event) {

    // TRACE_INT and the Priority constants are compile-time ints, which lets them serve as case
    // labels for the level's integer value.
    switch (event.getLevel().toInt()) {

      // Levels not matched below are dropped without being formatted.
      default:
        break;

      case Level.TRACE_INT:
      case Priority.DEBUG_INT:
        // Trace and debug events are formatted but not written to logcat.
        if (event.getThrowableInformation() != null) {
          getThrowableLayout().format(event);
          getLayout().format(event);
          event.getThrowableInformation().getThrowable();
        } else {
          getThrowableLayout().format(event);
          getLayout().format(event);
        }
        break;
      case Priority.INFO_INT:
        if (event.getThrowableInformation() != null) {
          // The throwable is passed as the third argument so that logcat prints its stack trace
          // after the message.
          Log.i(getThrowableLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
        } else {
          Log.i(getThrowableLayout().format(event), getLayout().format(event));
        }
        break;
      case Priority.WARN_INT:
        if (event.getThrowableInformation() != null) {
          Log.w(getThrowableLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
        } else {
          Log.w(getThrowableLayout().format(event), getLayout().format(event));
        }
        break;
      case Priority.ERROR_INT:
        if (event.getThrowableInformation() != null) {
          Log.e(getThrowableLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
        } else {
          Log.e(getThrowableLayout().format(event), getLayout().format(event));
        }
        break;
      case Priority.FATAL_INT:
        if (event.getThrowableInformation() != null) {
          // Fatal maps to Log.wtf, Android's most severe logging call.
          Log.wtf(getThrowableLayout().format(event), getLayout().format(event), event.getThrowableInformation().getThrowable());
        } else {
          Log.wtf(getThrowableLayout().format(event), getLayout().format(event));
        }
        break;
    }
  }
}
