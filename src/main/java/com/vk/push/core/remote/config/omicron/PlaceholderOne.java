/*
 * Declares an empty public final class with no fields or methods.
 */
package com.vk.push.core.remote.config.omicron;

public final class PlaceholderOne {}
