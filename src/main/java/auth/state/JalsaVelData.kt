/*
 * Holds a silent token string and a uuid string, both read-only.
 */
package auth.state

class JalsaVelData(val silentToken: String, val uuid: String)
