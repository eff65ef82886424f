/*
 * Exposes a LoggerProvider through getResult(), which may return null.
 */
package app.provider2

import app.logging2.LoggerProvider

interface ConfigDependencies {

        fun getResult(): LoggerProvider?
}
