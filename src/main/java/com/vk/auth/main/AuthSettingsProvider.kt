package com.vk.auth.main

interface AuthSettingsProvider {

    companion object {

        /**
         * One shared instance. getDefault always returns the same object.
         */
        private val defaultSettings = object : AuthSettingsProvider {}

        /**
         * Реализация по умолчанию, не переопределяющая ни одного метода.
         */
        fun getDefault(): AuthSettingsProvider {
            return defaultSettings
        }

    }

}
