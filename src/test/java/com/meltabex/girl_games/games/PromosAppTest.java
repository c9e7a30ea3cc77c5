package com.meltabex.girl_games.games;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltabex.girl_games.games.adapters.PromoAdapter;
import com.meltabex.girl_games.games.domain.Promo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PromosAppTest {

    @Test
    public void promoIsOpenUntilTheEndOfItsEndDate() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        PromoAdapter adapter = new PromoAdapter(parent.getContext(),
                Arrays.asList(promo(LocalDate.now()), promo(LocalDate.now().minusDays(1))));
        assertEquals("Open", state(adapter.getView(0, null, parent)));
        assertEquals("Closed", state(adapter.getView(1, null, parent)));
    }

    private static Promo promo(LocalDate end) {
        Promo promo = new Promo();
        promo.date_debut = Date.valueOf(end.minusDays(7));
        promo.date_fin = Date.valueOf(end);
        return promo;
    }

    private static String state(View item) {
        return ((TextView) item.findViewById(R.id.promoStateText)).getText().toString();
    }
}
