package com.jalbelio.bakeke;

import android.view.View;
import android.widget.TextView;

/**
 * Static helper; toggles long-click only for TextView instances.
 */
public class LongClickableHelper {

    // Only TextViews are changed; other views are left as they are.
    public static void setLongClickable(View view, boolean longClickable) {
        // A null view fails instanceof, so null input is silently ignored.
        if (view instanceof TextView)
            view.setLongClickable(longClickable);
    }

}
