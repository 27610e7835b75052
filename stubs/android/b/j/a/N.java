package b.j.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.i.a.h;
import b.i.a.l;
import b.j.g.GuidanceStylist;
import b.j.g.H;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for leanback's GuidedStepFragment: the guidance its subclass creates beside a button
 * per action it creates; a click on one goes to d(H).
 */
public class N extends h {

    private final List<H> actions = new ArrayList<>();

    /** addAsRoot: shows the step as the activity's fragment in the given container. */
    public static void a(l activity, N fragment, int containerId) {
        // Returns nothing and simply replaces the container's fragment, whereas leanback's
        // addAsRoot returns an int.
        activity.getFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        actions.clear();
        onCreateActions(actions, savedInstanceState);
    }

    public GuidanceStylist.Guidance onCreateGuidance(Bundle savedInstanceState) {
        return new GuidanceStylist.Guidance("", "", "", null);
    }

    public void onCreateActions(List<H> actions, Bundle savedInstanceState) {
    }

    /** onGuidedActionClicked */
    public void d(H action) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GuidanceStylist.Guidance guidance = onCreateGuidance(savedInstanceState);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        // The guidance icon is never shown in this stub, though leanback's guided step displays
        // it.
        for (String text : new String[] {guidance.breadcrumb, guidance.title, guidance.description}) {
            TextView line = new TextView(inflater.getContext());
            line.setText(text);
            root.addView(line);
        }
        for (H action : actions) {
            Button button = new Button(inflater.getContext());
            button.setText(action.title);
            button.setOnClickListener(v -> d(action));
            root.addView(button);
        }
        return root;
    }
}
