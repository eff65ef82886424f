package effects

/** Collage filter effect; draws the picture unchanged. */
class BwStrobeItem : UnchangedEffect()
