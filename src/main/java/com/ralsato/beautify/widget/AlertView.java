/*
 * Builds a dialog-style overlay, either a centered alert or a bottom action sheet, and shows it by
 * adding it to the hosting activity's content view. Construction runs three steps in order.
 * applyData orders the button titles into allButtons. createView inflates the layout for the
 * chosen style and sets the animation gravity. loadAnimations then picks the animations, which
 * depend on that gravity. show attaches the container and plays the present animation. dismiss
 * plays the dismiss animation, whose end removes the container and notifies the DismissListener.
 * Button clicks report an index to the ItemClickListener, with -1 for cancel.
 */
package com.ralsato.beautify.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsato.beautify.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    /**
     * Largest number of buttons placed in one horizontal row in the Alert style. It also sets when
     * applyData inserts the cancel title into allButtons.
     */
    public static final int MAX_INLINE_BUTTONS = 2;

    ;
    /**
     * Same value as ViewGroup.LayoutParams.MATCH_PARENT.
     */
    public static final int MATCH_PARENT = -1;

    /**
     * The context is held weakly. Methods that need it check it and return early if it has been
     * cleared, which leaves views or animations unset.
     */
    private WeakReference<Context> contextRef;

    /**
     * The inner box holding the title, message and buttons. The animations and layout params apply
     * to this box.
     */
    private ViewGroup contentContainer;

    /**
     * The activity's android.R.id.content view, which the overlay is added to and removed from.
     */
    private ViewGroup activityContent;

    /**
     * Full-screen root of the overlay. Whether it is attached to activityContent is what show and
     * onDismissed change.
     */
    private ViewGroup alertContainer;

    private Animation presentAnimation;

    private Animation dismissAnimation;

    /**
     * Set true when the overlay is presented and false only after the dismiss animation ends, so
     * isShowing stays true while the overlay animates out.
     */
    private boolean visible;

    private DismissListener dismissListener;

    private ItemClickListener itemClickListener;
    private String title;
    private String message;
    private List<String> destructiveTitles;
    private List<String> otherTitles;
    private String cancelTitle;
    private ViewGroup headerContainer;
    private String[] destructiveTitleArray;
    private String[] otherTitleArray;
    /**
     * A single instance shared by createView and setBottomMargin. Each of them changes its gravity
     * or margins and applies it again.
     */
    private final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
            MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

    /**
     * Button titles in display order: destructive titles, then other titles, with the cancel title
     * first when applyData inserts it.
     */
    private ArrayList<String> allButtons = new ArrayList<String>();

    public enum Style {ActionSheet, Alert}

    ;

    private Style style = Style.Alert;

    /**
     * Set by createView to match the style, and used to choose the present and dismiss animations.
     */
    private int gravity = Gravity.CENTER;

    /**
     * Collects the same values as the long constructor. A null passed to setStyle is ignored, so
     * the view keeps the Alert default.
     */
    public static class Builder{

        private Context context;
        private Style style;
        private String title;
        private String message;
        private String[] destructiveTitles;
        private String[] otherTitles;

        private String cancelTitle;
        private ItemClickListener itemClickListener;

        public AlertView build(){
            return new AlertView(this);
        }

        public Builder setCancelTitle(String cancelTitle) {
            this.cancelTitle = cancelTitle;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDestructiveTitles(String... destructiveTitles) {
            this.destructiveTitles = destructiveTitles;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setOtherTitles(String[] otherTitles) {
            this.otherTitles = otherTitles;
            return this;
        }

        public Builder setStyle(Style style) {
            if (style != null){
                this.style = style;
            }
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }


    public AlertView(Builder builder) {
        this.contextRef = new WeakReference<Context>(builder.context);

        if (builder.style != null) {
            this.style = builder.style;
        }

        this.title = builder.title;
        this.message = builder.message;

        this.cancelTitle = builder.cancelTitle;

        this.destructiveTitleArray = builder.destructiveTitles;
        this.otherTitleArray = builder.otherTitles;

        this.itemClickListener = builder.itemClickListener;

        // applyData must run before createView, which reads allButtons and the titles while
        // inflating. createView must run before loadAnimations, because it sets the gravity the
        // animations are chosen by.
        applyData(title, message, cancelTitle, destructiveTitleArray, otherTitleArray);

        createView();

        loadAnimations();

        afterInit();
    }


    public AlertView(String title, String message, String cancelTitle, String[] destructiveTitles,
                     String[] otherTitles, Context context, Style style, ItemClickListener itemClickListener) {
        contextRef = new WeakReference<Context>(context);
        if (style != null) {
            this.style = style;
        }

        this.itemClickListener = itemClickListener;

        applyData(title, message, cancelTitle, destructiveTitles, otherTitles);
        createView();
        loadAnimations();

        afterInit();
    }

    /**
     * Empty hook that both constructors call last, after the views and animations exist.
     */
    public void afterInit() {

    }

    public static ItemClickListener getItemClickListener(AlertView alertView) {
        return alertView.itemClickListener;
    }


    /**
     * Click handler for the inline buttons and the cancel views. It carries the index reported to
     * the listener.
     */
    public class ButtonClickListener implements View.OnClickListener {

        private int buttonIndex;

        public ButtonClickListener(int buttonIndex) {
            this.buttonIndex = buttonIndex;
        }

        @Override
        public void onClick(View v) {
            // When a listener is set, closing the view is left to it; only without a listener does
            // a click dismiss the view.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AlertView.this, buttonIndex);
            } else {
                dismiss();
            }

        }
    }

    /**
     * Attaches the container but animates only the inner box, so the full-screen root appears at
     * once.
     */
    private void presentView(View view) {
        visible = true;
        activityContent.addView(view);
        contentContainer.startAnimation(presentAnimation);
    }

    /**
     * headerContainer is found by bindTitleMessage during construction, so this works only after
     * the view was built with a live context.
     */
    public AlertView addCustomView(View view){
        headerContainer.addView(view);
        return this;
    }

    public void dismiss() {
        // Removal happens in the animation's end callback rather than here, so the overlay stays
        // attached until the animation finishes.
        dismissAnimation.setAnimationListener(dismissAnimationListener);
        contentContainer.startAnimation(dismissAnimation);
    }

    /**
     * Runs from the dismiss animation's end callback. It removes the overlay, clears visible and
     * then notifies the dismiss listener.
     */
    public void onDismissed() {
        activityContent.removeView(alertContainer);
        visible = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(AlertView.this);
        }
    }

    private Animation.AnimationListener dismissAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            onDismissed();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    public Animation createPresentAnimation() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        return AnimationUtils.loadAnimation(context, AlertAnimations.getAnimation(gravity, true));
    }

    public Animation createDismissAnimation() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        return AnimationUtils.loadAnimation(context, AlertAnimations.getAnimation(gravity, false));
    }

    public void loadAnimations() {
        presentAnimation = createPresentAnimation();
        dismissAnimation = createDismissAnimation();
    }

    public void inflateActionSheet(LayoutInflater inflater) {
        // The layout is inflated straight into contentContainer, so the returned group is that
        // container.
        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.layout_alertview_actionsheet, contentContainer);
        bindTitleMessage(group);


        setupButtonList();

        // The action sheet shows cancel in its own view rather than in the list, and that view
        // always gets a -1 listener.
        TextView tvCancel = (TextView) contentContainer.findViewById(R.id.tvAlertCancel);
        if (cancelTitle != null){
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelTitle);

        }
        tvCancel.setOnClickListener(new ButtonClickListener(-1));


    }

    /**
     * Builds the Alert body: a horizontal row of inline buttons when the rule below allows it, and
     * otherwise the vertical list from setupButtonList.
     */
    public void inflateAlert(LayoutInflater inflater){
        Context context = contextRef.get();
        if (context == null){
            return ;
        }

        ViewGroup group = (ViewGroup) inflater.inflate(R.layout.layout_alertview_alert, contentContainer);
        bindTitleMessage(group);

        // With two buttons or fewer, including a cancel added by applyData, they go in one
        // horizontal row. More buttons, or a cancel that applyData left out, use the vertical list.
        if (allButtons.size() <= MAX_INLINE_BUTTONS && (cancelTitle == null || allButtons.get(0) == cancelTitle)){
            ((ViewStub)contentContainer.findViewById(R.id.viewStubHorizontal)).inflate();
            LinearLayout loButton = (LinearLayout) contentContainer.findViewById(R.id.loAlertButtons);
            // Index reported for each button, counting only non-cancel buttons. For [Cancel, OK],
            // Cancel gets -1, and the decrement plus the later increment leave OK with 0. For [A,
            // B], the buttons get 0 and 1.
            int buttonIndex = 0;
            for (int i=0; i<allButtons.size(); i++){
                // A thin divider view goes before each button after the first.
                if (i!=0){
                    View view = new View(context);
                    view.setBackgroundColor(context.getResources().getColor(R.color.bgColor_divier));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            (int)context.getResources().getDimension(R.dimen.size_divier), LayoutParams.MATCH_PARENT);
                    loButton.addView(view, lp);
                }
                View view = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
                TextView textView = (TextView) view.findViewById(R.id.tvAlert);
                textView.setClickable(true);
                // Backgrounds depend on position: a lone button uses the bottom shape; otherwise
                // the first uses the left shape and the last the right.
                if (allButtons.size() == 1){
                    textView.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                }
                else if (i==0){
                    textView.setBackgroundResource(R.drawable.bg_alertbutton_left);
                }
                else if (i==allButtons.size()-1){
                    textView.setBackgroundResource(R.drawable.bg_alertbutton_right);
                }
                String buttonTitle = allButtons.get(i);
                textView.setText(buttonTitle);
                // Compared by reference, so this matches only the exact String object that
                // applyData put in as cancel.
                if (buttonTitle == cancelTitle){
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                    textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
                    textView.setOnClickListener(new ButtonClickListener(-1));
                    buttonIndex -= 1;
                }
                else if (destructiveTitles != null && destructiveTitles.contains(buttonTitle)){
                    textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
                }
                // For the cancel button this replaces the listener just set with another -1
                // listener, because buttonIndex is -1 at this point.
                textView.setOnClickListener(new ButtonClickListener(buttonIndex));
                buttonIndex += 1;
                loButton.addView(view, new LinearLayout.LayoutParams(MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            }

        }
        else{
            ((ViewStub)contentContainer.findViewById(R.id.viewStubVertical)).inflate();
            // In this branch cancelTitle is never in allButtons. List rows map straight to the
            // destructive titles and then the other titles, and setupButtonList adds cancel as the
            // footer.
            setupButtonList();
        }
    }


    /**
     * Appends destructive titles and then other titles. The cancel title joins the list, in first
     * place, only in the Alert style when fewer than MAX_INLINE_BUTTONS titles are already there.
     * For example, one destructive title plus cancel gives [Cancel, Delete], while two titles plus
     * cancel leave cancel out for the footer.
     */
    public void applyData(String title, String message, String cancelTitle,
                             String[] destructiveTitleArray, String[] otherTitleArray) {
        this.title = title;
        this.message = message;

        if (destructiveTitleArray != null) {
            // Arrays.asList wraps the caller's array rather than copying it.
            destructiveTitles = Arrays.asList(destructiveTitleArray);
            allButtons.addAll(destructiveTitles);
        }

        if (otherTitleArray != null) {
            otherTitles = Arrays.asList(otherTitleArray);
            allButtons.addAll(otherTitles);
        }

        if (cancelTitle != null) {
            this.cancelTitle = cancelTitle;

            if (style == Style.Alert && allButtons.size() < MAX_INLINE_BUTTONS) {
                allButtons.add(0, cancelTitle);
            }

        }
    }

    /**
     * Hides the title or message view when its text is null. The parameter hides the field and is
     * the freshly inflated group.
     */
    public void bindTitleMessage(ViewGroup contentContainer){
        headerContainer = (ViewGroup) contentContainer.findViewById(R.id.loAlertHeader);

        TextView tvTitle = (TextView) contentContainer.findViewById(R.id.tvAlertTitle);
        TextView tvMsg = (TextView) contentContainer.findViewById(R.id.tvAlertMsg);
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (message != null) {
            tvMsg.setText(message);

        } else {
            tvMsg.setVisibility(View.GONE);
        }
    }


    public void setupButtonList() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        ListView alertButtonListView = (ListView) contentContainer.findViewById(R.id.alertButtonListView);
        // Only the Alert style adds cancel as a list footer; action sheets use the separate
        // tvAlertCancel view.
        if (cancelTitle != null && style == Style.Alert) {
            View footerView = LayoutInflater.from(context).inflate(R.layout.item_alertbutton, null);
            TextView textView = (TextView) footerView.findViewById(R.id.tvAlert);
            textView.setText(cancelTitle);
            textView.setClickable(true);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_cancel));
            textView.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            textView.setOnClickListener(new ButtonClickListener(-1));
            alertButtonListView.addFooterView(footerView);
        }
        alertButtonListView.setAdapter(new AlertButtonAdapter(allButtons, destructiveTitles));
        alertButtonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Unlike the inline buttons, list rows always dismiss after notifying the
                // listener. The position is the row index into allButtons.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
    }

    /**
     * Requires an Activity context, since it casts to Activity to reach the window's content view.
     */
    public void createView() {

        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        activityContent = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated against activityContent to get its layout params, but not attached; presentView
        // attaches it later.
        alertContainer = (ViewGroup) inflater.inflate(R.layout.layout_alertview, activityContent, false);
        alertContainer.setLayoutParams(new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        contentContainer = (ViewGroup) alertContainer.findViewById(R.id.content_container);

        // Both branches set gravity before inflating the body. Alert centres the box with side
        // margins, while ActionSheet pins it to the bottom with side and bottom margins.
        switch (style) {
            case Alert:
                contentLayoutParams.gravity = Gravity.CENTER;
                int leftRightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
                contentLayoutParams.setMargins(leftRightMargin, 0, leftRightMargin, 0);
                contentContainer.setLayoutParams(contentLayoutParams);
                gravity = Gravity.CENTER;


                inflateAlert(inflater);
                break;
            case ActionSheet:
                contentLayoutParams.gravity = Gravity.BOTTOM;
                leftRightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_actionsheet_left_right);
                contentLayoutParams.setMargins(leftRightMargin, 0, leftRightMargin, leftRightMargin);
                contentContainer.setLayoutParams(contentLayoutParams);
                gravity = Gravity.BOTTOM;

                inflateActionSheet(inflater);
                break;

        }


    }

    /**
     * True only while the container is attached and not yet removed by onDismissed, including
     * during the dismiss animation.
     */
    public boolean isShowing() {
        return alertContainer.getParent() != null && visible;
    }

    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            // Returning false leaves the touch unconsumed after the dismiss has started.
            return false;
        }
    };

    /**
     * When flag is true, touching the outmost container dismisses the view; false removes that
     * handler.
     */
    public AlertView setOutsideCancelable(boolean flag){
        View zoomView = alertContainer.findViewById(R.id.outmost_container);
        if (flag){
            zoomView.setOnTouchListener(outsideTouchListener);
        }
        else{
            zoomView.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * Always resets the side margins to the Alert value, whatever the style, while it sets the
     * bottom margin.
     */
    public void setBottomMargin(int margin) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        int leftRightMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        contentLayoutParams.setMargins(leftRightMargin, 0, leftRightMargin, margin);
        contentContainer.setLayoutParams(contentLayoutParams);
    }

    public AlertView setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }


    /**
     * Does nothing while the view is already showing, so the container is never added twice.
     */
    public void show() {
        if (isShowing()) {
            return;
        }
        presentView(alertContainer);
    }

}
