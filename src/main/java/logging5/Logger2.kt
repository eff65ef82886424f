/*
 * Routes log calls through a companion object that forwards each level call to every tree in its
 * array, while each LogTree subclass turns a call into one message and hands it to its own log
 * method. Inside a tree, a call takes the thread-local tag, asks whether that tag and priority may
 * be logged, builds the text from message, args and throwable, then calls log.
 */
package logging5

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

class Logger2 private constructor() {

    /**
     * The constructor is private and this block throws, so Logger2 is never instantiated; callers
     * use the companion object, whose initialization does not run this block.
     */
    init {
        throw AssertionError()
    }

    /**
     * Subclasses supply log and may override formatMessage or isPriorityLoggable; each of the five
     * level methods passes a fixed priority to logInternal.
     */
    abstract class LogTree {

        // Tag for the next log call on this thread; cleared once it is read.
        private val explicitTag = ThreadLocal<String>()

        open fun info(message: String?, vararg args: Any?) {
            logInternal(priority = Log.INFO, t = null, message, args = *args)
        }

        open fun debug(message: String?, vararg args: Any?) {
            logInternal(priority = Log.DEBUG, t = null, message, args = *args)
        }

        /**
         * No message is passed, so logInternal uses the throwable's stack trace as the text; a
         * null throwable logs nothing.
         */
        open fun errorThrowable(t: Throwable?) {
            logInternal(priority = Log.ERROR, t = t, message = null)
        }

        open fun errorMessage(message: String?, vararg args: Any?) {
            logInternal(priority = Log.ERROR, t = null, message = message, args = *args)
        }

        open fun errorWithThrowable(t: Throwable?, message: String?, vararg args: Any?) {
            logInternal(priority = Log.ERROR, t = t, message, args = *args)
        }

        /** Returns the thread-local tag, if any, and clears it. */
        open fun takeTag(): String? {
            // Reading and then removing means a tag applies to at most one log call; remove runs
            // only when a tag was present.
            val tag = explicitTag.get()
            if (tag != null) {
                explicitTag.remove()
            }
            return tag
        }

        private fun stackTraceToString(t: Throwable): String {
            // 256 is only the starting buffer capacity; the writer grows to fit the trace.
            val curSw = StringWriter(256)
            val printWriter = PrintWriter(curSw, false)
            t.printStackTrace(printWriter)
            // Flushing before reading ensures everything printed has reached the StringWriter.
            printWriter.flush()
            return curSw.toString()
        }

        /** Formats `message` with its `args` and logs it. */
        private fun logInternal(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // The tag is taken before the priority check, so it is cleared even when this call is
            // filtered out.
            val tag = takeTag()

            if (isPriorityLoggable(tag, priority)) {
                var messageToLog = message
                // Null or empty message: with no throwable nothing is logged, and with one its
                // stack trace becomes the whole message.
                if (messageToLog.isNullOrEmpty()) {
                    if (t == null)
                        return
                    else {//if there is no message but there is exception
                        messageToLog = stackTraceToString(t)
                    }
                } else {
                    // Formatting runs only when args are given, so "50%" with no args is logged as
                    // is, while "x=%d" with args [5] becomes "x=5".
                    if (args.isNotEmpty()) {
                        messageToLog = formatMessage(messageToLog, args)
                    }
                    if (t != null) {
                        // With a throwable, "failed" becomes "failed" followed by a newline and
                        // the printed trace.
                        messageToLog += "\n" + stackTraceToString(t)
                    }
                }
                // The throwable is still passed to log even though its trace is already in the
                // message.
                log(priority, tag, messageToLog, t)
            }
        }

        /**
         * Formats a log message with optional arguments.
         * */
        protected open fun formatMessage(message: String, args: Array<out Any?>): String {
            // Uses the default locale; a pattern that does not match the args throws an
            // IllegalFormatException back through the log call.
            return message.format(*args)
        }

        @Deprecated("Use isPriorityLoggable(tag, priority).")
        protected open fun isPriorityEnabled(priority: Int): Boolean {
            // The default lets every priority through.
            return true
        }

        protected open fun isPriorityLoggable(tag: String?, priority: Int): Boolean {
            // The default ignores the tag and defers to the priority-only check, so overriding
            // either method filters messages.
            return isPriorityEnabled(priority)
        }

        /**
         * Write a log message to its destination. Called for all level-specific methods by default.
         *
         * @param priority Log level. See [Log] for constants.
         * @param tag Explicit or inferred tag. May be `null`.
         * @param message Formatted log message.
         * @param t Accompanying exceptions. May be `null`.
         */
        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    /**
     * The forest overrides each level method to fan the call out to every tree, so it neither
     * formats nor filters, and these calls never reach its own logInternal.
     */
    companion object LogForest : LogTree() {

        /**
         * Starts empty, so until trees are placed in the array, calls through the forest produce
         * no output.
         */
        @Volatile
        private var treeArray: Array<LogTree> = emptyArray()

        private val trees = ArrayList<LogTree>()

        override fun info(message: String?, vararg args: Any?) {
            // Reading the volatile field once into a local makes the loop walk one array even if
            // the field is reassigned meanwhile.
            val trees = treeArray
            for (tree in trees) {
                // Spreading args again passes the original values to each tree instead of nesting
                // the array as a single argument.
                tree.info(message, *args)
            }
        }

        override fun debug(message: String?, vararg args: Any?) {
            val trees = treeArray
            for (tree in trees) {
                tree.debug(message, *args)
            }
        }

        override fun errorThrowable(t: Throwable?) {
            val trees = treeArray
            for (tree in trees) {
                tree.errorThrowable(t)
            }
        }

        override fun errorMessage(message: String?, vararg args: Any?) {
            val trees = treeArray
            for (tree in trees) {
                tree.errorMessage(message, *args)
            }
        }

        override fun errorWithThrowable(t: Throwable?, message: String?, vararg args: Any?) {
            val trees = treeArray
            for (tree in trees) {
                tree.errorWithThrowable(t, message, *args)
            }
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // The forest has no destination of its own, so reaching its log throws.
            throw AssertionError()
        }

    }
}
