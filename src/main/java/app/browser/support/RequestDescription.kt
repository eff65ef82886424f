/*
 * Empty sealed root; subclasses must share this package and module.
 */
package app.browser.support

sealed class RequestDescription {

}
