package ru.pelraro.cloud.feature.search.torlevan

/**
 * The search screen's base: the toolbar activity with its member injection set up.
 */
abstract class BaseTorleVanActivity : Hilt_BaseTorleVanActivity()
