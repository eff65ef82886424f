package com.vk.auth.base

/** The presenter contract a screen declares for its view. */
interface AuthComponent<V> : AuthPresenter<V>
