/*
 * Holds the swipe directions that ElleTec swipe actions carry.
 */
package team.vk.cloud.elletec.impl.presentation

class ElleTecContract {
  enum class SwipeDirection {
    LEFT,

    RIGHT
  }
}
