/*
 * Shows one tutorial page. newInstance packs a position and a PageInfo into the fragment
 * arguments, onCreate reads them back into fields, and onCreateView inflates the page layout and
 * fills the image, title and description from the PageInfo. When the PageInfo carries a click
 * listener, the button is shown and wired while the title and description are hidden. Otherwise
 * the text is shown, the button is hidden and its listener is cleared.
 */
package ru.pelraro.cloud.ui.views.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.base.BaseFragment3;

public class TutorialPageFragment extends BaseFragment3  {

    /**
     * Page index read from the arguments; it falls back to 1 when the fragment has no arguments.
     */
    int position;
    private PageInfo pageInfo;

    public static TutorialPageFragment newInstance(int position, PageInfo pageInfo) {
        TutorialPageFragment f = new TutorialPageFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        f.setArguments(args);
        // Adding to args after setArguments still reaches the fragment, because the fragment holds
        // this same Bundle object.
        args.putSerializable("PAGE_INFO", pageInfo);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = (getArguments() != null ? getArguments().getInt("POSITION") : 1);
        pageInfo = (getArguments() != null ? (PageInfo) getArguments().getSerializable("PAGE_INFO") :null);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial_page, container, false);
        ImageView image = v.findViewById(R.id.tutorial_page_image);
        TextView tvTitle = v.findViewById(R.id.tutorial_page_title);
        TextView tvDesc = v.findViewById(R.id.tutorial_page_desc);
        Button button = v.findViewById(R.id.tutorial_page_button);

        // Ошибку загрузки векторной картинки отправляем в аналитику и продолжаем.
        try {
            if (image != null) {
                image.setImageResource(pageInfo.getImageRes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // The report can throw too, for example while resolving the description string, so
                // it is wrapped to keep the page rendering.
                Analytics.getInstance().sendDataToHockeyAppAsCrash("Bad vector image crash", e.getClass().getCanonicalName(),
                        "Path tags in xml-code are too long! Page with text: " + getResources().getString(pageInfo.getDescriptionRes()));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        tvTitle.setText(pageInfo.getTitle());
        tvDesc.setText(pageInfo.getDescriptionRes());
        // INVISIBLE rather than GONE keeps the space of the hidden views, so the layout does not
        // shift between the button mode and the text mode.
        if (pageInfo.getClickListener() != null) {
            button.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.INVISIBLE);
            tvDesc.setVisibility(View.INVISIBLE);
            button.setOnClickListener(pageInfo.getClickListener());
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvDesc.setVisibility(View.VISIBLE);
            button.setVisibility(View.INVISIBLE);
            button.setOnClickListener(null);
        }
        return v;
    }
}
