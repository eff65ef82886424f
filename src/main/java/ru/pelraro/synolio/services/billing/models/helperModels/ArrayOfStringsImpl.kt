/*
 * Plain holder for the array; data-class equals compares arrays by reference.
 */
package ru.pelraro.synolio.services.billing.models.helperModels

data class ArrayOfStringsImpl(
    override val value: Array<String>,
) : ArrayOfStringsModel
