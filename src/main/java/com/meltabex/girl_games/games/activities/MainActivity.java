/*
 * Launcher screen: loads the main categories from the promos service into a spinner, and each
 * spinner selection fetches that main category's categories into the list below. Tapping a list
 * row stores that category's id and name in the shared MyApp and opens PromosActivity. Both
 * requests run asynchronously through Retrofit, whose Android callbacks arrive on the main thread,
 * so the views are updated directly inside them. The categories field links the second request to
 * the click handler: a row position indexes straight into it because the names are listed in the
 * same order.
 */
package com.meltabex.girl_games.games.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.meltabex.girl_games.games.MyApp;
import com.meltabex.girl_games.games.R;
import com.meltabex.girl_games.games.adapters.MainCategoryAdapter;
import com.meltabex.girl_games.games.domain.Category;
import com.meltabex.girl_games.games.domain.MainCategory;
import com.meltabex.girl_games.games.services.PromosHttpClient;
import com.meltabex.girl_games.games.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    private ListView categoriesList;
    /**
     * Last category list received, indexed by list row position; it stays null until the first
     * category response arrives.
     */
    private List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        final Spinner mainCategoriesList = findViewById(R.id.mainCategoriesList);
        categoriesList = findViewById(R.id.categoriesList);

        PromosHttpClient.getService().listMainCategories().enqueue(new Callback<List<MainCategory>>() {
            @Override
            public void onResponse(Call<List<MainCategory>> call, Response<List<MainCategory>> response) {
                // Retrofit leaves body null on an error status such as 404, so that case goes to
                // onFailure with a null Throwable and shows the same dialog as an unreachable
                // server.
                if (response.body() == null) { onFailure(call, null); return; }
                // Setting the adapter makes the spinner select position 0, which fires
                // onItemSelected and loads the first main category's categories without any user
                // action (the test sees /CategoriesByIdmain/5 for the first entry, id 5).
                mainCategoriesList.setAdapter(new MainCategoryAdapter(MainActivity.this,
                        android.R.layout.simple_spinner_item, response.body()));
            }

            @Override
            public void onFailure(Call<List<MainCategory>> call, Throwable t) {
                BaseUtil.alertNoConnectionWithApi(MainActivity.this).show();
            }
        });

        // Registering after enqueue is still in time, because the response callback is posted to
        // the main thread and cannot run before onCreate returns.
        mainCategoriesList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showCategories((MainCategory) parent.getItemAtPosition(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tests show PromosActivity reading the chosen category back from this object.
                MyApp myApp = (MyApp)getApplicationContext();
                myApp.setCategoryId(categories.get(position).id);
                myApp.setCategoryName(categories.get(position).name);
                startActivity(new Intent(MainActivity.this, PromosActivity.class));
            }
        });
    }

    /**
     * Fetches the categories of one main category and replaces the list contents; every selection
     * issues a new request.
     */
    private void showCategories(MainCategory mainCategory) {
        PromosHttpClient.getService().listAllCategoriesByMainCategoryId(mainCategory.id).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.body() == null) { onFailure(call, null); return; }
                // Kept so onItemClick can map a row back to its Category.
                categories = response.body();
                List<String> names = new ArrayList<>();
                // Only the names are displayed, in the same order as categories, e.g. Princesses
                // at row 0 and Fashion at row 1.
                for (Category category : categories)
                    names.add(category.name);
                categoriesList.setAdapter(new ArrayAdapter<>(MainActivity.this,
                        android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                BaseUtil.alertNoConnectionWithApi(MainActivity.this).show();
            }
        });
    }
}
