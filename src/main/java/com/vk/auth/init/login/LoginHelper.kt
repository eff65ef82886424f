package com.vk.auth.init.login

/** Helper of the login screen; [com.vk.auth.main.LoginViewCustomizer.createLoginHelper] lets a host supply its own. */
open class LoginHelper
