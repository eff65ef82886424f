package com.vk.superapp.browser.ui.router

import disource.DiSource

/**
 * Marker DI source that selects the games catalog component.
 */
internal class GamesCatalogDiFactory : DiSource
