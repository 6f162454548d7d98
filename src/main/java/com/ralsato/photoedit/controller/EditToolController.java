/*
 * Base class for the photo-editing tool panels: it inflates a subclass's panel, wires the shared
 * bottom bar's close and confirm buttons, and runs two two-phase animations. These swap the main
 * foot bar for the panel controller and back, while scaling and shifting the editing view. open
 * plays hideAnimator, which slides the foot bar out and the controller in; close plays
 * showAnimator, which reverses this. A static toolBusy flag, shared by every controller, is set at
 * the start of open or close and cleared when the animation ends; while it is set, open, close and
 * the bar buttons do nothing. Subclasses supply the ids, title, touch and drawing handling, and
 * the edit actions.
 */
package com.ralsato.photoedit.controller;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

import com.ralsato.common_base.BaseActivity;
import com.ralsato.graft.R;
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding;
import com.ralsato.graft.databinding.ToolBottomControlBinding;
import com.ralsato.photoedit.PhotoEditManager;

import transition.TransitionBus;

public abstract class EditToolController {

    /**
     * Filled from the bottom bar binding in open. imageFour is the close button, and triggerCancel
     * passes it to cancelEdit.
     */
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;
    public ImageView imageFour;
    /**
     * Set by open and cleared in close; null means no tool session is active, which is what
     * isEditorReleased reports.
     */
    public PhotoEditManager editor = null;
    public TextView titleView;
    public View rootView;
    public View toolContainer = null;
    /**
     * Set true when the opening animation ends, and false when the closing one starts.
     */
    public boolean interactive;
    public ToolBottomControlBinding toolBinding;
    public final ActivityPhotoEditingBinding binding;

    /**
     * Static, so one running animation blocks every controller, not only this one.
     */
    public static boolean toolBusy;

    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    private View footView;

    private View toolListView;

    /**
     * The start values are captured from the editing view when an animation starts, and the end
     * values are recomputed by updateTranslation on each frame. Frames interpolate between the
     * two.
     */
    private float startScale, endScale, startTranslationY, endTranslationY;

    /**
     * Copied from shouldClearImages at open, so close uses the value chosen for this session.
     */
    private boolean clearImagesOnClose;

    public EditToolController(ActivityPhotoEditingBinding binding) {
        this.rootView = binding.getRoot();
        this.binding = binding;
    }

    /**
     * Fits the editing view between its own top and a bottom edge that depends on the animator:
     * getHiddenY for hideAnimator, getToolBottomY otherwise. Example: with the view's top at 100,
     * a height of 1000, a root height of 2000 and a controller height of 1200, hidden Y is 800.
     * That gives endScale 700/1000 = 0.7 and endTranslationY (100+800)/2 - 600 = -150. With
     * showAnimator the edge is 1100, giving scale 1.0 and a shift of 0.
     */
    private void updateTranslation(ValueAnimator epicEditorFilterEffectsPanelAnimator) {
        float glPhotoEditingViewTop = binding.glPhotoEditingView.getTop();
        float filterBeautyBottomBarTop =
                epicEditorFilterEffectsPanelAnimator == this.hideAnimator
                        ? getHiddenY()
                        : getToolBottomY();
        endScale = (filterBeautyBottomBarTop - glPhotoEditingViewTop) / (float) binding.glPhotoEditingView.getHeight();
        // The scale is capped at 1, so the view never grows past its laid-out size when the free
        // space is taller than the view.
        if (endScale > 1.0f) {
            endScale = 1.0f;
        }
        // This shift moves the view's centre to the midpoint of the free space. getTop and
        // getBottom ignore translation, so it is measured from the laid-out position.
        endTranslationY = (glPhotoEditingViewTop + filterBeautyBottomBarTop) / 2.0f - (binding.glPhotoEditingView.getTop() + binding.glPhotoEditingView.getBottom()) / 2.0f;
    }

