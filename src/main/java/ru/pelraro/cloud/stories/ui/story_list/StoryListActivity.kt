package ru.pelraro.cloud.stories.ui.story_list

import android.os.Bundle

import res.Layout

class StoryListActivity : Hilt_StoryListActivity(Layout.activity_story_list) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Adds the fragment only on a fresh start; after recreation the restored fragment is
        // reused instead of being stacked twice. Added without a container it shows as its dialog,
        // whose window its binding reads (as StoriesNavigator shows it).
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(StoryListFragment.create(), "StoryListFragment")
                .commit()
        }
    }
}
