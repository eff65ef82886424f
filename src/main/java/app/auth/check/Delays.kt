/*
 * Carries two delay values, delayFrom and delay, both zero by default.
 */
package app.auth.check

class Delays(val delayFrom: Long = 0, val delay: Long = 0)
