// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The SDK's internal configuration: a_2.b.a(map).a().c() gives the SDK type it names; none is configured here, so "".
package ru.rustore.sdk.core.config

class a_2 private constructor() {
    fun a(): a_2 = this

    fun c(): String = ""

    companion object b {
        fun a(config: Map<String, Any>?): a_2 = a_2()
    }
}
