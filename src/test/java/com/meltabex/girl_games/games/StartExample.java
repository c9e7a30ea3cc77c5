package com.meltabex.girl_games.games;

import android.widget.ListView;
import android.widget.Spinner;

import com.meltabex.girl_games.games.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: runs the launcher under Robolectric against the API that -Dpromos.api names
// and prints what the screen shows. The plain test run skips it (see README).
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner mainCategories = activity.findViewById(R.id.mainCategoriesList);
        ListView categories = activity.findViewById(R.id.categoriesList);
        PromosAppTest.await(() -> categories.getAdapter() != null);

        System.out.println("Title: " + activity.getTitle());
        for (int i = 0; i < mainCategories.getCount(); i++)
            System.out.println("Main category: " + mainCategories.getItemAtPosition(i));
        System.out.println("Categories of " + mainCategories.getSelectedItem() + ":");
        for (int i = 0; i < categories.getCount(); i++)
            System.out.println("  " + categories.getItemAtPosition(i));
    }
}
