// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Called when no push host app is there to bind to.
package ru.rustore.sdk.pushclient.binding

fun interface NoHostToBindCallback {
    fun onNoHostToBind()
}
