/*
 * Looks up, by reflection, the name of a public static integer-like constant of a class whose
 * value equals the given int.
 */
package upload.queue

import java.lang.reflect.Field
import java.lang.reflect.Modifier

fun findConstantName(clazz: Class<*>, value: Int): String? =
    findFieldName(clazz, value)

private fun findFieldName(clazz: Class<*>, value: Int): String? =
    clazz.fields
        .filterNot { it.isSynthetic }
        .filter { Modifier.isStatic(it.modifiers) }
        .filter {
            // Char fields compare by code through getInt, so 'A' matches 65.
            it.type == Int::class.javaPrimitiveType || it.type == Short::class.javaPrimitiveType ||
                it.type == Byte::class.javaPrimitiveType || it.type == Char::class.javaPrimitiveType
        }
        .firstOrNull { it.getInt(null) == value }
        ?.name
