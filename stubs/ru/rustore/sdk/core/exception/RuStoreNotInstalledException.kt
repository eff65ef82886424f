// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
package ru.rustore.sdk.core.exception

class RuStoreNotInstalledException : RuStoreException("RuStore is not installed")
