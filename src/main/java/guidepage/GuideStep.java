package guidepage;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.LayoutRes;

import java.util.ArrayList;
import java.util.List;

import shape.ShapeConfig;

/**
 * One page of a feature guide: its layout (and the ids in it that go on to the next page), the
 * views it points at and its enter and exit animations.
 */
public class GuideStep {

    /** Hands the inflated page and the guide's controller to the caller. */
    public interface OnLayoutInflatedListener {
        void onLayoutInflated(View view, Controller controller);
    }

    /** Moves the guide on. */
    public interface Controller {
        void showNext();

        void remove();
    }

    /** A view the page points at, with how its outline is drawn. */
    public static class Highlight {
        public final View view;
        public final ShapeConfig shapeConfig;

        Highlight(View view, ShapeConfig shapeConfig) {
            this.view = view;
            this.shapeConfig = shapeConfig;
        }
    }

    private int layoutResId;
    private int[] clickToNextIds = new int[0];
    private OnLayoutInflatedListener onLayoutInflatedListener;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private final List<Highlight> highlights = new ArrayList<>();

    public static GuideStep create() {
        return new GuideStep();
    }

    public GuideStep setLayout(@LayoutRes int layoutResId, int... clickToNextIds) {
        this.layoutResId = layoutResId;
        this.clickToNextIds = clickToNextIds;
        return this;
    }

    public GuideStep setOnLayoutInflated(OnLayoutInflatedListener listener) {
        this.onLayoutInflatedListener = listener;
        return this;
    }

    public GuideStep setEnterAnimation(Animation animation) {
        this.enterAnimation = animation;
        return this;
    }

    public GuideStep setExitAnimation(Animation animation) {
        this.exitAnimation = animation;
        return this;
    }

    public GuideStep addHighlight(View view, ShapeConfig shapeConfig) {
        if (view != null) {
            highlights.add(new Highlight(view, shapeConfig));
        }
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int[] getClickToNextIds() {
        return clickToNextIds;
    }

    public OnLayoutInflatedListener getOnLayoutInflatedListener() {
        return onLayoutInflatedListener;
    }

    public Animation getEnterAnimation() {
        return enterAnimation;
    }

    public Animation getExitAnimation() {
        return exitAnimation;
    }

    public List<Highlight> getHighlights() {
        return highlights;
    }
}
