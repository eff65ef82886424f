/*
 * Extension helpers for registration funnel tracking. The Rx helpers attach the error loggers
 * through doOnError, so errors still pass downstream. The rest encode values as "1"/"0" flags or
 * build field items, each pairing the tracker's first- and last-time texts with a lazily computed
 * value.
 */
package com.vk.registration.funnels

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.vk.stat.sak.scheme.SchemeStatSak
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import viewtags.ViewTagKeys

fun <T : Any> Observable<T>.logObservableErrors(): Observable<T> {
    return this
        .doOnError(ObservableErrorLogger)
}

fun <T : Any> Single<T>.logSingleErrors(): Single<T> {
    return this
        .doOnError(SingleErrorLogger)
}

/**
 * Both null and false give "0".
 */
fun Boolean?.booleanToFlag(): String {
    return if (this == true)
        "1"
    else
        "0"
}

fun List<Pair<TrackingElement.Registration, () -> String?>>?.toRegistrationFields(): ArrayList<SchemeStatSak.RegistrationFieldItem>? {
    // A null list gives null, not an empty list; each supplier lambda runs here, in list order.
    return this?.fold(arrayListOf()) { acc, entry ->
        acc += SchemeStatSak.RegistrationFieldItem(
            entry.first.type(),
            RegistrationElementsTracker.getFirstTimeText(entry.first),
            RegistrationElementsTracker.getLastTimeText(entry.first),
            entry.second.invoke()
        )
        acc
    }
}

fun View.getFieldValue(): String {
    // Views other than CheckBox and TextView read a Boolean tag; a missing or non-Boolean tag
    // gives "0".
    return when (this) {
        is CheckBox -> {
            isChecked.booleanToFlag()
        }
        is TextView -> {
            // Only presence is reported, never the text: "abc" gives "1", "" gives "0".
            this.text?.toString().isNullOrEmpty().not().booleanToFlag()
        }
        else -> {
            (this.getTag(ViewTagKeys.FIELD_VALUE) as? Boolean)
                .booleanToFlag()
        }
    }
}

fun SchemeStatSak.RegistrationFieldItem.toFieldList() = arrayListOf(this)
