package ru.pelraro.id.ui.dialogs

import android.content.Intent
import androidx.fragment.app.FragmentManager
import ru.pelraro.id.interactor.PhoneAuthInteractor

/**
 * The account list's create-account menu: the not-found sheet, whose result (request 32005) comes
 * back to the fragment that holds it as a child.
 */
internal object MenuDelegate {

    fun showSelectAccount(fragmentManager: FragmentManager, step: PhoneAuthInteractor.Step) {
        NotFoundDialog.showDialog(fragmentManager, step)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return NotFoundDialog.isPhoneAuthResult(requestCode, resultCode, data)
    }
}
