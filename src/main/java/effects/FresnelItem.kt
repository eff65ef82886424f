package effects

/** Collage filter effect; draws the picture unchanged. */
class FresnelItem : UnchangedEffect()
