/*
 * Reflection helper that fetches a class's STUB object from its public Companion field and checks
 * that the object has the class's own type.
 */
package app.di.context

import kotlin.reflect.KClass

// Reads STUB from the companion object, falling back to its getter
internal fun KClass<*>.getStubInstance(): Any {
    val javaClass = this.java
    val companionInstance = javaClass.getField("Companion").get(null)

    val stubInstance = try {
        val stubField = companionInstance.javaClass.getDeclaredField("STUB")
        stubField.isAccessible = true
        stubField.get(null)
    } catch (e: Throwable) {
        // Used when the field read fails for any reason; if this also fails, its exception reaches
        // the caller.
        val getStubMethod = companionInstance.javaClass.getDeclaredMethod("getSTUB")
        getStubMethod.isAccessible = true
        getStubMethod.invoke(companionInstance)
    }

    // A stub that is not an instance of the class itself fails with an IllegalStateException from
    // check.
    check(javaClass.isInstance(stubInstance)) {
        "$qualifiedName has a STUB field of a wrong type"
    }
    return stubInstance
}
