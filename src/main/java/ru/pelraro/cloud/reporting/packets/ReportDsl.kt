/*
 * Builds report packets as chains of wrappers over HashBucketPacket. withThread is the base of
 * every builder here. Each specify or extend call wraps the previous packet in an anonymous
 * ReportPacket. Its accept forwards to the wrapped packet first and then runs its own block, so a
 * visitor receives setters in build order: bucket id, thread and time, then name and params, text
 * or throwable. specify runs its block only for visitors of the given KClass. ReportDsl repeats
 * the top-level functions as @JvmStatic members.
 */
package ru.pelraro.cloud.reporting.packets

import kotlin.reflect.KClass

@PublishedApi
internal fun noOp(visitor: ReportVisitor) {}

@PublishedApi
internal fun applyNamed(name: String, params: Map<String, String>, visitor: ReportVisitor) = visitor.apply {
    setName(name)
    // An empty map skips setParams entirely, so visitors get a setParams call only when at least
    // one param was given.
    if (params.isNotEmpty())
        setParams(params)
}

@PublishedApi
internal fun applyThread(threadId: String, timeCreated: Long, visitor: ReportVisitor) = visitor.apply {
    setThreadId(threadId)
    setTime(timeCreated)
}

@PublishedApi
internal fun applyThrowable(severity: ReportSeverity, throwable: Throwable, visitor: ReportVisitor) = visitor.apply {
    setSeverity(severity)
    setThrowable(throwable)
}

@PublishedApi
internal fun applyText(text: String, severity: ReportSeverity, visitor: ReportVisitor) = visitor.apply {
    setText(text)
    setSeverity(severity)
}

inline fun named(name: String) = namedWithParams(name)

fun namedWithParams(
    name: String
,   params: Map<String, String> = emptyMap()
) = forCurrentThread()
    .specify(ReportVisitor::class, { applyNamed(name, params, this) })

/**
 * mapOf keeps the last value for a repeated key, so ("a","1"), ("a","2") yields {a=2}.
 */
inline fun namedWithPairs(
        name: String
,    vararg params: Pair<String, String>
) = namedWithParams(name, mapOf(*params))

inline fun empty() = forCurrentThread()

/**
 * Thread id and time are captured when the packet is built, not when it is accepted, so accepting
 * the same packet later still reports the original values.
 */
fun withThread(threadId: String, timeCreated: Long) = HashBucketPacket
    .specify(ReportVisitor::class, { applyThread(threadId, timeCreated, this) })

// defaults to the current thread and the current time
fun forCurrentThread(
        threadName: String = Thread.currentThread().name,
        timeCreated: Long = System.currentTimeMillis()
) = withThread(threadName, timeCreated)

/**
 * A visitor sees setBucketId, setThreadId and setTime from the base chain, then setSeverity and
 * setThrowable.
 */
inline fun withThrowable(throwable: Throwable, severity: ReportSeverity = ReportSeverity.WARNING) = forCurrentThread()
    .specify(ReportVisitor::class, { applyThrowable(severity, throwable, this) })

inline fun withText(text: String, severity: ReportSeverity = ReportSeverity.INFO) = forCurrentThread()
    .specify(ReportVisitor::class, { applyText(text, severity, this) })

// wraps the packet and applies the specificator to every visitor after it
inline fun ReportPacket.extend(
    crossinline specificator: ReportVisitor.() -> Unit
): ReportPacket {
    // Captured because inside the anonymous object `this` is the new wrapper, and calling its
    // accept would recurse forever.
    val self: ReportPacket = this
    return object: ReportPacket {
        override fun accept(visitor: ReportVisitor) {
            // The wrapped packet runs first, so the block's setters come last and can override
            // earlier ones: withText("x").extend { setSeverity(FATAL) } leaves FATAL.
            self.accept(visitor)
            visitor.specificator()
        }
    }
}

