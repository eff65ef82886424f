// Stand-in for the VK ID auth library's EnterPhonePresenter, the presenter of the phone-entry screen, which the tree lacks: it keeps the view, opens the country chooser and puts the picked country into the view, and opens the terms and policy pages; checking the phone and going on needs the VK API, which is not behind it.
package com.vk.auth.enterphone

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.auth.legal.TermsActions
import com.vk.auth.enterphone.choosecountry.ChooseCountryDialog
import com.vk.auth.internal.AuthConfigHolder
import com.vk.auth.main.SignUpRouter
import io.reactivex.rxjava3.disposables.Disposable

class EnterPhonePresenter(
    private val info: EnterPhonePresenterInfo,
    private val router: SignUpRouter,
    savedInstanceState: Bundle?,
    private val newDesign: Boolean,
) : EnterPhonePresenterContract, TermsActions {

    private var view: EnterPhoneView? = null
    private var countryPicks: Disposable? = null

    override fun attachView(view: EnterPhoneView) {
        this.view = view
        countryPicks = ChooseCountryDialog.selections.subscribe { view.setCountry(it) }
    }

    override fun detachView() {
        countryPicks?.dispose()
        countryPicks = null
        view = null
    }

    fun onChooseCountryClick() {
        view?.showChooseCountrySheet()
    }

    /** Checking the phone is a VK API call: nothing happens. */
    fun onContinueClick() {
    }

    override fun onTermsClick() = openPage(AuthConfigHolder.termsUrl)

    override fun onPolicyClick() = openPage(AuthConfigHolder.privacyUrl)

    private fun openPage(url: String) {
        router.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
