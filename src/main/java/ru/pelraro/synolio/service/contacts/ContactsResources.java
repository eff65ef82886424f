/*
 * Declares a memberless final class; its private constructor prevents instances.
 */
package ru.pelraro.synolio.service.contacts;

public final class ContactsResources {
    private ContactsResources() {
    }
}
