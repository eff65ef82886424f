package ru.pelraro.authorizationsdk.feature.lorrelia.data

object ProviderParserResolver {
    // Codes: domain match entry, entry with both imap and smtp servers, anything else
    fun resolve(providerInfo: String): Int {
        // Order matters: an entry with a domain match returns 200 even if it also mentions imap
        // and smtp.
        return when {
            providerInfo.contains("domain-match") -> 200
            providerInfo.contains("imap") && providerInfo.contains("smtp") -> 201
            else -> 202
        }
    }
}
