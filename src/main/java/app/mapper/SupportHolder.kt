/*
 * Declares an empty class with an empty companion object.
 */
package app.mapper

class SupportHolder {
    companion object
}
