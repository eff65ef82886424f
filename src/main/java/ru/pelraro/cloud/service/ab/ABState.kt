/*
 * Wraps a map from string keys to ABParam entries in a single a_2 value.
 */
package ru.pelraro.cloud.service.ab

import jd.a_2

data class ABState(val data: Map<String, ABParam>) : a_2
