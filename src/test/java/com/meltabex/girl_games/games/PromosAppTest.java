package com.meltabex.girl_games.games;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltabex.girl_games.games.activities.MainActivity;
import com.meltabex.girl_games.games.activities.PromosActivity;
import com.meltabex.girl_games.games.adapters.PromoAdapter;
import com.meltabex.girl_games.games.domain.Promo;
import com.meltabex.girl_games.games.services.PromosHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromosAppTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointTheAppAtTheServer() throws Exception {
        server.start();
        System.setProperty("promos.api", server.url("/").toString());
        PromosHttpClient.init();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void serve(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void launcherListsTheCategoriesOfTheSelectedMainCategoryAndOpensPromos() throws Exception {
        serve("[{\"id\": 5, \"nom\": \"Dress up\"}, {\"id\": 6, \"nom\": \"Cooking\"}]");
        serve("[{\"id\": 3, \"name\": \"Princesses\"}, {\"id\": 4, \"name\": \"Fashion\"}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner mainCategories = activity.findViewById(R.id.mainCategoriesList);
        ListView categories = activity.findViewById(R.id.categoriesList);
        await(() -> categories.getAdapter() != null);

        assertEquals("/maincategories", server.takeRequest().getPath());
        assertEquals("Cooking", text(mainCategories.getAdapter().getDropDownView(1, null, mainCategories),
                R.id.mainCategoryName));
        assertEquals("/CategoriesByIdmain/5", server.takeRequest().getPath());
        assertEquals("Fashion", categories.getItemAtPosition(1));

        categories.performItemClick(null, 1, 1);
        MyApp myApp = (MyApp) activity.getApplication();
        assertEquals(Integer.valueOf(4), myApp.getCategoryId());
        assertEquals("Fashion", myApp.getCategoryName());
        assertEquals(PromosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoIsOpenUntilTheEndOfItsEndDate() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PromoAdapter adapter = new PromoAdapter(parent.getContext(),
                Arrays.asList(promo(LocalDate.now()), promo(LocalDate.now().minusDays(1))));
        assertEquals("Open", text(adapter.getView(0, null, parent), R.id.promoStateText));
        assertEquals("Closed", text(adapter.getView(1, null, parent), R.id.promoStateText));
    }

    private static Promo promo(LocalDate end) {
        Promo promo = new Promo();
        promo.date_debut = Date.valueOf(end.minusDays(7));
        promo.date_fin = Date.valueOf(end);
        return promo;
    }
}
