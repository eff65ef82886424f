package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.buttons

/** Emitted by [CloudButton] on each click to show the pressed colour briefly; carries no data. */
object ClickEvent
