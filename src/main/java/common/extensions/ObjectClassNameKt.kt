package common.extensions

/**
 * Runtime class's simple name; anonymous classes give an empty string.
 */
internal fun internalSimpleClassName(obj: Any): String {
    return obj::class.java.simpleName
}

/** Simple name of the receiver's runtime class, used as a log tag. */
fun Any.getSimpleClassName(): String = internalSimpleClassName(this)
