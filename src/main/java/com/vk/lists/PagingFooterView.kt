/*
 * A footer that supplies an error message and receives a View through attachView.
 */
package com.vk.lists

import android.view.View

interface PagingFooterView : ErrorMessageProvider {
    fun attachView(view: View)
}
