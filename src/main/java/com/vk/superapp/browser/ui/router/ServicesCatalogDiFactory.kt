/*
 * Memberless DiSource serving as the services catalog DI context.
 */
package com.vk.superapp.browser.ui.router

import source.DiSource

internal class ServicesCatalogDiFactory : DiSource
