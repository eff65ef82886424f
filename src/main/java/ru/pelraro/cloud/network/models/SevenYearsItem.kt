package ru.pelraro.cloud.network.models

/** Marks the parts of the anniversary promo (seven years) status answer. */
interface SevenYearsItem
