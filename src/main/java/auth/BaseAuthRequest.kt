package auth

import kn.e_2

/**
 * The base auth request; it keeps the binding hook it is created with.
 */
class BaseAuthRequest(val bindingHook: e_2)
