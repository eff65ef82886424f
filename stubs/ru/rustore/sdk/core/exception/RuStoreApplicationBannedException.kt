// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
package ru.rustore.sdk.core.exception

class RuStoreApplicationBannedException : RuStoreException("The application is banned in RuStore")
