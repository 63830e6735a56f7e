/*
 * Sets a type-3 view's height from screen width. For example, 1080 px wide gives round(1080 /
 * 1.91) = 565 px; other types keep their height.
 */
package com.elnovik.utilities;

import android.view.View;

public class ImageViewAspectRatioUtil {

    // Type 3 is the 1.91:1 ad cover.
    public static void updateLayoutParams(int type, View view) {
        if (type == 3) {
            view.getLayoutParams().height =
                    Math.round(view.getResources().getDisplayMetrics().widthPixels / 1.91f);
        }
    }
}
