package ru.pelraro.cloud.stories.ui.story_list

import android.os.Bundle

import ru.pelraro.cloud.base.BaseActivity
import res.Id
import res.Layout

class StoryListActivity : BaseActivity(Layout.activity_story_list) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the fragment only on a fresh start; after recreation the restored fragment is
        // reused instead of being stacked twice.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(Id.story_list_container, StoryListFragment.create())
                .commit()
        }
    }
}
