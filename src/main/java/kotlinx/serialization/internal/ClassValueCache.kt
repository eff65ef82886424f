package kotlinx.serialization.internal

// Computing a value is not supported by this class.
internal class `t_2$a` internal constructor() : ClassValue<Any?>() {
    override fun computeValue(type: Class<*>): Any? {
        // Values must come from elsewhere; computing one on lookup always throws.
        throw AbstractMethodError()
    }
}
