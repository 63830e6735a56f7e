/*
 * Converts dp to pixels by screen density, rounded; for example, 8 dp at density 2 is 16 px.
 */
package com.elnovik.utilities;

import android.content.Context;

public class CommonUtilities {

    public static int getSizeInDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
