package ru.pelraro.synolio.runtime.ui

import kotlin.e_2
import ru.pelraro.synolio.runtime.MountPoint

/**
 * Точка монтирования фичи
 */
public interface AndroidMountPoint: MountPoint {
    /**
     * Задать фабрики для создания кастомных вью
     *
     * @param factories фабрики кастомных вью
     */
    fun setCustomViewFactories(factories: CustomViewFactories)

    /**
     * Задать фабрику для создания webview
     *
     * @param factory фабрика webview
     */
    @e_2
    fun setWebViewFactory(factory: WebViewFactory)
}
