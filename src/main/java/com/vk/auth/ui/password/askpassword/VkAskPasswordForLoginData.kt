package com.vk.auth.ui.password.askpassword

/**
 * Базовый класс данных для окна ввода пароля при входе по логину
 */
abstract class VkAskPasswordForLoginData(
    val login: String,
    val sid: String? = null,
    val isPhoneSid: Boolean = true,
    val user: VkAskPasswordData.User? = null
) : VkAskPasswordData()
