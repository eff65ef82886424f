package effects

import app.math.EffectShaderProgram

/** An effect whose shader draws each pixel of the picture as it is. */
open class UnchangedEffect : EffectShaderProgram(
    "precision mediump float;\nvarying highp vec2 vTextureCoord;\nuniform sampler2D sTexture;\nvoid main() {\ngl_FragColor = texture2D(sTexture, vTextureCoord);\n}\n"
)
