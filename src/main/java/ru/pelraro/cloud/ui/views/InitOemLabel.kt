package ru.pelraro.cloud.ui.views

// Инициализация OEM-лейбла через early entry point
fun CloudBaseApplication.ApplicationEarlyEntryPoint.initOemLabel() {
    // This runs through the early entry point, before ordinary injection is available.
    oemLabelProvider().applyLabel()
}
