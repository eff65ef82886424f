/*
 * Presenter for the family subfolder screen. It adds nothing of its own and takes all behaviour
 * from FolderObserverActivityPresenter, using a CallbackListener of any type.
 */
package ru.pelraro.cloud.feature.family.presentation

import ru.pelraro.cloud.base.ActivityPresenterContract
import ru.pelraro.cloud.base.CallbackListener
import ru.pelraro.cloud.base.FolderObserverActivityPresenter

class FamilySubfolderPresenter: FolderObserverActivityPresenter<CallbackListener<*>>(), ActivityPresenterContract<CallbackListener<*>>