// wraps the packet and applies the specificator only to visitors of the given type
fun <T: ReportVisitor> ReportPacket.specify(
    type: KClass<T>,
    specificator: T.() -> Unit = { noOp(this) }
): ReportPacket {
    val self: ReportPacket = this
    return object: ReportPacket {
        override fun accept(visitor: ReportVisitor) {
            self.accept(visitor)
            // The isInstance check guards the unchecked cast; a visitor of another type skips the
            // block without error.
            if (type.isInstance(visitor)) (visitor as T).specificator()
        }
    }
}

// Type-argument form, .specify<LogVisitor> { ... }; with no type argument the block applies to every visitor.
inline fun <reified T : ReportVisitor> ReportPacket.specify(noinline specificator: T.() -> Unit): ReportPacket =
    specify(T::class, specificator)

/**
 * The separate JVM name avoids a clash with the type-argument overload, which erases to the same
 * signature.
 */
@JvmName("specifyAll")
fun ReportPacket.specify(specificator: ReportVisitor.() -> Unit): ReportPacket = specify(ReportVisitor::class, specificator)

// Named entry point over the functions above, for callers that write ReportDsl.x (Java among them).
object ReportDsl {
    @JvmStatic
    fun named(name: String) = ru.pelraro.cloud.reporting.packets.namedWithParams(name)

    @JvmStatic
    @JvmOverloads
    fun namedWithParams(name: String, params: Map<String, String> = emptyMap()) =
        ru.pelraro.cloud.reporting.packets.namedWithParams(name, params)

    // Calls this object's namedWithParams, which forwards to the top-level function.
    @JvmStatic
    fun namedWithPairs(name: String, vararg params: Pair<String, String>) = namedWithParams(name, mapOf(*params))

    @JvmStatic
    @JvmOverloads
    fun namedWithDefaults(name: String, params: Map<String, String> = emptyMap()) = namedWithParams(name, params)

    @JvmStatic
    fun create(name: String) = named(name)

    @JvmStatic
    fun empty() = ru.pelraro.cloud.reporting.packets.forCurrentThread()

    // Unlike the top-level version, this takes no thread name or time, so it always uses the
    // calling thread and the current time.
    @JvmStatic
    fun forCurrentThread() = empty()

    @JvmStatic
    @JvmOverloads
    fun withText(text: String, severity: ReportSeverity = ReportSeverity.INFO) =
        ru.pelraro.cloud.reporting.packets.withText(text, severity)

    @JvmStatic
    fun withTextDefaults(text: String) = withText(text)

    @JvmStatic
    @JvmOverloads
    fun withThrowable(throwable: Throwable, severity: ReportSeverity = ReportSeverity.WARNING) =
        ru.pelraro.cloud.reporting.packets.withThrowable(throwable, severity)

    @JvmStatic
    fun withThrowableDefaults(throwable: Throwable) = withThrowable(throwable)

    @JvmStatic
    fun fromThrowable(throwable: Throwable) = withThrowable(throwable)

    @JvmStatic
    fun extend(packet: ReportPacket, specificator: ReportVisitor.() -> Unit) = packet.extend { specificator() }

    // The default block does nothing, so the result behaves like the original packet.
    @JvmStatic
    @JvmOverloads
    fun <T : ReportVisitor> specify(packet: ReportPacket, type: KClass<T>, specificator: T.() -> Unit = {}) =
        packet.specify(type, specificator)

    // Does the same as specify.
    @JvmStatic
    @JvmOverloads
    fun <T : ReportVisitor> specifyAs(packet: ReportPacket, type: KClass<T>, specificator: T.() -> Unit = {}) =
        packet.specify(type, specificator)

    // The Kotlin form with the visitor type as a type argument: specifyAs<MyTrackerVisitor>(packet) { ... }
    inline fun <reified T : ReportVisitor> specifyAs(packet: ReportPacket, noinline specificator: T.() -> Unit = {}) =
        packet.specify(T::class, specificator)
}
