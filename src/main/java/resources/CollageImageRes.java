package resources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class CollageImageRes {
    private CollageImageRes() {
    }

    public static final int ratioIcon = R.drawable.ratioIcon;
    public static final int gridIcon = R.drawable.gridIcon;
    public static final int selectedOptionIcon = R.drawable.selectedOptionIcon;
    public static final int filterIcon = R.drawable.filterIcon;
    public static final int bottomSheetBackground = R.drawable.bottomSheetBackground;
    public static final int citrus = R.drawable.citrus;
    public static final int citrusMini = R.drawable.citrusMini;
    public static final int petrol = R.drawable.petrol;
    public static final int petrolMini = R.drawable.petrolMini;
    public static final int neon = R.drawable.neon;
    public static final int neonMini = R.drawable.neonMini;
    public static final int donuts = R.drawable.donuts;
    public static final int donutsMini = R.drawable.donutsMini;
    public static final int rain = R.drawable.rain;
    public static final int rainMini = R.drawable.rainMini;
    public static final int city = R.drawable.city;
    public static final int cityMini = R.drawable.cityMini;
    public static final int coffee = R.drawable.coffee;
    public static final int coffeeMini = R.drawable.coffeeMini;
    public static final int colored = R.drawable.colored;
    public static final int coloredMini = R.drawable.coloredMini;
    public static final int color = R.drawable.color;
    public static final int colorMini = R.drawable.colorMini;
    public static final int crystall = R.drawable.crystall;
    public static final int crystallMini = R.drawable.crystallMini;
    public static final int dark = R.drawable.dark;
    public static final int darkMini = R.drawable.darkMini;
    public static final int forest = R.drawable.forest;
    public static final int forestMini = R.drawable.forestMini;
    public static final int lavender = R.drawable.lavender;
    public static final int lavenderMini = R.drawable.lavenderMini;
    public static final int love = R.drawable.love;
    public static final int loveMini = R.drawable.loveMini;
    public static final int meduza = R.drawable.meduza;
    public static final int meduzaMini = R.drawable.meduzaMini;
    public static final int ocean = R.drawable.ocean;
    public static final int oceanMini = R.drawable.oceanMini;
    public static final int orbs = R.drawable.orbs;
    public static final int orbsMini = R.drawable.orbsMini;
    public static final int pink = R.drawable.pink;
    public static final int pinkMini = R.drawable.pinkMini;
    public static final int plant = R.drawable.plant;
    public static final int plantMini = R.drawable.plantMini;
    public static final int sea = R.drawable.sea;
    public static final int seaMini = R.drawable.seaMini;
    public static final int stickers = R.drawable.stickers;
    public static final int stickersMini = R.drawable.stickersMini;
    public static final int sunrise = R.drawable.sunrise;
    public static final int sunriseMini = R.drawable.sunriseMini;
    public static final int sunset = R.drawable.sunset;
    public static final int sunsetMini = R.drawable.sunsetMini;
    public static final int tulip = R.drawable.tulip;
    public static final int tulipMini = R.drawable.tulipMini;
    public static final int umbrella = R.drawable.umbrella;
    public static final int umbrellaMini = R.drawable.umbrellaMini;
}
