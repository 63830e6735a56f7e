/*
 * Reads the list mode from default shared preferences and sets view margins given in dp, converted
 * through CommonUtilities. The margin setters cast the layout params to MarginLayoutParams. The
 * view must already carry such params, or the cast fails.
 */
package com.elnovik.utilities;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    // 0 shows cards, 1 collapsed rows.
    public static int getListMode(Context context) {
        // An unset preference gives 0, the card mode.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("list_mode", 0);
    }

    public static void setSidesMargin(View view, int dp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Both side margins get the same pixel value.
        params.leftMargin = params.rightMargin = CommonUtilities.getSizeInDp(view.getContext(), dp);
        // The params are set again so the changed margins take effect in the next layout.
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int dp) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = CommonUtilities.getSizeInDp(view.getContext(), dp);
        view.setLayoutParams(params);
    }
}
