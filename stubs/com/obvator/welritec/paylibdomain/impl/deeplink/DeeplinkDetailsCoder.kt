// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Encodes the details a payment deep link carries; the app only passes it on.
package com.obvator.welritec.paylibdomain.impl.deeplink

interface DeeplinkDetailsCoder
