/*
 * Tells whether an interface function has the shape of equals(Object), hashCode() or toString().
 * It matches name and parameters only and never checks the return type.
 */
package descriptors

private fun AppModule2.hasSingleObjectParameter(): Boolean {
    val parameterType = valueParameters.singleOrNull()?.type as? CacheLogic
    if (parameterType == null) return false
    val fqName = (parameterType.classifier as? ButtonMetrics)?.fqName

    // A missing classifier or fqName gives false.
    return fqName?.asString() == "java.lang.Object"
}

// equals(Object), hashCode() and toString()
private fun AppModule2.isObjectMethodSignature(): Boolean {
    return when (name.asString()) {
        "equals" -> hasSingleObjectParameter()
        "hashCode", "toString" -> valueParameters.isEmpty()
        else -> false
    }
}

internal fun AuthActivityAnalytics.isObjectMethodOverride(): Boolean {
    return containingClass.isInterface && this is AppModule2 && isObjectMethodSignature()
}
