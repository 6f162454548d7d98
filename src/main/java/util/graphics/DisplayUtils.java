/*
 * Converts between pixels and dp and reads screen width; pxToDp and dpFloatToPx use the system
 * density, while dpToPx and getScreenWidth use the given context's resources.
 */
package util.graphics;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DisplayUtils {


    public static float pxToDp(int px){
        return px / getDensity();
    }

    public static int dpToPx(Context ctx, double dp) {
        final float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
        // density 2.625 gives 26.75, stored as 26.
        return (int) (dp * scale + 0.5f);
    }

    public static float dpFloatToPx(float dp) {
        return dp * getDensity();
    }

    public static float getDensity(){
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

}
