/*
 * Holds one log record: level, tag, message, an optional throwable with its own message, the
 * emitting thread's name and a timestamp. Instances are reused: clean() empties them instead of
 * new ones being allocated. Package-private setters fill the record in a chained style. schedule()
 * then stamps the time and thread and passes the record to the Schedulable given at construction.
 * Readers use the public getters or one of the two string forms, each built once into a reused
 * StringBuilder and cached until clean().
 */
package ru.pelraro.util.log;

import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public class Event {
    /**
     * Longest message setMessage keeps, in chars; 0x1900 is 6400.
     */
    static final int MESSAGE_SIZE_LIMIT = 0x1900;
    private static final int SIZEOF_CHAR = 16;
    private String mEventTag;
    private Level mLevel;
    private String mMessage;
    /**
     * Fixed for the object's lifetime, so a reused event always goes back through the same
     * Schedulable.
     */
    private final PooledScheduler.Schedulable mSchedulable;
    private String mSimpleStringRepresentation;
    private final StringBuilder mSimpleStringBuilder = new StringBuilder();
    private String mStringRepresentation;
    private final StringBuilder mStringBuilder = new StringBuilder();
    private String mThreadName;
    private Throwable mThrowable;
    private final Date mDate = new Date();
    private String mThrowableMessage;

    Event(PooledScheduler.Schedulable schedulable) {
        mSchedulable = schedulable;
        mThreadName = Thread.currentThread().getName();
    }

    private StringBuilder appendIfExist(String str, String str2, StringBuilder stringBuilder) {
        if (str == null) {
            return stringBuilder;
        }
        stringBuilder.append(str);
        stringBuilder.append(str2);
        return stringBuilder;
    }

    private static String throwableToString(Throwable th) {
        StringWriter stringWriter = new StringWriter();
        th.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    /**
     * Resets every per-record field and both cached strings. The thread name and date are left
     * alone, and the next schedule() replaces them.
     */
    Event clean() {
        this.mLevel = null;
        this.mEventTag = null;
        this.mStringRepresentation = null;
        this.mSimpleStringRepresentation = null;
        this.mMessage = null;
        this.mThrowable = null;
        this.mThrowableMessage = null;
        return this;
    }

    public String getEmitterThreadName() {
        return this.mThreadName;
    }

    public Level getLevel() {
        return this.mLevel;
    }

    public String getMessage() {
        return this.mMessage;
    }

    public String getTag() {
        return this.mEventTag;
    }

    public Throwable getThrowable() {
        return this.mThrowable;
    }

    public String getThrowableMessage() {
        return this.mThrowableMessage;
    }

    /**
     * Time and thread name are stored before the hand-off, because the Schedulable may cause the
     * event to be read as soon as it is called.
     */
    void schedule() {
        this.mDate.setTime(System.currentTimeMillis());
        this.mThreadName = Thread.currentThread().getName();
        this.mSchedulable.schedule();
    }

    Event setLevel(Level level) {
        this.mLevel = level;
        return this;
    }

    /**
     * A null argument is ignored and keeps the current message. A longer string is cut, e.g. 6464
     * chars become the first 6400.
     */
    Event setMessage(String str) {
        if (str == null) {
            return this;
        }
        if (str.length() <= MESSAGE_SIZE_LIMIT) {
            this.mMessage = str;
        } else {
            this.mMessage = str.substring(0, MESSAGE_SIZE_LIMIT);
        }
        return this;
    }

    Event setTag(String str) {
        this.mEventTag = str;
        return this;
    }

    Event setThrowable(Throwable th) {
        this.mThrowable = th;
        return this;
    }

    Event setThrowableMessage(String str) {
        this.mThrowableMessage = str;
        return this;
    }

    /**
     * Caches "[tid:<thread>] <message> <throwable message> " with absent parts skipped. Only
     * clean() clears the cache, so fields set after the first call do not show up.
     */
    public synchronized String simpleToString() {
        if (this.mSimpleStringRepresentation == null) {
            this.mSimpleStringBuilder.setLength(0);
            this.mSimpleStringBuilder.append("[tid:").append(this.mThreadName).append("] ");
            appendIfExist(this.mMessage, " ", this.mSimpleStringBuilder);
            appendIfExist(this.mThrowableMessage, " ", this.mSimpleStringBuilder);
            this.mSimpleStringRepresentation = this.mSimpleStringBuilder.toString();
            this.mSimpleStringBuilder.setLength(0);
        }
        return this.mSimpleStringRepresentation;
    }

    /**
     * Caches the full line: ISO-8601 date, pid-tid, "LEVEL/", "tag: ", "[tid:name] ", message,
     * throwable message and stack trace. It is synchronized because the builder is shared by every
     * caller on this instance.
     */
    public synchronized String toString() {
        if (this.mStringRepresentation == null) {
            this.mStringBuilder.setLength(0);
            // Pid and tid are read when this runs, so they belong to the thread calling toString,
            // while the bracketed name is the one stored by schedule().
            this.mStringBuilder.append(ISO8601DateParser.toString(this.mDate)).append(" ").append(Process.myPid()).append("-").append(Process.myTid()).append(" ");
            appendIfExist(this.mLevel.toString(), "/", this.mStringBuilder);
            appendIfExist(this.mEventTag, ": ", this.mStringBuilder);
            this.mStringBuilder.append("[tid:").append(this.mThreadName).append("] ");
            appendIfExist(this.mMessage, " ", this.mStringBuilder);
            appendIfExist(this.mThrowableMessage, " ", this.mStringBuilder);
            if (this.mThrowable != null) {
                appendIfExist(throwableToString(this.mThrowable), " ", this.mStringBuilder);
            }
            this.mStringRepresentation = this.mStringBuilder.toString();
            this.mStringBuilder.setLength(0);
        }
        return this.mStringRepresentation;
    }
}