    private void createShowAnimator() {
        // The animated value runs from 0 to 2, but frames use getAnimatedFraction() times 2.
        // Progress 0..1 is the first phase and 1..2 the second.
        showAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 2.0f);
        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                startTranslationY = binding.glPhotoEditingView.getTranslationY();
                startScale = binding.glPhotoEditingView.getScaleX();
                setInteractionEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            // Runs when closing finishes. The panel and controller are hidden, the back, redo,
            // undo and reset bars return, the busy flag clears, and subclasses receive
            // onPanelToggled(false).
            @Override
            public void onAnimationEnd(Animator animator) {
                toolContainer.setVisibility(View.GONE);
                binding.photoEditingController.getRoot().setVisibility(View.GONE);
                binding.tvBack.setVisibility(View.VISIBLE);
                binding.redoBar.setVisibility(View.VISIBLE);
                binding.undoBar.setVisibility(View.VISIBLE);
                binding.resetBar.setVisibility(View.VISIBLE);
                toolBusy = false;
                onPanelToggled(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                onAnimationEnd(animator);
            }
        });
        final View glPhotoEditingView = binding.glPhotoEditingView;
        showAnimator.addUpdateListener(animator -> applyShowFrame(glPhotoEditingView, animator));
    }

    private void createHideAnimator() {
        hideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f, 2.0f);
        hideAnimator.setInterpolator(new LinearInterpolator());
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                startTranslationY = binding.glPhotoEditingView.getTranslationY();
                startScale = binding.glPhotoEditingView.getScaleX();
                binding.tvBack.setVisibility(View.INVISIBLE);
                binding.redoBar.setVisibility(View.GONE);
                binding.undoBar.setVisibility(View.GONE);
                binding.resetBar.setVisibility(View.GONE);
                setInteractionEnabled(true);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                onPanelToggled(true);
                toolBusy = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                onAnimationEnd(animator);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        final View glPhotoEditingView = binding.glPhotoEditingView;
        hideAnimator.addUpdateListener(animator -> applyHideFrame(glPhotoEditingView, animator));
    }

    /**
     * The ViewStub is inflated the first time. After that its id is gone from the hierarchy, so
     * later opens find the already inflated view by includeId. The foot bar and tool list used by
     * the frame methods are cached here too.
     */
    private View inflateToolView(int stubId, int includeId) {
        View view;
        if (rootView.findViewById(stubId) != null) {
            view = ((ViewStub) rootView.findViewById(stubId)).inflate();
        } else {
            view = rootView.findViewById(includeId);
        }
        footView = rootView.findViewById(R.id.foot_main);
        toolListView = rootView.findViewById(R.id.tool_list);
        return view;
    }

    public static synchronized boolean isToolBusy() {
        return toolBusy;
    }

    /**
     * Ignores rapid repeat taps, as judged by BaseActivity.isFastClick, and any tap while an
     * animation runs.
     */
    private void handleCancelClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (toolBusy) {
            return;
        }
        cancelEdit(view);
    }

    private void handleApplyClick(View view) {
        if (BaseActivity.isFastClick()) {
            return;
        }
        if (toolBusy) {
            return;
        }
        applyEdit(view);
    }

    /**
     * In the first half, the panel controller slides down by its own height. In the second half,
     * the foot bar is shown once and slides up from its height to 0, and, if the tool animates,
     * the editing view moves from its start toward the full-size target. Example: at fraction
     * 0.75, progress is 1.5, so the foot bar sits at half its height and the scale is halfway
     * between startScale and endScale.
     */
    private void applyShowFrame(View view, ValueAnimator editorAnimator) {
        float progress = editorAnimator.getAnimatedFraction()
                * 2.0f;
        if (progress <= 1.0f) {
            binding.photoEditingController.getRoot().setTranslationY(progress * binding.photoEditingController.getRoot().getHeight());
        } else {
            progress -= 1.0f;
            if (footView.getVisibility() != View.VISIBLE) {
                footView.setVisibility(View.VISIBLE);
                binding.photoEditingController.getRoot().setVisibility(View.GONE);
            }
            footView.setTranslationY(footView.getHeight() * (1.0f - progress));
            if (shouldAnimateTool()) {
                updateTranslation(editorAnimator);
                // Skips setting the view when the start and end values already match.
                if (startScale != endScale) {
                    view.setScaleX(startScale + (progress * (endScale - startScale)));
                    view.setScaleY(view.getScaleX());
                }
                if (startTranslationY != endTranslationY) {
                    view.setTranslationY(startTranslationY + (progress * (endTranslationY - startTranslationY)));
                }
            }
        }
    }

    /**
     * Reverse of applyShowFrame. In the first half, the foot bar slides down. In the second half,
     * the controller and tool container are revealed once, the tool list and foot bar are hidden,
     * the controller slides up, and, if the tool animates, the view is fitted into the space above
     * it.
     */
    private void applyHideFrame(View view, ValueAnimator editorAnimator) {
        float ratio = editorAnimator.getAnimatedFraction()
                * 2.0f;
        if (ratio <= 1.0f) {
            footView.setTranslationY(footView.getHeight() * ratio);
        } else {
            updateTranslation(editorAnimator);
            ratio -= 1.0f;
            binding.photoEditingController.getRoot().setTranslationY(binding.photoEditingController.getRoot().getHeight() * (1.0f - ratio));
            if (binding.photoEditingController.getRoot().getVisibility() != View.VISIBLE) {
                binding.photoEditingController.getRoot().setVisibility(View.VISIBLE);
                toolContainer.setVisibility(View.VISIBLE);
                toolListView.setVisibility(View.GONE);
                footView.setVisibility(View.GONE);
            }
            if (shouldAnimateTool()) {
                if (startScale != endScale) {
                    view.setScaleX(startScale + (ratio * (endScale - startScale)));
                    view.setScaleY(view.getScaleX());
                }
                if (startTranslationY != endTranslationY) {
                    view.setTranslationY(startTranslationY + (ratio * (endTranslationY - startTranslationY)));
                }
            }
        }
    }

    public static synchronized void setToolBusy(boolean setTrue) {
        toolBusy = setTrue;
    }

    /**
     * The animator is built on first use and reused on later closes.
     */
    public void playShowAnimation() {
        if (null == showAnimator) {
            createShowAnimator();
        }
        showAnimator.start();
    }

    /**
     * Cancels as if the bar's close button were pressed, but skips the fast-click and busy checks
     * of handleCancelClick.
     */
    public void triggerCancel() {
        cancelEdit(imageFour);
    }

    public void playHideAnimation() {
        if (null == hideAnimator) {
            createHideAnimator();
        }
        hideAnimator.start();
    }

    @StringRes
    abstract int getTitleRes();

    /**
     * The bottom of the editing view's laid-out area, used as the target edge while closing.
     */
    public float getToolBottomY() {
        return binding.glPhotoEditingView.getTop() + binding.glPhotoEditingView.getHeight();
    }

    /**
     * The top edge of the panel controller when it sits at the bottom of the root, used as the
     * target edge while opening.
     */
    public float getHiddenY() {
        return binding.getRoot().getHeight() - binding.photoEditingController.getRoot().getHeight();
    }

    /**
     * true arrives at the end of opening and marks the tool interactive. false arrives at the end
     * of closing and posts 0 on the TransitionBus updates.
     */
    public void onPanelToggled(boolean hideInteractions) {
        if (hideInteractions) {
            interactive = true;
        } else {
            TransitionBus.INSTANCE.getUpdates().post(0);
        }
    }

    /**
     * Only false has an effect here; interactive becomes true through onPanelToggled(true).
     */
    public void setInteractionEnabled(boolean interactionEnabled) {
        if (!interactionEnabled) {
            interactive = false;
        }
    }

    public boolean isEditorReleased() {
        return editor == null;
    }

    /**
     * 打开工具箱
     */
    public void open(PhotoEditManager manager) {
        // A second open during an animation is ignored. The busy flag set below is cleared when
        // the opening animation ends.
        if (toolBusy) {
            return;
        }

        manager.singleTouchEnabled = false;

        toolBusy = true;
        toolContainer = inflateToolView(getStubId(), getInflatedId());
        // The panel starts hidden; the opening animation makes it visible in its second half.
        if (toolContainer.getVisibility() != View.GONE) {
            toolContainer.setVisibility(View.GONE);
        }

        toolBinding = bindToolView(toolContainer);
        imageThree = toolBinding.ivRightTool;
        imageTwo = toolBinding.ivCenterTool;
        imageOne = toolBinding.ivLeftTool;
        imageFour = toolBinding.ivClose;
        titleView = toolBinding.tvToolTitle;

        imageFour.setOnClickListener(this::handleCancelClick);
        toolBinding.ivConfirm.setOnClickListener(this::handleApplyClick);

        editor = manager;
        clearImagesOnClose = shouldClearImages();
        // A title of 0 hides the title view; any other value is shown as its text.
        int title = getTitleRes();
        if (title != 0) {
            if (titleView.getVisibility() != View.VISIBLE) {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);
        } else {
            if (titleView.getVisibility() != View.GONE) {
                titleView.setVisibility(View.GONE);
            }
        }

        // Starts the opening animation, which finishes later; onPanelToggled(true) marks its end.
        playHideAnimation();
    }

    /**
     * Marks the tool busy, gives single-touch handling back to the editor and drops the editor.
     * When this session asked for it, it also clears and hides the three bar icons, then starts
     * the closing animation. An exception inside is printed, not passed to the caller.
     */
    void close() {
        try {
            if (toolBusy) {
                return;
            }

            toolBusy = true;

            editor.singleTouchEnabled = true;

            editor = null;

            // The icons are cleared only if all three views were bound, and each one only if it is
            // visible.
            if (clearImagesOnClose && imageOne != null && imageTwo != null && imageThree != null) {
                if (imageOne.getVisibility() == View.VISIBLE) {
                    imageOne.setVisibility(View.GONE);
                    imageOne.setImageDrawable(null);
                }
                if (imageTwo.getVisibility() == View.VISIBLE) {
                    imageTwo.setVisibility(View.GONE);
                    imageTwo.setImageDrawable(null);
                }
                if (imageThree.getVisibility() == View.VISIBLE) {
                    imageThree.setVisibility(View.GONE);
                    imageThree.setImageDrawable(null);
                }
            }

            playShowAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract void cancelEdit(View view);

    public abstract void applyEdit(View view);

    @IdRes
    public abstract int getStubId();

    /**
     * Subclasses override this to have close clear the bar icons; it is read once per open.
     */
    public boolean shouldClearImages() {
        return false;
    }

    public abstract boolean shouldAnimateTool();

    @IdRes
    public abstract int getInflatedId();

    public abstract void drawOverlay(Canvas canvas, Paint pen);

    public abstract boolean handleTouch(MotionEvent event);

    public abstract ToolBottomControlBinding bindToolView(View inflatedView);

    public abstract void applyEditAction();
}
