package model

/** One domain-match entry of a provider config; ProviderInfoUseCase compiles it as a regex against the whole domain. */
data class DomainName(val pattern: String)
