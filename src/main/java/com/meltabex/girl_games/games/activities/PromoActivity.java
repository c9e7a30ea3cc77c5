/*
 * Shows one promo chosen on another screen. onCreate reads the promo id and name from the shared
 * MyApp, loads a banner ad and an interstitial ad, and fetches the promo asynchronously through
 * PromosService. When the response arrives the views are filled and the open button gets its
 * listener. Tapping it either shows the interstitial, whose close callback then opens
 * PromoViewActivity, or opens PromoViewActivity directly. showPromoView passes the promo's details
 * as extras and writes its id and name back into MyApp.
 */
package com.meltabex.girl_games.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meltabex.girl_games.games.MyApp;
import com.meltabex.girl_games.games.R;
import com.meltabex.girl_games.games.domain.Promo;
import com.meltabex.girl_games.games.services.PromosHttpClient;
import com.meltabex.girl_games.games.services.PromosService;
import com.meltabex.girl_games.games.util.BaseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PromoActivity extends AppCompatActivity {

    private MyApp myApp;

    private TextView inPromoTitle;
    private ImageView inPromoImg;
    private TextView inPromoStart;
    private TextView inPromoEnd;
    private ImageButton openPromo;

    /**
     * Null until the fetch succeeds; it is read only by code that runs after onResponse sets it,
     * because the button listener is attached there.
     */
    private Promo promo;

    /**
     * Created and loaded once in initAds; its close listener and the button's isLoaded check
     * decide which path leads to PromoViewActivity.
     */
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo);

        myApp = (MyApp)getApplicationContext();

        setTitle(myApp.getPromoName());

        // Must come after setContentView, since initAds looks up the banner view in the inflated
        // layout.
        initAds(); // call the banner ad and interstitial ad init function

        inPromoImg = findViewById(R.id.inPromoImg);
        inPromoTitle = findViewById(R.id.inPromoTitle);
        inPromoStart = findViewById(R.id.inPromoStart);
        inPromoEnd = findViewById(R.id.inPromoEnd);
        openPromo = findViewById(R.id.openPromo);
        // Makes a long title scrollable inside its TextView.
        inPromoTitle.setMovementMethod(new ScrollingMovementMethod());

        PromosService promosService = PromosHttpClient.getService();
        Call<Promo> inPromoCaller = promosService.getPromo(myApp.getPromoId());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback on the main thread, so views can be changed directly here.
        inPromoCaller.enqueue(new Callback<Promo>() {
            @Override
            public void onResponse(Call<Promo> call, Response<Promo> response) {
                // A response with no body, such as an HTTP error status, goes to the same
                // no-connection alert as a network failure; t is null because there is no
                // exception.
                if (response.body() == null) { onFailure(call, null); return; }
                promo = response.body();

                Glide.with(PromoActivity.this)
                        .load(promo.screenshot)
                        .into(inPromoImg);

                inPromoTitle.setText(promo.title);
                inPromoStart.setText(BaseUtil.dateFormat.format(promo.date_debut));
                inPromoEnd.setText(BaseUtil.dateFormat.format(promo.date_fin));

                // Attached only after promo is set, so showPromoView never sees a null promo from
                // this path.
                openPromo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the interstitial has not finished loading, the user goes straight on
                        // with adLoaded false instead of waiting.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                        else
                            showPromoView(false);
                    }
                });
            }

            @Override
            public void onFailure(Call<Promo> call, Throwable t) {
                BaseUtil.alertNoConnectionWithApi(PromoActivity.this).show();
            }
        });

    }

    private void initAds() {
        AdView bannerAd;
        bannerAd = findViewById(R.id.adViewPromo);
        AdRequest adBannerRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adBannerRequest);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        AdRequest adInterstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adInterstitialRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reached only after a shown interstitial is dismissed, so the extra reports true.
                showPromoView(true);
            }
        });
    }

    /**
     * The dates are formatted here with the same BaseUtil.dateFormat used on this screen, so the
     * next activity receives ready-made strings, and adLoaded is passed on unchanged.
     */
    private void showPromoView(boolean adLoaded) {
        Intent showPromoView = new Intent(this, PromoViewActivity.class);
        showPromoView.putExtra("promoName", promo.title);
        showPromoView.putExtra("promoLink", promo.link);
        showPromoView.putExtra("promoStart", BaseUtil.dateFormat.format(promo.date_debut));
        showPromoView.putExtra("promoEnd", BaseUtil.dateFormat.format(promo.date_fin));
        showPromoView.putExtra("adLoaded", adLoaded);
        // Stores this promo's id and name in MyApp again, so later screens that read the shared
        // state see this promo.
        myApp.setPromoId(promo.id);
        myApp.setPromoName(promo.title);
        startActivity(showPromoView);
    }
}
