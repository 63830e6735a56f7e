// Stand-in for the Sharethrough SDK's BasicAdView: inflates the ad's layout into itself.
package com.sharethrough.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BasicAdView extends FrameLayout {
    private int titleViewId = View.NO_ID;

    public BasicAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the layout and title IDs are kept here; the other five IDs are ignored, unlike the
     * Sharethrough SDK, which also uses them.
     */
    public void prepareWithResourceIds(int layoutResourceId, int titleViewId, int descriptionViewId,
                                       int advertiserViewId, int thumbnailViewId, int optoutViewId,
                                       int brandLogoViewId) {
        LayoutInflater.from(getContext()).inflate(layoutResourceId, this, true);
        this.titleViewId = titleViewId;
    }

    public TextView getTitle() {
        return findViewById(titleViewId);
    }
}
