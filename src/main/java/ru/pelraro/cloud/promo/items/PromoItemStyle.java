package ru.pelraro.cloud.promo.items;

public class PromoItemStyle {

    private int backgroundColor = 0;
    private int titleColor = 0;
    private int buttonColor = 0;
    private int buttonTextColor = 0;

    private int icon = 0;
    private int image = 0;
    private int accentColor = 0;
    private int arrowColor = 0;
    // drawable resource ids; 0 means none (no CTA background, no foreground)
    private int buttonBackground = 0;
    private int foreground = 0;
    // dimension resource id
    private int dimenResId = 2131165686;

    public InfoBlocksManager.ROOT getRoot() {
        return root;
    }

    private InfoBlocksManager.ROOT root;

    public PromoItemStyle(InfoBlocksManager.ROOT root){
        this.root = root;
        // Called last in the constructor, so every colour and picture field holds a resource id once
        // construction finishes; only the two drawable slots (button background, foreground) stay 0.
        applyDefaults();
    }

    /**
     * Overwrites every style field with fixed resource ids; the root passed in does not change
     * these values.
     */
    private void applyDefaults(){
        //colors
        backgroundColor = 2131100109;
        titleColor=2131102487;
        buttonColor=2131099685;
        buttonTextColor=2131102461;
        // the accent bar takes the button colour, the CTA arrow the button text colour
        accentColor = buttonColor;
        arrowColor = buttonTextColor;
        //resources
        icon=2131233788;
        image=2131233792;
        dimenResId=2131165686;
    }


    public int getIcon(){
        return icon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }


    public int getImage() {
        return image;
    }

    public int getButtonTextColor() {
        return buttonTextColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    public int getArrowColor() {
        return arrowColor;
    }

    /** Drawable for the CTA container; 0, so no background drawable is set. */
    public int getButtonBackground() {
        return buttonBackground;
    }

    /** Drawable drawn over the card; 0, so there is no foreground. */
    public int getForeground() {
        return foreground;
    }
}
