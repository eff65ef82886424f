/*
 * Contract for a source of in-app update lifecycle callbacks, implemented by InAppUpdateModule.
 */
package app.update3

import inappupdate.InAppUpdateLifecycleCallbacks

interface CallbackProvider {
    val callbacks: InAppUpdateLifecycleCallbacks
}
