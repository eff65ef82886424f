/*
 * Declares the Observer type that ThemeColors' addObserver and removeObserver take.
 */
package app.ui.theme5

interface ThemeChangeListeners {
    interface Observer
}
