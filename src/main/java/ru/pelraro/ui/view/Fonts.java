/*
 * Lists the bundled font families by asset base name. Declaration order matters, because views map
 * integer attribute values to ordinals; for example, 1 is INTER_REGULAR_TTF.
 */
package ru.pelraro.ui.view;

public enum Fonts {
    INTER_BOLD_TTF("Inter-Bold"), INTER_REGULAR_TTF("Inter-Regular"),INTER_MEDIUM_TTF("Inter-Medium"), INTER_LIGHT_TTF("Inter-Light"),
    VK_SANS_MEDIUM_TTF("Vk-Sans-Medium"), VK_SANS_REGULAR_TTF("Vk-Sans-Regular");

    private final String fontName;
    Fonts(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }
}
