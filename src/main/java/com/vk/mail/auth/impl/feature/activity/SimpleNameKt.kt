/*
 * Returns any object's runtime simple class name, used in logs and analytics.
 */
package com.vk.mail.auth.impl.feature.activity

public fun Any.simpleNameOf(): String = javaClass.simpleName
