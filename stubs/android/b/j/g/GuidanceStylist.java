package b.j.g;

import android.graphics.drawable.Drawable;

/** Stand-in for leanback's GuidanceStylist, here only its Guidance: what a guided step shows. */
public class GuidanceStylist {

    /** The title, description and breadcrumb a guided step shows beside its actions. */
    public static class Guidance {
        public final String title;
        public final String description;
        public final String breadcrumb;
        public final Drawable icon;

        public Guidance(String title, String description, String breadcrumb, Drawable icon) {
            this.title = title;
            this.description = description;
            this.breadcrumb = breadcrumb;
            this.icon = icon;
        }
    }
}
