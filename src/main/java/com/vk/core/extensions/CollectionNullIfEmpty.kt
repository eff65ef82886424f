package com.vk.core.extensions

/** Null for a null or empty list, else the list itself. */
fun <T> List<T>?.nullIfEmpty(): List<T>? = if (this.isNullOrEmpty()) null else this
