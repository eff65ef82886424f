// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Whether the payment launcher is open; closing it ends the launcher.
package com.obvator.welritec.paylibnative.ui.launcher.domain

enum class LauncherState { OPENED, CLOSED }
