/*
 * Extends Runtime with registering a module factory and running raw script text, and builds the
 * script that calls registerModule on the synolio runtime object so that JavaScript creates the
 * module instances.
 */
package ru.pelraro.synolio.runtime

interface PlatformRuntime: Runtime {

    fun registerModuleFactory(
        module: String,
        className: String,
    ): Result<Unit>

    fun executeScript(
        text: String
    )

    companion object {
        const val JS_MODULE_NAME_SYNOLIO = "synolio"
        const val SYNOLIO_RUNTIME_VARIABLE_NAME = "runtime"
        const val SYNOLIO_RUNTIME_FUNCTION_REGISTER_MODULE = "registerModule"
        const val JS_FUNCTION_GET = "get"

        // For module "m" and className "C" this yields synolio.runtime.get().registerModule("m",
        // (session) => new m.C(session)); both values are pasted into the script as is, so they
        // must already be valid script identifiers.
        internal fun buildRegisterModuleFactoryScript(
            module: String,
            className: String,
        ) = """
                $JS_MODULE_NAME_SYNOLIO.$SYNOLIO_RUNTIME_VARIABLE_NAME.$JS_FUNCTION_GET().$SYNOLIO_RUNTIME_FUNCTION_REGISTER_MODULE("$module", (session) => new $module.$className(session))
            """.trimIndent()
    }
}
