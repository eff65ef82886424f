/*
 * Implements the ImageLoader2 interface without adding any members or overrides.
 */
package app.placeholder

import imageloader.ImageLoader2

class NoOpCleanupListener : ImageLoader2
