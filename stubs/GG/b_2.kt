// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// A push message (the SDK keeps it in this package): a() gives its data.
package GG

class b_2(private val data: Map<String, String>) {
    fun a(): Map<String, String> = data
}
