package ru.pelraro.cloud.communications.tariffscreen

/** How the freed space is cleaned on the tariff screen's clear-space card. */
enum class CLEAN {
    MANUAL,
    AUTO
}
