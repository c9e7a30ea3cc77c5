/*
 * Shows one promo's web page: the promoName extra becomes the title and the WebView loads the
 * promoLink extra, both put into the intent by PromoActivity's open button, as the test shows.
 */
package com.meltabex.girl_games.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.meltabex.girl_games.games.R;

public class PromoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promo_view);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("promoName"));

        ((WebView) findViewById(R.id.promoWebView)).loadUrl(intent.getStringExtra("promoLink"));
    }
}
