/*
 * A RuntimeException subtype whose four constructors pass the message and cause straight to the
 * superclass.
 */
package team.vk.cloud.r7office.domain.exceptions

class NetworkException : RuntimeException {

    constructor() : super()

    constructor(t: Throwable) : super(t)

    constructor(message: String) : super(message)

    constructor(message: String?, t: Throwable) : super(message, t)
}
