/*
 * Callback that receives a list of LinkItem objects in one call.
 */
package ru.pelraro.cloud.ui.deeplink;

import java.util.List;

import app.deeplink4.LinkItem;

public interface ItemsLoadListener {

    void onItemsLoaded(List<LinkItem> items);
}
