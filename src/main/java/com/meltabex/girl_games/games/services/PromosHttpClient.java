/*
 * Holds one Retrofit PromosService that parses JSON with Gson. getService builds it on first use,
 * so calling init first is optional.
 */
package com.meltabex.girl_games.games.services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PromosHttpClient {

    private static PromosService promosService;

    private PromosHttpClient() {

    }

    public static void init() {
        // The base URL comes from the promos.api system property, with a built-in default when the
        // property is not set.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(System.getProperty("promos.api", "http://api.example/promos/api/mawdoua/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        promosService = retrofit.create(PromosService.class);
    }

    public static PromosService getService() {
        if (promosService == null)
            init();
        return promosService;
    }
}
