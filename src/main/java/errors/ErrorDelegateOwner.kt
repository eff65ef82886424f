/*
 * Lets a component install the delegate that will display errors.
 */
package errors

interface ErrorDelegateOwner {
    fun setShowErrorDelegate(showErrorDelegate: ShowErrorDelegate)
}
