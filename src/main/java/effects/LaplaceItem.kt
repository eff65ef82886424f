package effects

/** Collage filter effect; draws the picture unchanged. */
class LaplaceItem : UnchangedEffect()
