package ru.pelraro.cloud.ui.billing.sevenyears.viewmodel

/**
 * Marker for the items of the seven-years promo list; holders pick their view type by the item's
 * class and cast it to their own model.
 */
interface BaseItemModel
