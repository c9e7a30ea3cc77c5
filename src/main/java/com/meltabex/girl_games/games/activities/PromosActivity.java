/*
 * Lists the promos of the category currently stored in MyApp. The screen title comes from the
 * stored category name and a banner ad is loaded. The category id is then used to fetch the promos
 * asynchronously into a grid through PromoAdapter.
 */
package com.meltabex.girl_games.games.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.meltabex.girl_games.games.MyApp;
import com.meltabex.girl_games.games.R;
import com.meltabex.girl_games.games.adapters.PromoAdapter;
import com.meltabex.girl_games.games.domain.Promo;
import com.meltabex.girl_games.games.services.PromosHttpClient;
import com.meltabex.girl_games.games.services.PromosService;
import com.meltabex.girl_games.games.util.BaseUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromosActivity extends AppCompatActivity {

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promos);

        MyApp myApp = (MyApp)getApplicationContext();

        setTitle(myApp.getCategoryName());

        adView = findViewById(R.id.adViewPromos);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Declared final so the anonymous callback can capture it.
        final GridView promosList = findViewById(R.id.promosList);

        PromosService promosService = PromosHttpClient.getService();
        Call<List<Promo>> promosCaller = promosService.listPromos(myApp.getCategoryId());
        promosCaller.enqueue(new Callback<List<Promo>>() {
            @Override
            public void onResponse(Call<List<Promo>> call, Response<List<Promo>> response) {
                // A missing body gives null here; PromoAdapter treats null as an empty list, so
                // the grid is simply empty and no alert appears.
                List<Promo> promos = response.body();
                promosList.setAdapter(new PromoAdapter(PromosActivity.this, promos));
            }

            @Override
            public void onFailure(Call<List<Promo>> call, Throwable t) {
                // Only transport failures reach this point, because HTTP error statuses go to
                // onResponse instead.
                BaseUtil.alertNoConnectionWithApi(PromosActivity.this).show();
            }
        });

    }
}
