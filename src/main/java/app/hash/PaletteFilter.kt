/*
 * Pixelates the image into a fixed grid of blocks and recolors each block with the nearest of four
 * tints built from that block's own sampled color.
 */
package app.hash

import app.gl.ShaderFilter

/**
 * The grid step is 1/200 by 1/320 of texture space whatever the output size. For example, x =
 * 0.0123 rounds down to 0.01, so all fragments within one step share a sample. The four candidates
 * are the sample with red set to 25/255, the sample with green set to 25/255, the sample dimmed to
 * 60% and the sample dimmed to 20%. For mid gray 0.5 the distances are about 0.40, 0.40, 0.35 and
 * 0.69, so the 60% tint wins and the block becomes 0.3 gray. When distances are equal, the black,
 * white, cyan, magenta order of the if chain decides.
 */
class PaletteFilter : ShaderFilter("" +
        "attribute highp vec4 aPosition;\n" +
        "attribute highp vec4 aTextureCoord;\n" +
        "varying highp vec2 vTextureCoord;\n" +
        "void main() {\n" +
        "gl_Position = aPosition;\n" +
        "vTextureCoord = aTextureCoord.xy;\n" +
        "}\n", "" +
        "\nvarying highp vec2 vTextureCoord;\n" +
        "\n" +
        "uniform sampler2D sTexture;\n" +
        "\n" +
        "void main()\n" +
        "{\n" +
        "    highp vec2 sampleDivisor = vec2(1.0 / 200.0, 1.0 / 320.0);\n" +
        "    //highp vec4 colorDivisor = vec4(colorDepth);\n" +
        "\n" +
        "    highp vec2 samplePos = vTextureCoord - mod(vTextureCoord, sampleDivisor);\n" +
        "    highp vec4 color = texture2D(sTexture, samplePos );\n" +
        "\n" +
        "    gl_FragColor = texture2D(sTexture, samplePos);\n" +
        "    mediump vec4 colorCyan = vec4(25.0 / 255.0, gl_FragColor.g, gl_FragColor.b, 1.0);\n" +
        "    mediump vec4 colorMagenta = vec4(gl_FragColor.r, 25.0 / 255.0, gl_FragColor.b, 1.0);\n" +
        "    mediump vec4 colorWhite = vec4(gl_FragColor.r*0.6, gl_FragColor.g*0.6, gl_FragColor.b*0.6, 1.0);\n" +
        "    mediump vec4 colorBlack = vec4(gl_FragColor.r*0.2, gl_FragColor.g*0.2, gl_FragColor.b*0.2, 1.0);\n" +
        "\n" +
        "    mediump vec4 endColor;\n" +
        "    highp float blackDistance = distance(color, colorBlack);\n" +
        "    highp float whiteDistance = distance(color, colorWhite);\n" +
        "    highp float magentaDistance = distance(color, colorMagenta);\n" +
        "    highp float cyanDistance = distance(color, colorCyan);\n" +
        "\n" +
        "    mediump vec4 finalColor;\n" +
        "\n" +
        "    highp float colorDistance = min(magentaDistance, cyanDistance);\n" +
        "    colorDistance = min(colorDistance, whiteDistance);\n" +
        "    colorDistance = min(colorDistance, blackDistance);\n" +
        "\n" +
        "    if (colorDistance == blackDistance) {\n" +
        "    finalColor = colorBlack;\n" +
        "    } else if (colorDistance == whiteDistance) {\n" +
        "    finalColor = colorWhite;\n" +
        "    } else if (colorDistance == cyanDistance) {\n" +
        "    finalColor = colorCyan;\n" +
        "    } else {\n" +
        "    finalColor = colorMagenta;\n" +
        "    }\n" +
        "\n" +
        "    gl_FragColor = finalColor;\n" +
        "}\n") {
    companion object {
    }
}
