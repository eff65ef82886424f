package common.extensions

/**
 * Runtime class's simple name; anonymous classes give an empty string.
 */
internal fun internalSimpleClassName(obj: Any): String {
    return obj::class.java.simpleName
}
