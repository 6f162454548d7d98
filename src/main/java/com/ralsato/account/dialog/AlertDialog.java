/*
 * Builds a configurable alert dialog fragment that shows a message, a text input, a vertical list
 * of choices, an embedded view or a whole custom layout. Callers create it with newInstance, which
 * stores the style in the fragment arguments, then chain setters that only record resource IDs,
 * texts and listeners in fields. onCreate reads the style back, onCreateView inflates the layout
 * and setupDialog looks up views and applies the recorded fields, so setters take effect only if
 * they run before the view is created. Button presses, list taps and the custom click view go to
 * OnDialogButtonListener or OnSheetItemClickListener, which then decide about dismissing, and
 * onStart sizes and styles the window.
 */
package com.ralsato.account.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.account.R;
import com.ralsato.account.base.BaseDialogFragment;
import com.ralsato.common_ui.utils.UiUtils;
import com.ralsato.common_utils.LogHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class AlertDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the style and onCreate reads it back, so the style
     * survives the fragment being recreated from its arguments.
     */
    public static final String ARG_DIALOG_STYLE = "DIALOG_STYLE";
    public EditText inputView;
    public int hintResId;
    public FrameLayout contentLayout;
    public int messageResId;
    public MovementMethod movementMethod;
    /**
     * Layout inflated in onCreateView; any replacement used with a style other than
     * STYLE_CUSTOM_LAYOUT must contain every view ID that setupDialog looks up in its default
     * branch.
     */
    private int layoutResId = R.layout.dialog_alert;
    public TextView cancelView;
    public int cancelResId;
    public CharSequence cancelText;
    public CharSequence confirmText;
    public TextView confirmView;
    public int confirmResId;
    /**
     * Starts as STYLE_MESSAGE but onCreate overwrites it whenever arguments exist, so a dialog
     * made by newInstance always uses the style passed there.
     */
    public int dialogStyle = DialogStyle.STYLE_MESSAGE;
    /**
     * Listener for the custom click view only; it is kept separate from dialogListener and is set
     * only through setClickViewListener.
     */
    private OnDialogButtonListener inputListener;
    public RecyclerView buttonListView;
    public String[] itemTexts = null;
    public int[] itemTextResIds = null;
    public int[] itemExtraIds = null;
    public OnSheetItemClickListener itemClickListener;
    public AlertSheetAdapter sheetAdapter;
    public TextView titleView;
    public int titleResId;
    public CharSequence titleText;
    public TextView messageView;
    public CharSequence messageText;
    public boolean cancelOnTouchOutside = true;
    public boolean cancelable = true;

    /**
     * Static accessor for the private inputListener, used by the anonymous click handler in
     * setupDialog.
     */
    public static AlertDialog.OnDialogButtonListener getInputListener(AlertDialog dia) {
        return dia.inputListener;
    }

    public CharSequence hintText;
    public int inputType;
    public OnDialogButtonListener dialogListener;
    /**
     * View embedded into contentLayout for STYLE_CUSTOM_VIEW; it is held across the dialog's
     * lifetime and is removed from its parent on dismiss and on view destruction.
     */
    private View customView;
    public View messageHeader;
    /**
     * ID of the view in a custom layout that triggers onConfirm; 0 means no such view is wired.
     */
    private int clickViewId;
    private View rootView;
    public LinearLayout buttonLayout;

    /**
     * Prefer this factory over the constructor, because only the style placed in the arguments
     * here is read back in onCreate.
     */
    public static AlertDialog newInstance(int dialogStyle) {
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_STYLE, dialogStyle);
        AlertDialog dlg = new AlertDialog();
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel always dismisses after notifying the listener, so onCancel must not rely on the
        // dialog staying open.
        if (id == R.id.dialog_cancel) {
            LogHelper.logTest("----------alert取消");
            if (dialogListener != null) {
                dialogListener.onCancel(this, dialogStyle, inputView);
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.dialog_confirm) {
            if (dialogListener != null) {
                dialogListener.onConfirm(AlertDialog.this, dialogStyle, inputView);
            } else {
                dismissAllowingStateLoss();
            }
        }

    }

    /**
     * Runs once from onCreateView, after rootView is inflated; it wires views and copies the
     * recorded fields into them, so later setter calls do not reach the screen unless applyState
     * is called again.
     */
    private void setupDialog() {
        LogHelper.logTest(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>弹框init");
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        // Returning true for the back key consumes it, so the dialog cannot be closed with back;
        // other keys return false and are handled normally.
        if (!cancelable) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }

        switch (dialogStyle) {
            // A custom layout skips all standard view lookups and applyState, so title, message
            // and button texts are not applied; only the optional click view is wired.
            case DialogStyle.STYLE_CUSTOM_LAYOUT:
                if (clickViewId != 0) {
                    rootView.findViewById(clickViewId).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener gets null instead of an EditText because a custom
                            // layout has no standard input view.
                            if (getInputListener(AlertDialog.this) != null) {
                                getInputListener(AlertDialog.this).onConfirm(AlertDialog.this, dialogStyle, null);
                            } else
                                AlertDialog.this.dismissAllowingStateLoss();
                        }

                    });
                }
                break;
            // A style of 0, from arguments that lack the key, also lands here: the common views
            // are bound, but no inner case matches, so the input stays visible and the confirm
            // text is left as in the layout.
            default:
                contentLayout = rootView.findViewById(R.id.contentLayout);
                titleView = rootView.findViewById(R.id.dialog_title);
                messageHeader = rootView.findViewById(R.id.dialog_msg_hd);
                messageView = rootView.findViewById(R.id.dialog_message);
                inputView = rootView.findViewById(R.id.et_input);
                cancelView = rootView.findViewById(R.id.dialog_cancel);
                confirmView = rootView.findViewById(R.id.dialog_confirm);
                cancelView.setOnClickListener(this);
                confirmView.setOnClickListener(this);
                buttonListView = rootView.findViewById(R.id.dialog_btn_list_view);
                buttonLayout = rootView.findViewById(R.id.btnLinearLayout);
                // Must follow the lookups above, because applyState binds title, message and
                // cancel text into these views.
                applyState();
                switch (dialogStyle) {
                    // Only the cancel button remains, so it takes the background that is otherwise
                    // used for the bottom button of the list.
                    case DialogStyle.STYLE_INPUT_HIDDEN:
                        inputView.setVisibility(View.GONE);
                        confirmView.setVisibility(View.GONE);
                        cancelView.setBackgroundResource(R.drawable.btn_press_white_to_grey_b);
                        break;
                    case DialogStyle.STYLE_INPUT:
                        // An inputType or hint of 0 or null leaves the layout's own value in
                        // place; a hint resource wins over hint text when both are set.
                        if (inputType != 0) {
                            inputView.setInputType(inputType);
                        }
                        if (hintResId != 0) {
                            inputView.setHint(hintResId);
                        } else if (hintText != null) {
                            inputView.setHint(hintText);
                        }
                        // hasHead is false, so an unset confirm text keeps the layout's default
                        // text instead of hiding the button.
                        bindText(confirmResId, confirmText, confirmView, false);
                        break;
                    case DialogStyle.STYLE_MESSAGE:
                        bindText(confirmResId, confirmText, confirmView, false);
                        inputView.setVisibility(View.GONE);
                        break;
                    // The list replaces the two-button row and the input; every item is drawn in
                    // the same blue.
                    case DialogStyle.STYLE_LIST:
                        LogHelper.logTest("DailogStyle---" + dialogStyle);
                        buttonLayout.setVisibility(View.GONE);
                        inputView.setVisibility(View.GONE);
                        buttonListView.setVisibility(View.VISIBLE);
                        sheetAdapter = new AlertSheetAdapter();
                        buttonListView.setLayoutManager(new LinearLayoutManager(getContext(),
                                LinearLayoutManager.VERTICAL, false));
                        buttonListView.setAdapter(sheetAdapter);
                        List<SheetItem> sheetItems = new ArrayList<>();
                        // Resource items are added before string items, so positions follow that
                        // order: with two resource IDs and one string, the string item is at
                        // position 2.
                        if (itemTextResIds != null)
                            for (int i = 0; i < itemTextResIds.length; i++) {
                                SheetItem item = new SheetItem();
                                item.setTextResId(itemTextResIds[i]);
                                item.setColor(UiUtils.getColorCompat(getContext(), R.color.blue_400));
                                sheetItems.add(item);
                            }
                        if (itemTexts != null)
                            for (int i = 0; i < itemTexts.length; i++) {
                                SheetItem item = new SheetItem();
                                item.setText(itemTexts[i]);
                                item.setColor(UiUtils.getColorCompat(getContext(), R.color.blue_400));
                                sheetItems.add(item);
                            }
                        // The adapter is attached before the data is set, so the first layout pass
                        // already has the full list.
                        sheetAdapter.setNewData(sheetItems);
                        sheetAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                if (itemClickListener != null) {
                                    // The index passed on is the position in the combined list
                                    // built above; as with confirm, a listener must dismiss the
                                    // dialog itself.
                                    itemClickListener.onItemSelected(AlertDialog.this, position);
                                } else {
                                    dismissAllowingStateLoss();
                                }
                            }
                        });
                        break;
                    case DialogStyle.STYLE_CUSTOM_VIEW:
                        bindText(confirmResId, confirmText, confirmView, false);
                        inputView.setVisibility(View.GONE);
                        // customView is added here and detached again when the view is destroyed.
                        // A View can have only one parent, so it must be detached before it is
                        // reused in another dialog.
                        if (customView != null) {
                            contentLayout.addView(customView);
                        }
                        break;
                }
                break;
        }

    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public AlertDialog setCancelResId(int cancelResId) {
        this.cancelResId = cancelResId;
        return this;
    }

    public AlertDialog setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    // false consumes the back key so the dialog cannot be closed with it
    public AlertDialog setBackKeyCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    /**
     * Both values are resource IDs; a value of 0 means the matching text field, if any, is used
     * instead.
     */
    public AlertDialog setButtonResIds(int confirmResId, int cancelResId) {
        this.confirmResId = confirmResId;
        this.cancelResId = cancelResId;
        return this;
    }

    public AlertDialog setConfirmResId(int confirmResId) {
        this.confirmResId = confirmResId;
        return this;
    }

    public AlertDialog setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * Removes the embedded view before dismissing, so it can be added to another dialog later
     * without already having a parent.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (customView != null) {
            contentLayout.removeView(customView);
        }
        super.dismissAllowingStateLoss();
    }

    public AlertDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /**
     * Sets the click view ID and its listener together; setClickViewId alone leaves the click
     * falling back to a plain dismiss.
     */
    public AlertDialog setClickViewListener(int clickId, OnDialogButtonListener inputListener) {
        clickViewId = clickId;
        this.inputListener = inputListener;
        return this;
    }

    public AlertDialog setClickViewId(int clickId) {
        clickViewId = clickId;
        return this;
    }

    public AlertDialog setHintResId(int hintResId) {
        this.hintResId = hintResId;
        return this;
    }

    public AlertDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public AlertDialog setHintText(CharSequence hintText) {
        this.hintText = hintText;
        return this;
    }

    public AlertDialog setMovementMethod(MovementMethod movementMethod) {
        this.movementMethod = movementMethod;
        return this;
    }

    public AlertDialog setMessageResId(int messageResId) {
        this.messageResId = messageResId;
        return this;
    }

    public AlertDialog setMessageText(CharSequence messageText) {
        this.messageText = messageText;
        return this;
    }

    public AlertDialog setDialogListener(OnDialogButtonListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public AlertDialog setItemClickListener(OnSheetItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Arguments, when present, override any style that was set directly on the field.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            dialogStyle = getArguments().getInt(ARG_DIALOG_STYLE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not applied from a
        // container; the window size is set later in onStart.
        rootView = inflater.inflate(getLayoutResId(), null, false);
        setupDialog();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Checks the actual parent rather than contentLayout, so the view is freed whatever group
        // currently holds it.
        if (customView != null && customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // The window width is set to 80% of the activity's decor view width, truncated by the
            // cast: a 1080 pixel decor view gives 864 pixels; any exception here is only printed,
            // leaving settings applied so far.
            Dialog dialog = getDialog();
            //dialog 不为空时设置动画、透明背景，宽度为屏幕宽的 80%
            if (dialog != null) {
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.windowAnimations = R.style.CustomDialogAnim;
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout((int) (getActivity().getWindow().getDecorView().getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AlertDialog setLayoutResId(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    /**
     * Groups the style constants for annotating int parameters; with source retention it is only
     * visible while compiling, and the values are matched in setupDialog's switch.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogStyle {
        int STYLE_INPUT = 1001;
        int STYLE_INPUT_HIDDEN = 1002;
        int STYLE_MESSAGE = 1003;
        int STYLE_LIST = 1004;
        int STYLE_CUSTOM_VIEW = 1005;
        int STYLE_CUSTOM_LAYOUT = 1006;
    }

    /**
     * Both callbacks receive the dialog so the listener can dismiss it, the style so one listener
     * can serve several dialogs, and the input view, which is null for custom layouts.
     */
    public interface OnDialogButtonListener {
        void onConfirm(DialogFragment dialog, @DialogStyle int dialogStyle, EditText editText);

        void onCancel(DialogFragment dialog, @DialogStyle int dialogStyle, EditText editText);

    }

    public interface OnSheetItemClickListener {
        void onItemSelected(DialogFragment dialog, int index);

    }


    /**
     * Replaces any earlier array rather than appending; items are built from it only when the list
     * style is set up.
     */
    public AlertDialog setItemTextResIds(@NonNull int... itemTextResIds) {
        this.itemTextResIds = itemTextResIds;
        return this;
    }

    public AlertDialog setItemTexts(@NonNull String... itemTexts) {
        this.itemTexts = itemTexts;
        return this;
    }


    /**
     * A non-zero resource ID wins over text; when both are missing the view keeps its layout text,
     * unless hasHead is true, in which case the view and messageHeader are both hidden.
     */
    public void bindText(int resId, CharSequence text, TextView textView, boolean hasHead) {
        if (resId != 0) {
            textView.setText(resId);
        } else if (text != null) {
            textView.setText(text);
        } else {
            if (hasHead) {
                textView.setVisibility(View.GONE);
                messageHeader.setVisibility(View.GONE);
            }
        }
    }

    public AlertDialog setTitleAndMessageResIds(int titleResId, int messageResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        return this;
    }

    public AlertDialog setTitleAndMessageText(CharSequence titleText, CharSequence messageText) {
        this.titleText = titleText;
        this.messageText = messageText;
        return this;
    }

    public AlertDialog setTitleResId(int titleResId) {
        this.titleResId = titleResId;
        return this;
    }

    public AlertDialog setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * Reapplies the touch and back settings and the title, message and cancel texts; it does
     * nothing while there is no Dialog, and it expects the view lookups in setupDialog to have
     * run.
     */
    public void applyState() {
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (!cancelable) {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        bindText(titleResId, titleText, titleView, false);
        // Only the message uses hasHead, so a dialog with no message hides the message area
        // together with its header.
        bindText(messageResId, messageText, messageView, true);
        bindText(cancelResId, cancelText, cancelView, false);
        // A movement method is needed for links or scrolling inside the message text to react to
        // touches.
        if (movementMethod != null) {
            messageView.setMovementMethod(movementMethod);
        }
    }

    /**
     * Holds one list entry: either a string resource or a plain string, plus a text color that
     * stays 0 unless a constructor or setColor provides it.
     */
    public static class SheetItem {
        private int textResId;
        private int color;
        private String text;

        public SheetItem(int color, int textResId) {
            this.color = color;
            this.textResId = textResId;
        }

        public SheetItem(int color, String text) {
            this.color = color;
            this.text = text;
        }

        public SheetItem(int textResId) {
            this.textResId = textResId;
        }

        public SheetItem() {
        }

        public int getColor() {
            return color;
        }

        public int getTextResId() {
            return textResId;
        }

        public String getText() {
            return text;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setTextResId(int textResId) {
            this.textResId = textResId;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Inner class so each adapter belongs to the dialog that created it; each row uses
     * item_alert_sheet.
     */
    public class AlertSheetAdapter extends BaseQuickAdapter<SheetItem, BaseViewHolder> {
        public AlertSheetAdapter() {
            super(R.layout.item_alert_sheet);
        }

        public AlertSheetAdapter(@Nullable List<SheetItem> data) {
            super(R.layout.item_alert_sheet, data);
        }

        @Override
        public void convert(BaseViewHolder helper, SheetItem item) {
            helper.setTextColor(R.id.item_title, item.getColor());
            // A positive resource ID wins over the plain string; with neither, the row keeps the
            // layout's text.
            if (item.getTextResId() > 0) {
                helper.setText(R.id.item_title, item.getTextResId());
            } else if (item.getText() != null) {
                helper.setText(R.id.item_title, item.getText());
            }
            // Only the last row gets the background for the bottom edge: with three items,
            // position 2 uses the _b drawable and positions 0 and 1 the plain one.
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                helper.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey_b);
            } else {
                helper.setBackgroundResource(R.id.item_title, R.drawable.btn_press_white_to_grey);
            }
        }
    }
}
