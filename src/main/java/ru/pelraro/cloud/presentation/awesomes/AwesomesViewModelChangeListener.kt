/*
 * Each change the awesomes interactor reports is written into the view model's saved state under
 * EXTRA_CHANGED, and then the model is asked to save that state.
 */
package ru.pelraro.cloud.presentation.awesomes

import ru.pelraro.cloud.interactors.awesomes.AwesomesInteractor
import ru.pelraro.cloud.models.awesomes.AwesomesChanged

class AwesomesViewModelChangeListener(private val model: AwesomesViewModel) : AwesomesInteractor.AwesomesChangeListener {
    override fun onChanged(awesomesChanged: AwesomesChanged) {
        model.savedStateHandle["EXTRA_CHANGED"] = awesomesChanged
        model.saveState()
    }
}
