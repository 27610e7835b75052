package b.e.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Stand-in for ContextCompat. */
public class a_2 {

    /** getColor */
    public static int a(Context context, int colorId) {
        return context.getColor(colorId);
    }

    /** getDrawable */
    public static Drawable b(Context context, int drawableId) {
        return context.getDrawable(drawableId);
    }
}
