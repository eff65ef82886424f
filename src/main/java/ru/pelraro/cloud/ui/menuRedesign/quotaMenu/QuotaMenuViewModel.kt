/*
 * Builds the menu list once, when the view model is created, and exposes it read-only as LiveData;
 * nothing here rebuilds it afterwards.
 */
package ru.pelraro.cloud.ui.menuRedesign.quotaMenu

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class QuotaMenuViewModel @Inject constructor(quotaMenuProvider: QuotaMenuProvider) : ViewModel() {
    private val mutableItems: MutableLiveData<List<QuotaMenuItem>> = MutableLiveData()
    val items: LiveData<List<QuotaMenuItem>> = mutableItems

    init {
        mutableItems.value = quotaMenuProvider.buildMenuItems()
    }
}
