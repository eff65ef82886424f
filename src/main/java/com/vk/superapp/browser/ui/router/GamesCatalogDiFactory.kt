/*
 * Memberless DiSource serving as the games catalog DI context.
 */
package com.vk.superapp.browser.ui.router

import source.DiSource

internal class GamesCatalogDiFactory : DiSource
