/*
 * Depth-first search of a view tree. It returns the view itself if it has the type, else the first
 * match among its descendants in child order, and null when nothing matches.
 */
package com.elnovik.utilities;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static <T> T firstChildOfType(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T child = firstChildOfType(group.getChildAt(i), type);
                if (child != null) return child;
            }
        }
        return null;
    }
}
