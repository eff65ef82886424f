/*
 * Holds screen text as four string-to-string maps plus a nested TariffScreenDescription, kept
 * together as one value.
 */
package ru.pelraro.cloud.communications.gridscreen

import java.io.Serializable

import model.ValueObject

import ru.pelraro.cloud.communications.tariffscreen.TariffScreenDescription

/**
 * Java serialization of this class also needs TariffScreenDescription to be serializable.
 */
data class ScreenDescriptionDto(
    val header: HashMap<String, String>,
    val subtitle: HashMap<String, String>,
    val tariffsBtn: HashMap<String, String>,
    val continueBtn: HashMap<String, String>,
    val tariffScreen: TariffScreenDescription
) : ValueObject, Serializable
