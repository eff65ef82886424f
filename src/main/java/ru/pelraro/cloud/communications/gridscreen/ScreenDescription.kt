/*
 * Pairs a screen description DTO with a group and priority, and exposes its texts and its tariff
 * screen.
 */
package ru.pelraro.cloud.communications.gridscreen

import ru.pelraro.cloud.communications.tariffscreen.TariffScreenDescription

class ScreenDescription(
    val messDescriptionDto: ScreenDescriptionDto,
    val group: String,
    val priority: Int,
    ) {

    /**
     * Each text property is a lambda, so a new TextResolver is built and resolved on every call
     * rather than once at construction.
     */
    val _header = {
        TextResolver(messDescriptionDto.header).resolve()
    }

    val _subtitle = {
        TextResolver(messDescriptionDto.subtitle).resolve()
    }

    val _tariffsLink = {
        TextResolver(messDescriptionDto.tariffsBtn).resolve()
    }

    val _continueBtn = {
        TextResolver(messDescriptionDto.continueBtn).resolve()
    }

    val tariffScreen: TariffScreenDescription = messDescriptionDto.tariffScreen
}
