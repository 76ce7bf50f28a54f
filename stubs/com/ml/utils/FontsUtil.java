/* Stand-in for the SDK's font helper (com.ml.utils): the SDK's own font is not here, so sans-serif. */
package com.ml.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontsUtil {
    public static void setFonts(Context context, TextView textView) {
        textView.setTypeface(Typeface.SANS_SERIF);
    }
}
