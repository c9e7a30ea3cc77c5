/*
 * Launches the main screen with Robolectric, waits with PromosAppTest.await until the category
 * list has an adapter, then prints every main category and the categories of the selected one. It
 * sets no server URL of its own, so it runs against whatever the promos client is configured for.
 */
package com.meltabex.girl_games.games;

import android.widget.ListView;
import android.widget.Spinner;

import com.meltabex.girl_games.games.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's start: prints what the launcher shows.
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner mainCategories = activity.findViewById(R.id.mainCategoriesList);
        ListView categories = activity.findViewById(R.id.categoriesList);
        PromosAppTest.await(() -> categories.getAdapter() != null);
        // Items print through toString, so main categories show their nom.
        for (int i = 0; i < mainCategories.getCount(); i++)
            System.out.println("Main category: " + mainCategories.getItemAtPosition(i));
        // The selected item is the spinner's auto-selected first entry, whose categories fill the
        // list.
        for (int i = 0; i < categories.getCount(); i++)
            System.out.println(mainCategories.getSelectedItem() + ": " + categories.getItemAtPosition(i));
    }
}
