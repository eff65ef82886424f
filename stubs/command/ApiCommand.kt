// Stand-in for the VK API SDK's API command (the package `command` is where the app's code imports it from): one unit
// of API work that run(manager) carries out with the API manager it is given.
package command

import com.vk.api.sdk.N_2

abstract class ApiCommand<T> {

    /** Carries the command out; blocking. */
    abstract fun run(manager: N_2): T
}
