package com.vk.auth.verification.libverify

import logging.LogReceiver

/** Log receiver LibverifyInitializer hands the verification library (h_2.q); keeps its default output. */
internal class LibverifyInitializerFactory : LogReceiver
