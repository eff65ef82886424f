/*
 * Lists the currency codes; only the Russian ruble is defined.
 */
package ru.pelraro.cloud.billing.utils

enum class CurrencyCodes { RUB }
