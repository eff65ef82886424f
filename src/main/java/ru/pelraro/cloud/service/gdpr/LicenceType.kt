package ru.pelraro.cloud.service.gdpr

/** Which user agreement applies: the Russian one, the EU (GDPR) one, or none to confirm. */
enum class LicenceType {
    RUSSIAN,
    GDPR,
    OTHER
}
