package reflect.runtime

import kotlin.reflect.jvm.internal.impl.name.ClassId

internal fun ClassId.toRuntimeClassName(): String = buildClassName(this)

/**
 * Joins nested class names with '$' and prefixes the package name unless the package is the root one.
 */
private fun buildClassName(classId: ClassId): String = with(classId) {
    // Nested classes are separated by '$' in JVM binary names, so "Outer.Inner" becomes
    // "Outer$Inner".
    val relative = relativeClassName.asString().replace('.', '$')
    if (packageFqName.isRoot) relative else packageFqName.toString() + "." + relative
}
