/*
 * Adapter for MainCategory items that customises only the drop-down rows, as a Spinner uses them.
 * Each drop-down row shows the category icon, loaded with Glide, and its nom text. The closed view
 * is left to ArrayAdapter's own getView, which uses the resource layout given to the constructor.
 */
package com.meltabex.girl_games.games.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltabex.girl_games.games.R;
import com.meltabex.girl_games.games.domain.MainCategory;

import java.util.List;

public class MainCategoryAdapter extends ArrayAdapter<MainCategory> {

    private LayoutInflater mLayoutInflater;
    private Activity mContext;
    private List<MainCategory> categories;
    private int mLayout;

    public MainCategoryAdapter(@NonNull Activity context, int resource, @NonNull List<MainCategory> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.categories = objects;
        this.mLayout = resource;
        this.mLayoutInflater = context.getLayoutInflater();
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused as it is, and every field is set again below, so nothing from
        // the previous category remains.
        if (convertView == null)
            convertView = mLayoutInflater.inflate(R.layout.main_category_item, parent, false);

        MainCategory category = categories.get(position);

        // Clearing the view when there is no icon stops a recycled row from showing, or later
        // receiving, the previous category's icon.
        if (category.icon != null) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(parent).load(category.icon).apply(options).into((ImageView) convertView.findViewById(R.id.mainCategoryIcon));
        }
        else
            Glide.with(parent).clear((ImageView) convertView.findViewById(R.id.mainCategoryIcon));

        ((TextView) convertView.findViewById(R.id.mainCategoryName)).setText(category.nom);

        return convertView;
    }
}
