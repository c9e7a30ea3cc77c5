/*
 * Robolectric tests that drive each screen against a local MockWebServer. Each test queues canned
 * JSON, builds an activity, waits for the Retrofit callbacks by pumping the main looper, then
 * checks the request paths, the texts shown and the next started activity. Screens pass data
 * through the shared MyApp, so tests set its fields before launching a screen and read them after
 * a click. The server answers requests strictly in enqueue order, one response per request.
 */
package com.meltabex.girl_games.games;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltabex.girl_games.games.activities.MainActivity;
import com.meltabex.girl_games.games.activities.PromoActivity;
import com.meltabex.girl_games.games.activities.PromoViewActivity;
import com.meltabex.girl_games.games.activities.PromosActivity;
import com.meltabex.girl_games.games.adapters.PromoAdapter;
import com.meltabex.girl_games.games.domain.Promo;
import com.meltabex.girl_games.games.services.PromosHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromosAppTest {

    /**
     * Written with single quotes; serve turns every single quote into a double quote, so texts in
     * these bodies cannot contain apostrophes.
     */
    private static final String PROMO = "{'id': 9, 'title': 'Cupcake fair', 'link': 'http://cakes.example/',"
            + " 'date_debut': '2026-02-01', 'date_fin': '2026-02-28'}";

    /**
     * As a JUnit rule the server starts before each test and shuts down after it, giving each test
     * a fresh response queue.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();
    private final MyApp myApp = (MyApp) RuntimeEnvironment.getApplication();

    @Before
    public void pointTheAppAtTheServer() {
        // The property is set before init so that PromosHttpClient is built against this test's
        // server URL.
        System.setProperty("promos.api", server.url("/").toString());
        PromosHttpClient.init();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), running queued main-looper tasks after
     * each sleep so callbacks posted from the network thread get delivered; fails if the condition
     * is still false at the end.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        }
        assertTrue(done.getAsBoolean());
    }

    private void serve(String body) {
        server.enqueue(new MockResponse().setBody(body.replace('\'', '"')));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String started(android.app.Activity activity) {
        // Pops the next started intent, so each call consumes one; with nothing started,
        // getNextStartedActivity returns null and this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherListsTheSelectedMainCategorysCategoriesAndOpensPromos() throws Exception {
        // Two responses in order: the main categories for onCreate's request, then the categories
        // fetched when the spinner auto-selects its first entry, id 5.
        serve("[{'id': 5, 'nom': 'Dress up'}, {'id': 6, 'nom': 'Cooking'}]");
        serve("[{'id': 3, 'name': 'Princesses'}, {'id': 4, 'name': 'Fashion'}]");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Spinner mainCategories = activity.findViewById(R.id.mainCategoriesList);
        ListView categories = activity.findViewById(R.id.categoriesList);
        // The list adapter appears only after both responses, so this waits for the whole chain.
        await(() -> categories.getAdapter() != null);

        // takeRequest returns requests in arrival order: first the main-categories call, then the
        // category call for id 5.
        assertEquals("/maincategories", server.takeRequest().getPath());
        assertEquals("Cooking", text(mainCategories.getAdapter().getDropDownView(1, null, mainCategories),
                R.id.mainCategoryName));
        assertEquals("/CategoriesByIdmain/5", server.takeRequest().getPath());
        assertEquals("Fashion", categories.getItemAtPosition(1));
        // Row 1 is Fashion, so id 4 and its name must land in MyApp and PromosActivity must start.
        categories.performItemClick(null, 1, 1);
        assertEquals(Integer.valueOf(4), myApp.getCategoryId());
        assertEquals("Fashion", myApp.getCategoryName());
        assertEquals(PromosActivity.class.getName(), started(activity));
    }

    @Test
    public void promosGridShowsTheCategorysPromosAndOpensOne() throws Exception {
        serve("[" + PROMO + "]");
        myApp.setCategoryId(7);
        myApp.setCategoryName("Cakes");
        PromosActivity activity = Robolectric.buildActivity(PromosActivity.class).setup().get();
        GridView promos = activity.findViewById(R.id.promosList);
        await(() -> promos.getChildCount() > 0);

        // Category 7 set in MyApp above must drive the request path, and its name becomes the
        // title.
        assertEquals("/categories/7/promos", server.takeRequest().getPath());
        assertEquals("Cakes", activity.getTitle());
        // date_fin 2026-02-28 is displayed as 28/02/2026.
        assertEquals("28/02/2026", text(promos.getChildAt(0), R.id.promoEnd));
        promos.getChildAt(0).performClick();
        assertEquals(Integer.valueOf(9), myApp.getPromoId());
        assertEquals("Cupcake fair", myApp.getPromoName());
        assertEquals(PromoActivity.class.getName(), started(activity));
    }

    @Test
    public void promoShowsItsTextsAndOpensItsPage() throws Exception {
        serve(PROMO);
        myApp.setPromoId(9);
        myApp.setPromoName("Cupcake fair");
        PromoActivity activity = Robolectric.buildActivity(PromoActivity.class).setup().get();
        View screen = activity.findViewById(android.R.id.content);
        // The title text is filled only in the response callback, so a non-empty title means the
        // promo has loaded.
        await(() -> text(screen, R.id.inPromoTitle).length() > 0);

        assertEquals("/promos/9", server.takeRequest().getPath());
        assertEquals("Cupcake fair", activity.getTitle());
        assertEquals("01/02/2026", text(screen, R.id.inPromoStart));
        assertEquals("28/02/2026", text(screen, R.id.inPromoEnd));
        activity.findViewById(R.id.openPromo).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromoViewActivity.class.getName(), page.getComponent().getClassName());

        // Feeds the captured intent to PromoViewActivity, so its extras are exactly those the open
        // button put.
        PromoViewActivity pageActivity = Robolectric.buildActivity(PromoViewActivity.class, page).setup().get();
        assertEquals("Cupcake fair", pageActivity.getTitle());
        assertEquals("http://cakes.example/",
                shadowOf((WebView) pageActivity.findViewById(R.id.promoWebView)).getLastLoadedUrl());
    }

    @Test
    public void screensAlertWhenTheServerAnswersAnErrorOrCantBeReached() throws Exception {
        // Trace: the first MainActivity gets the main categories, then its auto-selected category
        // call gets 404 (dialog 1); the second MainActivity's main-category call gets 404 (dialog
        // 2); PromoActivity gets the last 404 (dialog 3).
        serve("[{'id': 5, 'nom': 'Dress up'}]");
        for (int i = 0; i < 3; i++)
            server.enqueue(new MockResponse().setResponseCode(404));
        myApp.setCategoryId(7);
        myApp.setPromoId(9);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting here keeps the first activity's category request ahead of the second activity's,
        // so each takes the response meant for it.
        await(() -> ShadowDialog.getShownDialogs().size() == 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(PromoActivity.class).setup();
        await(() -> ShadowDialog.getShownDialogs().size() == 3);
        // With the server down, connections fail, so onFailure gets a real Throwable instead of
        // the null-body route (dialogs 4 and 5).
        server.shutdown();
        Robolectric.buildActivity(PromosActivity.class).setup();
        await(() -> ShadowDialog.getShownDialogs().size() == 4);
        Robolectric.buildActivity(PromoActivity.class).setup();
        await(() -> ShadowDialog.getShownDialogs().size() == 5);
    }

    @Test
    public void promoIsOpenUntilTheEndOfItsEndDate() {
        // Needs no server: the test expects the adapter to judge Open or Closed from the end date
        // alone.
        GridView parent = new GridView(myApp);
        PromoAdapter adapter = new PromoAdapter(myApp,
                Arrays.asList(promo(LocalDate.now()), promo(LocalDate.now().minusDays(1))));
        // A promo ending today is still open and one that ended yesterday is closed, so the whole
        // end day counts.
        assertEquals("Open", text(adapter.getView(0, null, parent), R.id.promoStateText));
        assertEquals("Closed", text(adapter.getView(1, null, parent), R.id.promoStateText));
    }

    private static Promo promo(LocalDate end) {
        Promo promo = new Promo();
        // java.sql.Date.valueOf gives midnight of that day in the default zone; start and end are
        // set to the same day.
        promo.date_debut = Date.valueOf(end);
        promo.date_fin = Date.valueOf(end);
        return promo;
    }
}
