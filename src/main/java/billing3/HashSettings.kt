/*
 * Carries a hash provider and a hash mapper together as one settings value.
 */
package billing3

import hashing.HashMapper

class HashSettings(val hashProvider: HashProvider, val hashMapper: HashMapper) {
}
