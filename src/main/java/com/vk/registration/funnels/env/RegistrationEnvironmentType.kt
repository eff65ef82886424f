/*
 * Lists the registration environments, each carrying the string value it is known by.
 */
package com.vk.registration.funnels.env

enum class RegistrationEnvironmentType(val value: String) {
    DEV("dev"),
    /**
     * The value "prod" differs from the constant name RELEASE.
     */
    RELEASE("prod"),
    TEST("test");
}
