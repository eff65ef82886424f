/*
 * Pairs the commands controller with an optional insets-aware screen in one value.
 */
package com.vk.superapp.browser.ui

import commands.CommandsController
import app.insets.InsetsAwareScreen

internal class BrowserDelegates(
    val commandsController: CommandsController,
    val browserSystemBarsDecorator: InsetsAwareScreen?
)
