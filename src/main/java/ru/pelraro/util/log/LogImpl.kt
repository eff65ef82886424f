/*
 * Implements Log by forwarding each call unchanged to Log.FIRST_LEVEL_HANDLER under the matching
 * level method (d, e, i, v, w). Overloads without a tag argument pass the tag this wrapper was
 * built with. Overloads that take their own tag parameter shadow the stored one and pass the
 * caller's tag instead, so the stored tag plays no part there. Throwable variants hand the
 * throwable on as well. The only state is the tag, held in an inline value class, so instances
 * with equal tags are equal.
 */
package ru.pelraro.util.log

@JvmInline
internal value class LogImpl(private val tag: String) : Log {
    override fun d(string: String) {
        Log.FIRST_LEVEL_HANDLER.d(tag, string)
    }

    override fun e(string: String) {
        Log.FIRST_LEVEL_HANDLER.e(tag, string)
    }

    override fun i(string: String) {
        Log.FIRST_LEVEL_HANDLER.i(tag, string)
    }

    override fun v(string: String) {
        Log.FIRST_LEVEL_HANDLER.v(tag, string)
    }

    override fun w(string: String) {
        Log.FIRST_LEVEL_HANDLER.w(tag, string)
    }

    override fun d(string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.d(tag, string, th)
    }

    override fun e(string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.e(tag, string, th)
    }

    override fun i(string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.i(tag, string, th)
    }

    override fun v(string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.v(tag, string, th)
    }

    override fun w(string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.w(tag, string, th)
    }

    /**
     * Here tag is the parameter, not the property, because the parameter shadows it.
     */
    override fun d(tag: String, string: String) {
        Log.FIRST_LEVEL_HANDLER.d(tag, string)
    }

    override fun e(tag: String, string: String) {
        Log.FIRST_LEVEL_HANDLER.e(tag, string)
    }

    override fun i(tag: String, string: String) {
        Log.FIRST_LEVEL_HANDLER.i(tag, string)
    }

    override fun v(tag: String, string: String) {
        Log.FIRST_LEVEL_HANDLER.v(tag, string)
    }

    override fun w(tag: String, string: String) {
        Log.FIRST_LEVEL_HANDLER.w(tag, string)
    }

    override fun d(tag: String, string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.d(tag, string, th)
    }

    override fun e(tag: String, string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.e(tag, string, th)
    }

    override fun i(tag: String, string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.i(tag, string, th)
    }

    override fun v(tag: String, string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.v(tag, string, th)
    }

    override fun w(tag: String, string: String, th: Throwable) {
        Log.FIRST_LEVEL_HANDLER.w(tag, string, th)
    }
}
