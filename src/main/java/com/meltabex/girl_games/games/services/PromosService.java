/*
 * Retrofit declarations of the promos API. Each path is relative and is resolved against the base
 * URL set in PromosHttpClient, with {id} replaced by the argument. Every call is returned
 * unexecuted for the caller to enqueue.
 */
package com.meltabex.girl_games.games.services;

import com.meltabex.girl_games.games.domain.Category;
import com.meltabex.girl_games.games.domain.MainCategory;
import com.meltabex.girl_games.games.domain.Promo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PromosService {

    @GET("promos/{id}")
    Call<Promo> getPromo(@Path("id") Integer id);

    @GET("categories/{id}/promos")
    Call<List<Promo>> listPromos(@Path("id") Integer categoryId);

    @GET("categories")
    Call<List<Category>> listAllCategories();

    /**
     * Requests the same path as listAllCategories.
     */
    @GET("categories")
    Call<List<Category>> listCategories();

    @GET("maincategories")
    Call<List<MainCategory>> listMainCategories();

    @GET("CategoriesByIdmain/{id}")
    Call<List<Category>> listAllCategoriesByMainCategoryId(@Path("id") Integer mainCategoryId);
    
}
