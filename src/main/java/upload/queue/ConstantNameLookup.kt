package upload.queue

import java.lang.reflect.Field

fun findConstantName(clazz: Class<*>, value: Int): String? =
    findFieldName(clazz, value)

/**
 * Checks public fields in order; the first whose int value matches wins, otherwise null.
 */
private fun findFieldName(clazz: Class<*>, value: Int): String? =
    clazz.fields
        .filterNot { it.isSynthetic }
        .firstOrNull { it.getInt(null) == value }
        ?.name
