/*
 * Implements WebAppHost.Callback and keeps only a final reference to its VkBrowserFragment; no
 * callback methods are overridden here.
 */
package com.vk.superapp.browser.ui;

import webapp.WebAppHost;

public final class BrowserFragmentCallback implements WebAppHost.Callback {

    public final VkBrowserFragment fragment;

    public BrowserFragmentCallback(VkBrowserFragment fragment) {
        this.fragment = fragment;
    }

}
