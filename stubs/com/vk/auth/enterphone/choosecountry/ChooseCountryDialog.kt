// Stand-in for the VK ID auth library's country chooser dialog, which the tree lacks: a plain list dialog of the countries the app knows (CountryRepository); the pick goes out through selections.
package com.vk.auth.enterphone.choosecountry

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import country.CountryRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object ChooseCountryDialog {

    private val picks = PublishSubject.create<Country>()

    /** The countries picked in the dialog, in order. */
    val selections: Observable<Country> get() = picks

    fun show(context: Context, fragmentManager: FragmentManager, tag: String) {
        val countries = CountryRepository.getCountries(context)
        AlertDialog.Builder(context)
            .setItems(countries.map { it.name }.toTypedArray()) { _, which -> picks.onNext(countries[which]) }
            .show()
    }
}
