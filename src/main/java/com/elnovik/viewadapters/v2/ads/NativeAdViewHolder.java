/*
 * Holds the views of one native ad layout, looked up by id in the inflated item. A layout lacking
 * an id leaves that field null. The fields are public and mutable, and the Sharethrough adapter
 * repoints title and coverParent at its BasicAdView's views.
 */
package com.elnovik.viewadapters.v2.ads;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnovik.R;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public CardView card;
    public View bottomDivider;
    public TextView sponsor;
    public View cover;
    public View coverParent;
    public TextView title;

    public NativeAdViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        card = itemView.findViewById(R.id.card);
        bottomDivider = itemView.findViewById(R.id.bottom_divider);
        sponsor = itemView.findViewById(R.id.sponsor);
        cover = itemView.findViewById(R.id.cover);
        coverParent = itemView.findViewById(R.id.cover_parent);
        title = itemView.findViewById(R.id.ad_title);
    }
}
