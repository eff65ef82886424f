/*
 * Static logging facade that takes lazy message lambdas at five levels and passes them either to
 * CloudLogger2.logger or, through SharedCloudLogger.useInitFallback, to appLogger. The
 * String-typed methods at the top build the final text. When asked, they prefix it with a class
 * tag, and for warn and error also with the current thread. The many Any?-typed overloads below
 * all funnel into route, which sorts mixed positional arguments into throwable, tag, class and
 * flag. route then calls one of those String-typed methods. A Class's tag comes from its LogTag
 * annotation when present, otherwise from its name.
 */
package vk.team.cloud.logger.facade

import android.content.Context
import vk.team.cloud.logger.facade.shared.SharedCloudLogger

public object CloudLogger {
    @JvmStatic
    public fun cLogT(
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        // useInitFallback takes two blocks: handler writes through appLogger and the trailing
        // block writes through CloudLogger2.logger. SharedCloudLogger decides which one runs, and
        // the message lambda is only invoked inside whichever block runs.
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.debugLazy(message, tag)
            }
        ) {
            // traceMessage runs inside the logger's own lambda, so the message and the class
            // prefix are built only when the logger evaluates it.
            CloudLogger2.logger.trace(tag) { traceMessage(addMetaInf, clazz, message) }
        }
    }

    @JvmStatic
    public fun cLogD(
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.infoLazy(message, tag)
            }
        ) {
            CloudLogger2.logger.debug(tag) { debugMessage(addMetaInf, clazz, message) }
        }
    }

    /**
     * With addMetaInf the class tag is prepended; if clazz is null, formatMessage adds nothing and
     * the message is returned as is.
     */
    private fun debugMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatMessage(message)
        return message()
    }

    @JvmStatic
    public fun cLogE(
        throwable: Throwable? = null,
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String,
    ) {
        // The fallback calls message() as soon as handler runs, while the main path leaves it to
        // the logger's lambda. The throwable is passed separately in both paths, never folded into
        // the text.
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.warnWithException(message(), tag, throwable)
            }
        ) {
            CloudLogger2.logger.error(tag, throwable) {
                errorMessage(addMetaInf, clazz, message)
            }
        }
    }

    /**
     * Error and warn text uses formatWithThread, so with addMetaInf it also names the calling
     * thread. Trace, debug and info use formatMessage, which leaves the thread out.
     */
    private fun errorMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatWithThread(message)
        return message()
    }

    @JvmStatic
    public fun logInfo(
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.logMessage(message(), tag)
            }
        ) {
            CloudLogger2.logger.info(tag) { infoMessage(addMetaInf, clazz, message) }
        }
    }

    private fun infoMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatMessage(message)
        return message()
    }

    private fun traceMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatMessage(message)
        return message()
    }

    @JvmStatic
    public fun logWarn(
        throwable: Throwable? = null,
        tag: String = "CloudAndroid",
        clazz: Class<*>? = null,
        addMetaInf: Boolean = false,
        message: () -> String
    ) {
        SharedCloudLogger.useInitFallback(
            handler = {
                appLogger.errorWithException(message(), tag, throwable)
            }
        ) {
            CloudLogger2.logger.warn(tag, throwable) { warnMessage(addMetaInf, clazz, message) }
        }
    }

    private fun warnMessage(addMetaInf: Boolean, clazz: Class<*>?, message: () -> String): String {
        if (addMetaInf) return clazz.formatWithThread(message)
        return message()
    }

    private fun Class<*>?.formatWithThread(data: () -> String): String {
        val sb = java.lang.StringBuilder()
        if (this != null) {
            val tag = getAnnotation(LogTag::class.java)
            val logTag = tag?.value ?: this.name
            sb.append("[").append(logTag).append("] ")
        }
        sb.append(
            "Thread: [ ID: ${Thread.currentThread().id} Name: ${Thread.currentThread().name}] "
        )
        sb.append(data.invoke())
        return sb.toString()
    }

    /**
     * Same as formatWithThread minus the thread part. A class com.a.Foo without LogTag and message
     * "x" gives "[com.a.Foo] x"; a null class gives just "x".
     */
    private fun Class<*>?.formatMessage(data: () -> String): String {
        val sb = java.lang.StringBuilder()
        if (this != null) {
            val tag = getAnnotation(LogTag::class.java)
            val logTag = tag?.value ?: this.name
            sb.append("[").append(logTag).append("] ")
        }
        sb.append(data())
        return sb.toString()
    }

    /**
     * Declared in rising severity; route relies on this order when it compares level < WARN.
     */
    private enum class Level { TRACE, DEBUG, INFO, WARN, ERROR }

    /**
     * The one route of the helpers below, which callers call in many forms. A Throwable is the
     * throwable; a String or Class met in its place is the tag. A String tag is used as it is; a
     * Class (or any other object) gives its [LogTag] or name as the tag and is the prefix class
     * when no class is given. A Boolean met in the class place is the metadata flag
     * (`cLogD(X::class.java, true)`). Every Boolean flag callers pass (force, important, toFile,
     * debugOnly, ...) is always `true` and stands where the positional forms put addMetaInf: each
     * turns on the class prefix. Without a message the throwable's text is logged; levels that take
     * no throwable append it to the message.
     */
    private fun route(
        level: Level,
        throwable: Any?,
        tag: Any?,
        clazz: Any?,
        addMetaInf: Boolean,
        message: (() -> String)?,
    ) {
        // Example: warn("Net") { "x" } puts a String in the throwable slot, so error is null and
        // "Net" becomes tagArg on the next line.
        val error = throwable as? Throwable ?: tag as? Throwable
        val tagArg = tag?.takeIf { it !is Throwable } ?: throwable?.takeIf { it !is Throwable }
        // clazz == true covers a Boolean passed positionally into the class slot. Any Boolean
        // there, including false, is still kept out of owner below.
        val meta = addMetaInf || clazz == true
        // Example: d(Foo::class.java) { "x" } leaves clazz null, so owner is Foo and both the tag
        // text and cls come from it.
        val owner = clazz?.takeIf { it !is Boolean } ?: tagArg?.takeIf { it !is String }
        val tagText = tagArg?.let { nameOf(it) } ?: DEFAULT_TAG
        val cls = owner as? Class<*>
        val text: () -> String = message ?: { error?.toString().orEmpty() }
        // Only an owner that is neither null nor a Class gets its prefix here. A Class is prefixed
        // later by formatMessage or formatWithThread, so adding it here too would print it twice.
        // Example: d(this, true) { "x" } from an instance of com.a.Foo logs "[com.a.Foo] x" with
        // tag "com.a.Foo".
        val prefixed: () -> String = if (meta && owner != null && cls == null) {
            { "[${nameOf(owner)}] ${text()}" }
        } else {
            text
        }
        // TRACE, DEBUG and INFO have no throwable argument, so the error goes into the text.
        // Example: log(IOException("x"), "T") { "fail" } logs at DEBUG "fail: java.io.IOException:
        // x". Without a message, text already is the throwable's string, so it is not appended
        // again.
        val full: () -> String = if (error != null && message != null && level < Level.WARN) {
            { "${prefixed()}: $error" }
        } else {
            prefixed
        }
        // Each call passes a String tag, a Class<*>? and a plain lambda positionally, which only
        // the String-typed overloads at the top of the object accept, so dispatch does not come
        // back into route.
        when (level) {
            Level.TRACE -> cLogT(tagText, cls, meta, full)
            Level.DEBUG -> cLogD(tagText, cls, meta, full)
            Level.INFO -> logInfo(tagText, cls, meta, full)
            // WARN and ERROR get the throwable as its own argument, and the text without the
            // appended error.
            Level.WARN -> logWarn(error, tagText, cls, meta, prefixed)
            Level.ERROR -> cLogE(error, tagText, cls, meta, prefixed)
        }
    }

    private fun nameOf(owner: Any): String = when (owner) {
        is String -> owner
        is Class<*> -> owner.getAnnotation(LogTag::class.java)?.value ?: owner.name
        else -> owner.javaClass.name
    }

    private const val DEFAULT_TAG = "CloudAndroid"

    /**
     * The class is the first non-null of clazz, loggableClass, module, params and targetClass. The
     * message is the first non-null lambda in the order listed. Any true flag turns on the class
     * prefix.
     */
    public fun cLogD(
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        loggableClass: Class<*>? = null,
        module: Class<*>? = null,
        params: Class<*>? = null,
        targetClass: Class<*>? = null,
        anonymous: Boolean = false,
        bDebug: Boolean = false,
        debugOnly: Boolean = false,
        enabled: Boolean = false,
        force: Boolean = false,
        forceLog: Boolean = false,
        immediate: Boolean = false,
        important: Boolean = false,
        isAddMessageToSentry: Boolean = false,
        isEnabled: Boolean = false,
        isExplicit: Boolean = false,
        isImportant: Boolean = false,
        isPaid: Boolean = false,
        logToFile: Boolean = false,
        printAllTagsAndMessages: Boolean = false,
        printToGJ: Boolean = false,
        toFile: Boolean = false,
        useClassName: Boolean = false,
        useSecondTag: Boolean = false,
        writeToFile: Boolean = false,
        crashlyticsMessage: (() -> String)? = null,
        getMessage: (() -> String)? = null,
        lazyMessage: (() -> String)? = null,
        msg: (() -> String)? = null,
        v: (() -> String)? = null,
        message: (() -> String)? = null,
    ) = route(
        Level.DEBUG, null, tag, clazz ?: loggableClass ?: module ?: params ?: targetClass,
        addMetaInf || anonymous || bDebug || debugOnly || enabled || force || forceLog || immediate ||
            important || isAddMessageToSentry || isEnabled || isExplicit || isImportant || isPaid ||
            logToFile || printAllTagsAndMessages || printToGJ || toFile || useClassName ||
            useSecondTag || writeToFile,
        message ?: msg ?: v ?: getMessage ?: lazyMessage ?: crashlyticsMessage,
    )

    /**
     * logTag is used only when tag is null, and Class only when clazz is null.
     */
    public fun logDebug(
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        Class: Class<*>? = null,
        logTag: String? = null,
        className: Boolean = false,
        debugOnly: Boolean = false,
        flag: Boolean = false,
        force: Boolean = false,
        forceLog: Boolean = false,
        isAlways: Boolean = false,
        isDebug: Boolean = false,
        isImportant: Boolean = false,
        isTesting: Boolean = false,
        showInReleaseBuild: Boolean = false,
        showTimeStamp: Boolean = false,
        writeToFile: Boolean = false,
        msg: (() -> String)? = null,
        message: (() -> String)? = null,
    ) = route(
        Level.DEBUG, null, tag ?: logTag, clazz ?: Class,
        addMetaInf || className || debugOnly || flag || force || forceLog || isAlways || isDebug ||
            isImportant || isTesting || showInReleaseBuild || showTimeStamp || writeToFile,
        message ?: msg,
    )

    @JvmStatic
    public fun logDebug(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.DEBUG, null, tag, clazz, addMetaInf, message)

    @JvmStatic
    public fun cLogDebug(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.DEBUG, null, tag, clazz, addMetaInf, message)

    /**
     * Aliases combine as in cLogD: the first non-null class and message win, and any true flag
     * enables the prefix.
     */
    public fun cLog(
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        cls: Class<*>? = null,
        params: Class<*>? = null,
        enabled: Boolean = false,
        force: Boolean = false,
        important: Boolean = false,
        logToFile: Boolean = false,
        send: Boolean = false,
        toFile: Boolean = false,
        useClassName: Boolean = false,
        useSecondTag: Boolean = false,
        writeToFile: Boolean = false,
        msg: (() -> String)? = null,
        v: (() -> String)? = null,
        message: (() -> String)? = null,
    ) = route(
        Level.DEBUG, null, tag, clazz ?: cls ?: params,
        addMetaInf || enabled || force || important || logToFile || send || toFile || useClassName ||
            useSecondTag || writeToFile,
        message ?: msg ?: v,
    )

    /** isError = true logs the message as an error. */
    public fun logMessage(
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        isEnabled: Boolean = false,
        isError: Boolean = false,
        getMessage: (() -> String)? = null,
        message: (() -> String)? = null,
    ) = route(
        if (isError) Level.ERROR else Level.DEBUG, null, tag, clazz, addMetaInf || isEnabled,
        message ?: getMessage,
    )

    /** isError / isInfo pick the level; a Throwable may come first. */
    public fun log(
        throwable: Any? = null,
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        tagClass: Class<*>? = null,
        isError: Boolean = false,
        isFab: Boolean = false,
        isInfo: Boolean = false,
        message: (() -> String)? = null,
    ) = route(
        if (isError) Level.ERROR else if (isInfo) Level.INFO else Level.DEBUG,
        throwable, tag ?: tagClass, clazz, addMetaInf || isFab, message,
    )

    @JvmStatic
    public fun log(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.DEBUG, null, tag, clazz, addMetaInf, message)

    /**
     * messageBuilder is used only when message is null. The flag passed to route is false, so no
     * class prefix is added.
     */
    public fun debug(tag: Any? = null, messageBuilder: (() -> String)? = null, message: (() -> String)? = null) =
        route(Level.DEBUG, null, tag, null, false, message ?: messageBuilder)

    /**
     * force and isSingleLine both do nothing but turn on the class prefix.
     */
    public fun d(
        tag: Any? = null,
        clazz: Any? = null,
        force: Boolean = false,
        isSingleLine: Boolean = false,
        message: () -> String,
    ) = route(Level.DEBUG, null, tag, clazz, force || isSingleLine, message)

    /**
     * These one-line forms log at DEBUG. A Class or other object passed as tag sets the tag text,
     * but with the flag false it adds no prefix.
     */
    public fun m(tag: Any? = null, message: () -> String) = route(Level.DEBUG, null, tag, null, false, message)

    public fun debugLog(tag: Any? = null, message: () -> String) = route(Level.DEBUG, null, tag, null, false, message)

    public fun logWithTag(tag: Any? = null, message: () -> String) = route(Level.DEBUG, null, tag, null, false, message)

    public fun logTagged(tag: Any? = null, message: () -> String) = route(Level.DEBUG, null, tag, null, false, message)

    /**
     * Verbose maps to TRACE, the lowest level.
     */
    public fun logVerbose(tag: Any? = null, message: () -> String) = route(Level.TRACE, null, tag, null, false, message)

    public fun logTrace(tag: Any? = null, clazz: Any? = null, toFile: Boolean = false, message: () -> String) =
        route(Level.TRACE, null, tag, clazz, toFile, message)

    public fun cLogV(tag: Any? = null, clazz: Any? = null, addMetaInf: Boolean = false, message: () -> String) =
        route(Level.TRACE, null, tag, clazz, addMetaInf, message)

    /**
     * All five flags only enable the class prefix; the level stays INFO.
     */
    public fun logInfo(
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        force: Boolean = false,
        important: Boolean = false,
        isAddMessageToSentry: Boolean = false,
        secure: Boolean = false,
        message: () -> String,
    ) = route(Level.INFO, null, tag, clazz, addMetaInf || force || important || isAddMessageToSentry || secure, message)

    public fun info(tag: Any? = null, message: () -> String) = route(Level.INFO, null, tag, null, false, message)

    @JvmStatic
    public fun info(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.INFO, null, tag, clazz, addMetaInf, message)

    public fun i(tag: Any? = null, clazz: Any? = null, force: Boolean = false, message: () -> String) =
        route(Level.INFO, null, tag, clazz, force, message)

    public fun cLogI(tag: Any? = null, clazz: Any? = null, addMetaInf: Boolean = false, message: () -> String) =
        route(Level.INFO, null, tag, clazz, addMetaInf, message)

    public fun logi(tag: Any? = null, message: () -> String) = route(Level.INFO, null, tag, null, false, message)

    public fun logEvent(tag: Any? = null, clazz: Any? = null, force: Boolean = false, message: () -> String) =
        route(Level.INFO, null, tag, clazz, force, message)

    /**
     * The tag is always DEFAULT_TAG, because route takes the tag only from the tag and throwable
     * slots. clazz and sendToRemote affect only the prefix.
     */
    public fun infoMessage(clazz: Any? = null, sendToRemote: Boolean = false, message: () -> String) =
        route(Level.INFO, null, null, clazz, sendToRemote, message)

    /**
     * The six warning forms behave the same: a String or Class in the throwable slot becomes the
     * tag, and since the flag is false no class prefix is added.
     */
    public fun warn(throwable: Any? = null, tag: Any? = null, message: () -> String) =
        route(Level.WARN, throwable, tag, null, false, message)

    public fun w(throwable: Any? = null, tag: Any? = null, message: () -> String) =
        route(Level.WARN, throwable, tag, null, false, message)

    public fun cLogW(throwable: Any? = null, tag: Any? = null, message: () -> String) =
        route(Level.WARN, throwable, tag, null, false, message)

    public fun warning(throwable: Any? = null, tag: Any? = null, message: () -> String) =
        route(Level.WARN, throwable, tag, null, false, message)

    public fun logWarning(throwable: Any? = null, tag: Any? = null, message: () -> String) =
        route(Level.WARN, throwable, tag, null, false, message)

    public fun logWarnColor(throwable: Any? = null, tag: Any? = null, message: () -> String) =
        route(Level.WARN, throwable, tag, null, false, message)

    /**
     * The throwable is the first non-null of throwable, e and exception, and the tag is the first
     * non-null of tag and logTag. The choice is made by nullness before route looks at types.
     */
    public fun cLogE(
        throwable: Any? = null,
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        e: Throwable? = null,
        exception: Throwable? = null,
        logTag: String? = null,
        logger: (() -> String)? = null,
        messageProvider: (() -> String)? = null,
        message: (() -> String)? = null,
    ) = route(
        Level.ERROR, throwable ?: e ?: exception, tag ?: logTag, clazz, addMetaInf,
        message ?: messageProvider ?: logger,
    )

    /**
     * isError only enables the class prefix; the level is ERROR either way.
     */
    public fun logError(
        throwable: Any? = null,
        tag: Any? = null,
        clazz: Any? = null,
        addMetaInf: Boolean = false,
        loggerTag: String? = null,
        isError: Boolean = false,
        lazyMessage: (() -> String)? = null,
        message: (() -> String)? = null,
    ) = route(Level.ERROR, throwable, tag ?: loggerTag, clazz, addMetaInf || isError, message ?: lazyMessage)

    @JvmStatic
    public fun logError(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.ERROR, null, tag, clazz, addMetaInf, message)

    @JvmStatic
    public fun logError(
        throwable: Throwable?,
        tag: String,
        clazz: Class<*>?,
        addMetaInf: Boolean,
        message: () -> String,
    ) = route(Level.ERROR, throwable, tag, clazz, addMetaInf, message)

    /**
     * There is no metadata flag here, so a class passed in gives no prefix.
     */
    public fun error(throwable: Any? = null, tag: Any? = null, clazz: Any? = null, message: () -> String) =
        route(Level.ERROR, throwable, tag, clazz, false, message)

    @JvmStatic
    public fun error(
        throwable: Throwable?,
        tag: String,
        clazz: Class<*>?,
        addMetaInf: Boolean,
        message: () -> String,
    ) = route(Level.ERROR, throwable, tag, clazz, addMetaInf, message)

    public fun e(throwable: Any? = null, tag: Any? = null, clazz: Any? = null, message: () -> String) =
        route(Level.ERROR, throwable, tag, clazz, false, message)

    /** Fatal: logged as an error. */
    @JvmStatic
    public fun f(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.ERROR, null, tag, clazz, addMetaInf, message)

    @JvmStatic
    public fun cLogF(tag: String, clazz: Class<*>?, addMetaInf: Boolean, message: () -> String) =
        route(Level.ERROR, null, tag, clazz, addMetaInf, message)

    /**
     * Key-value entries and pairs go straight to CloudLogger2 and skip route and all formatting.
     */
    public fun logKeyValue(key: String, value: String) = CloudLogger2.logKeyValue(key, value)

    /**
     * Starts the cloud logger with its built default configuration. The logger sends nothing to a
     * server, so the two server URLs and the testing flag are not read.
     */
    public fun init(context: Context, logsServerUrl: String, logsServerUrlV2: String, testingEnabled: Boolean) =
        CloudLoggerInitializer.init(context = context, jsonConfig = "", tracerConfig = "", firebaseConfig = "")

    public fun logPair(pair: Pair<String, String>) = CloudLogger2.logPair(pair)

    /**
     * RUNTIME retention is what lets formatMessage, formatWithThread and nameOf read value through
     * getAnnotation. Without it, every class would be tagged with its fully qualified name.
     */
    @Target(AnnotationTarget.CLASS)
    @Retention(AnnotationRetention.RUNTIME)
    public annotation class LogTag(val value: String)
}
