package DatePickerResources;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class ChartStyleable {
    private ChartStyleable() {
    }

    public static final int[] CalendarLogoTextView = R.styleable.CalendarLogoTextView;
    public static final int dateType = R.styleable.CalendarLogoTextView_dateType;
    public static final int textHeightPercent = R.styleable.CalendarLogoTextView_textHeightPercent;
    public static final int[] ProportionalImageView = R.styleable.ProportionalImageView;
    public static final int proportion = R.styleable.ProportionalImageView_proportion;
    public static final int tolerance = R.styleable.ProportionalImageView_tolerance;
    public static final int[] ChartStyleable = R.styleable.ChartStyleable;
    public static final int ChartStyleable_chart_titleTextColor = R.styleable.ChartStyleable_chart_titleTextColor;
    public static final int ChartStyleable_chart_legendTextColor = R.styleable.ChartStyleable_chart_legendTextColor;
    public static final int ChartStyleable_chart_titleTypeface = R.styleable.ChartStyleable_chart_titleTypeface;
    public static final int ChartStyleable_chart_legendTypeface = R.styleable.ChartStyleable_chart_legendTypeface;
    public static final int ChartStyleable_chart_titleTextSize = R.styleable.ChartStyleable_chart_titleTextSize;
    public static final int ChartStyleable_chart_legendTextSize = R.styleable.ChartStyleable_chart_legendTextSize;
    public static final int ChartStyleable_chart_barHeight = R.styleable.ChartStyleable_chart_barHeight;
    public static final int[] SwitchPreferenceView = R.styleable.SwitchPreferenceView;
    public static final int SwitchPreferenceView_spv_title = R.styleable.SwitchPreferenceView_spv_title;
    public static final int SwitchPreferenceView_spv_summary = R.styleable.SwitchPreferenceView_spv_summary;
    public static final int SwitchPreferenceView_spv_summaryOn = R.styleable.SwitchPreferenceView_spv_summaryOn;
    public static final int SwitchPreferenceView_spv_summaryOff = R.styleable.SwitchPreferenceView_spv_summaryOff;
    public static final int SwitchPreferenceView_spv_checked = R.styleable.SwitchPreferenceView_spv_checked;
    public static final int[] CheckboxPreferenceView = R.styleable.CheckboxPreferenceView;
    public static final int CheckboxPreferenceView_cbpv_title = R.styleable.CheckboxPreferenceView_cbpv_title;
    public static final int CheckboxPreferenceView_cbpv_checked = R.styleable.CheckboxPreferenceView_cbpv_checked;
}
