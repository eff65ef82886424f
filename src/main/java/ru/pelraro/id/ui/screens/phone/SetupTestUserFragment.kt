/*
 * Builds a TestUser from form fields and a growing list of test emails. It posts the user as a
 * RESULT_OK result through the graph-scoped TransitionVM and pops itself off the back stack.
 */
package ru.pelraro.id.ui.screens.phone

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.navGraphViewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.ResourceIdConstants
import ru.pelraro.id.databinding.MailIdFragmentSetupTestUserBinding
import ru.pelraro.id.models.oauth.TestEmail
import ru.pelraro.id.models.oauth.TestUser

class SetupTestUserFragment : Fragment() {

    private val testUserBinding: MailIdFragmentSetupTestUserBinding by viewBinding()

    /**
     * Scoped to the navigation graph, so the screen that opened this one reads the same instance.
     */
    private val transitionVM: TransitionVM by navGraphViewModels(ResourceIdConstants.transitionGraph)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        throw IllegalArgumentException("Failed requirement.")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(testUserBinding) {
        super.onViewCreated(view, savedInstanceState)

        fun onAddEmailClick(v: View) {
            // Each click builds a new list with one added email, taking its text and checkbox
            // state, and assigns it back to the recycler.
            recycler.emails = recycler.emails + TestEmail(editText.text.toString(), checkBox.isChecked)
        }

        imageView.setOnClickListener(::onAddEmailClick)

        fun onSubmitClick(v: View) {
            // Apart from the second field, its checkbox and a mutable copy of the emails, the
            // constructor gets fixed false and null values.
            val user = TestUser(
                secondEditText.text.toString(),
                secondCheckBox.isChecked,
                false,
                false,
                recycler.emails.toMutableList(),
                null,
                false
            )
            // Setting value directly has the same effect as postResult; the user travels under the
            // "user" key.
            transitionVM.getResults().value = TransitionVM.Result(
                SetupTestUserFragment::class.java,
                Activity.RESULT_OK,
                bundleOf("user" to user)
            )
            // The result is set before popping, so it is already there when the previous screen
            // returns.
            parentFragmentManager.popBackStack()
        }
        button.setOnClickListener(::onSubmitClick)
    }
}
