package b.i.a;

import android.app.Activity;

/**
 * Stand-in for the support library's FragmentActivity, which every activity of the app extends.
 * The platform's Activity hosts the fragments here (see h).
 */
public class l extends Activity {
}
