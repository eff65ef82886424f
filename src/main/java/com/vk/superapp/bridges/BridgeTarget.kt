package com.vk.superapp.bridges

/**
 * Цель вызова моста
 */
public sealed class BridgeTarget {

    /**
     * Target for calls made outside any app scope.
     */
    public object Anonymous : BridgeTarget()

    /**
     * Вызов в рамках приложения с заданным [appId]
     *
     * @property appId App scope identifier
     */
    public open class AppTarget(private val appId: Long) : BridgeTarget()
}
