package ru.pelraro.cloud.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;

/**
 * Hosts one fragment under a toolbar, as ToolbarActivity does: the subclass names the fragment and
 * its tag, and the fragment is added once, on first creation (after recreation the fragment manager
 * restores it).
 */
public abstract class FragmentHostActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected abstract Fragment createFragment();

    protected abstract String getFragmentTag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_toobar);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        if (savedInstanceState != null) return;

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, createFragment(), getFragmentTag())
                .commit();
    }
}
