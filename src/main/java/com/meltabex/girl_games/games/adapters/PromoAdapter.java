/*
 * Grid adapter for promos. Each cell shows the screenshot, the start and end dates, and an Open or
 * Closed badge worked out from the end date. Tapping a cell stores the promo's id and title in
 * MyApp and starts PromoActivity, which reads them back to fetch the full promo.
 */
package com.meltabex.girl_games.games.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.meltabex.girl_games.games.MyApp;
import com.meltabex.girl_games.games.R;
import com.meltabex.girl_games.games.activities.PromoActivity;
import com.meltabex.girl_games.games.domain.Promo;
import com.meltabex.girl_games.games.util.BaseUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PromoAdapter extends BaseAdapter {

    private Context context;
    private List<Promo> promoList;

    /**
     * Null is replaced by an empty list, so getCount returns 0 and the grid still works after a
     * response with no body.
     */
    public PromoAdapter(Context context, List<Promo> promos) {
        this.context = context;
        if (promos == null)
            this.promoList = new ArrayList<>();
        else
            this.promoList = promos;

    }

    @Override
    public int getCount() {
        return promoList.size();
    }

    @Override
    public Object getItem(int position) {
        return promoList.get(position);
    }

    /**
     * Unboxes the Integer id, so a promo with a null id throws NullPointerException.
     */
    @Override
    public long getItemId(int position) {
        return promoList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = new View(context);

        if(v != null) {
            // Each call inflates a fresh promo_item row for this position.
            v = inflater.inflate(R.layout.promo_item, null);

            final Promo promo = promoList.get(position);

            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(parent).load(promo.screenshot).apply(options).into((ImageView) v.findViewById(R.id.promoImg));

            ((TextView) v.findViewById(R.id.promoStart)).setText(BaseUtil.dateFormat.format(promo.date_debut));
            ((TextView) v.findViewById(R.id.promoEnd)).setText(BaseUtil.dateFormat.format(promo.date_fin));
            // The promo is Open when date_fin is not earlier than the value setTimeToMidnight
            // returns for now. compareTo returns 0 for equal dates, so an end date equal to that
            // value still counts as Open, and any earlier end date shows Closed.
            if (promo.date_fin.compareTo(BaseUtil.setTimeToMidnight(new Date())) >= 0) {
                v.findViewById(R.id.promoStateIcon).setBackgroundResource(R.drawable.ic_check_circle);
                ((TextView) v.findViewById(R.id.promoStateText)).setText("Open");
                ((TextView) v.findViewById(R.id.promoStateText)).setTextColor(context.getResources().getColor(R.color.green));
            }
            else {
                v.findViewById(R.id.promoStateIcon).setBackgroundResource(R.drawable.ic_cancel);
                ((TextView) v.findViewById(R.id.promoStateText)).setText("Closed");
                ((TextView) v.findViewById(R.id.promoStateText)).setTextColor(context.getResources().getColor(R.color.red));
            }

            // The promo is captured as final, so the listener opens the promo this row was built
            // for.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent showPromo = new Intent(context, PromoActivity.class);
                    MyApp myApp = (MyApp)context.getApplicationContext();
                    // PromoActivity reads the id and name from MyApp, so they must be set before
                    // startActivity.
                    myApp.setPromoId(promo.id);
                    myApp.setPromoName(promo.title);
                    context.startActivity(showPromo);
                }
            });

        }
        return v;
    }
}
