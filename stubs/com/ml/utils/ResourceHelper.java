/* Stand-in for the SDK's UI helper (com.ml.utils): resource ids by name in the app's package. */
package com.ml.utils;

import android.content.Context;

public class ResourceHelper {
    /** "R.drawable.name" gives the id of the drawable "name"; 0 where there is none. */
    public static int getIdentifier(Context context, String name) {
        String[] parts = name.split("\\.");
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
