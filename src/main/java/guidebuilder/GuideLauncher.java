/*
 * Lays a dimmed layer over the activity's decor view and shows the guide's pages in it one at a
 * time. A page moves on when a view with one of its clickToNext ids is tapped or its inflate
 * listener calls the controller; going past the last page takes the layer off. The show count is
 * stored as soon as the guide starts, so a guide left early still counts.
 */
package guidebuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import guidepage.GuideStep;

/**
 * Shows a feature guide's pages over a screen, one after another, at most showCount times for its
 * label (counted in the "guide" preferences).
 */
public class GuideLauncher {

    private final Activity activity;
    private String label = "";
    /**
     * With the default of 1 a label shows once; 0 or less means it never shows.
     */
    private int showCount = 1;
    private final List<GuideStep> steps = new ArrayList<>();

    private GuideLauncher(Activity activity) {
        this.activity = activity;
    }

    public static GuideLauncher with(Fragment fragment) {
        // requireActivity throws for a fragment not attached to an activity.
        return new GuideLauncher(fragment.requireActivity());
    }

    public static GuideLauncher with(Activity activity) {
        return new GuideLauncher(activity);
    }

    public GuideLauncher setLabel(String label) {
        this.label = label;
        return this;
    }

    public GuideLauncher setShowCount(int showCount) {
        this.showCount = showCount;
        return this;
    }

    public GuideLauncher addStep(GuideStep step) {
        if (step != null) {
            steps.add(step);
        }
        return this;
    }

    /** Shows the first page, unless the guide has been shown showCount times already. */
    public void show() {
        SharedPreferences prefs = activity.getSharedPreferences("guide", Activity.MODE_PRIVATE);
        int shown = prefs.getInt(label, 0);
        // Example: showCount 2 with 1 stored shows the guide and stores 2; a later call reads 2
        // and returns. No steps means nothing is stored.
        if (steps.isEmpty() || shown >= showCount) {
            return;
        }
        prefs.edit().putInt(label, shown + 1).apply();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(0xb0, 0, 0, 0));
        // A clickable layer takes the taps, so the screen beneath can't be touched while the guide
        // is up.
        overlay.setClickable(true);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showPage(decor, overlay, 0);
    }

    private void showPage(ViewGroup decor, FrameLayout overlay, int index) {
        // Clears the last page so only one sits in the layer.
        overlay.removeAllViews();
        if (index >= steps.size()) {
            decor.removeView(overlay);
            return;
        }
        GuideStep step = steps.get(index);
        View page = LayoutInflater.from(activity).inflate(step.getLayoutResId(), overlay, false);
        overlay.addView(page);
        GuideStep.Controller controller = new GuideStep.Controller() {
            @Override
            public void showNext() {
                showPage(decor, overlay, index + 1);
            }

            @Override
            public void remove() {
                decor.removeView(overlay);
            }
        };
        for (int id : step.getClickToNextIds()) {
            View next = page.findViewById(id);
            if (next != null) {
                next.setOnClickListener(v -> controller.showNext());
            }
        }
        // Runs after the next-id listeners are set, so a listener set here on the same view
        // replaces them.
        if (step.getOnLayoutInflatedListener() != null) {
            step.getOnLayoutInflatedListener().onLayoutInflated(page, controller);
        }
        if (step.getEnterAnimation() != null) {
            page.startAnimation(step.getEnterAnimation());
        }
    }
}
