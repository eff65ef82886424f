package com.vk.auth.validation

/** What the client builds for an activity to validate a phone (no member is read). */
interface ValidationFactory
