/*
 * Holds the values ErrorDialog displays and reports, and rebuilds them from the Bundle written by
 * ErrorDialogActions. The four string keys must be present, though their values may be null; error
 * and supportData are optional and become null when absent.
 */
package ru.pelraro.id.ui.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.pelraro.id.interactor.ReportContainer

data class ErrorDialogArgs(
    val title: String?,
    val header: String?,
    val text: String?,
    val errorText: String?,
    val error: Exception? = null,
    val supportData: ReportContainer? = null
) : NavArgs {

    companion object {
        /**
         * Static on the JVM so that NavArgsLazy in ErrorDialog can find fromBundle reflectively.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorDialogArgs {
            // Lets the serialized exception and ReportContainer be restored with this app's
            // classes.
            bundle.classLoader = ErrorDialogArgs::class.java.classLoader
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __header : String?
            if (bundle.containsKey("header")) {
                __header = bundle.getString("header")
            } else {
                throw IllegalArgumentException("Required argument \"header\" is missing and does not have an android:defaultValue")
            }
            val __text : String?
            if (bundle.containsKey("text")) {
                __text = bundle.getString("text")
            } else {
                throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
            }
            val __errorText : String?
            if (bundle.containsKey("errorText")) {
                __errorText = bundle.getString("errorText")
            } else {
                throw IllegalArgumentException("Required argument \"errorText\" is missing and does not have an android:defaultValue")
            }
            val __error : Exception?
            if (bundle.containsKey("error")) {
                // Exception is Serializable through Throwable, so this check always passes and the
                // value is read; a stored object of another type fails the cast with
                // ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(Exception::class.java) ||
                        Serializable::class.java.isAssignableFrom(Exception::class.java)) {
                    __error = bundle.get("error") as Exception?
                } else {
                    throw UnsupportedOperationException(Exception::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __error = null
            }
            val __supportData : ReportContainer?
            if (bundle.containsKey("supportData")) {
                // ReportContainer is written with putSerializable in ErrorDialogActions, so it is
                // Serializable and this branch reads the value.
                if (Parcelable::class.java.isAssignableFrom(ReportContainer::class.java) ||
                        Serializable::class.java.isAssignableFrom(ReportContainer::class.java)) {
                    __supportData = bundle.get("supportData") as ReportContainer?
                } else {
                    throw UnsupportedOperationException(ReportContainer::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __supportData = null
            }
            return ErrorDialogArgs(__title, __header, __text, __errorText, __error, __supportData)
        }
    }
}
