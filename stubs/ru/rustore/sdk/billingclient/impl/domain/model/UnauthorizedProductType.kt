// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The type of a product as the store tells it to a user who is not signed in. No store answers here, so no value is
// ever made.
package ru.rustore.sdk.billingclient.impl.domain.model

enum class UnauthorizedProductType
