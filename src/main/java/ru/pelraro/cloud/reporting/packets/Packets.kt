package ru.pelraro.cloud.reporting.packets

import kotlin.reflect.KClass

// Short forms of the ReportDsl builders used across the app.

fun namedWithDefaults(name: String, params: Map<String, String> = emptyMap()) = namedWithParams(name, params)

fun eventPacket(name: String, params: Map<String, String>) = namedWithParams(name, params)

fun eventPacket(name: String, vararg params: Pair<String, String>) = namedWithParams(name, mapOf(*params))

fun createPacket(packetName: String = "", vararg params: Pair<String, String>) =
    if (packetName.isEmpty()) forCurrentThread() else namedWithParams(packetName, mapOf(*params))

fun createEventPacket(name: String, params: Map<String, String> = emptyMap()) = namedWithParams(name, params)

fun buildEventWithParams(name: String, params: Map<String, String>) = namedWithParams(name, params)

fun eventWithParams(name: String, params: Map<String, String>) = namedWithParams(name, params)

fun packetWithParams(name: String, params: Map<String, String>) = namedWithParams(name, params)

fun parametrizedEvent(name: String, params: Map<String, String>) = namedWithParams(name, params)

fun analyticsEvent(name: String) = namedWithParams(name)

fun String.asEvent() = namedWithParams(this)

fun createReportPacket() = forCurrentThread()

fun errorPacket(throwable: Throwable) = withThrowable(throwable)

fun createErrorPacket(throwable: Throwable) = withThrowable(throwable)

fun packetOf(throwable: Throwable) = withThrowable(throwable)

fun withThrowableDefaults(throwable: Throwable) = withThrowable(throwable)

fun defaultTags(throwable: Throwable) = withThrowable(throwable)

fun Throwable.toPacket() = withThrowable(this)

fun Throwable.toReportPacket() = withThrowable(this)

fun textPacket(text: String) = withText(text)

fun reportText(text: String, severity: ReportSeverity = ReportSeverity.INFO) = withText(text, severity)

@JvmName("specifyPacketAs")
fun <T : ReportVisitor> specifyAs(packet: ReportPacket, type: KClass<T>, specificator: T.() -> Unit = {}) =
    packet.specify(type, specificator)

fun <T : ReportVisitor> ReportPacket.specifyAs(type: KClass<T>, specificator: T.() -> Unit = {}) = specify(type, specificator)

fun <T : ReportVisitor> ReportPacket.radar(type: KClass<T>, specificator: T.() -> Unit = {}) = specify(type, specificator)

fun <T : ReportVisitor> ReportPacket.forCollector(type: KClass<T>, specificator: T.() -> Unit = {}) = specify(type, specificator)

// The type may name a collector rather than a visitor: the step runs for visitors of that type.
fun <T : Any> ReportPacket.withCollector(type: KClass<T>, specificator: T.() -> Unit = {}): ReportPacket {
    val self = this
    return object : ReportPacket {
        override fun accept(visitor: ReportVisitor) {
            self.accept(visitor)
            if (type.isInstance(visitor)) @Suppress("UNCHECKED_CAST") (visitor as T).specificator()
        }
    }
}

object Packets {
    @JvmStatic
    fun event(name: String, params: Map<String, String> = emptyMap()) = namedWithParams(name, params)
}

object DefaultPacket {
    @JvmStatic
    fun namedWithParams(name: String, params: Map<String, String> = emptyMap()) =
        ru.pelraro.cloud.reporting.packets.namedWithParams(name, params)

    @JvmStatic
    fun namedWithDefaults(name: String) = namedWithParams(name)
}

object EventPacket {
    @JvmStatic
    fun create(name: String, params: Map<String, String> = emptyMap()) = namedWithParams(name, params)

    @JvmStatic
    fun createWithParams(name: String, params: Map<String, String>) = namedWithParams(name, params)

    @JvmStatic
    fun createLog(text: String) = withText(text)

    @JvmStatic
    fun h(name: String, vararg params: Pair<String, String>) = namedWithParams(name, mapOf(*params))

    @JvmStatic
    fun i(name: String) = namedWithParams(name)

    @JvmStatic
    fun <T : Any> specify(packet: ReportPacket, type: KClass<T>, specificator: T.() -> Unit = {}) =
        packet.withCollector(type, specificator)

    @JvmStatic
    fun <T : Any> v(packet: ReportPacket, type: KClass<T>, specificator: T.() -> Unit = {}) = specify(packet, type, specificator)
}

object EventPacketFactory {
    @JvmStatic
    fun create(eventName: String, parameters: Map<String, String> = emptyMap()) = namedWithParams(eventName, parameters)

    @JvmStatic
    fun createEvent(eventName: String, parameters: Map<String, String> = emptyMap()) = create(eventName, parameters)

    @JvmStatic
    fun <T : Any> specify(packet: ReportPacket, type: KClass<T>, specificator: T.() -> Unit = {}) =
        packet.withCollector(type, specificator)
}

fun ReportPacket.withParams(specificator: ReportVisitor.() -> Unit) = specify(ReportVisitor::class, specificator)
