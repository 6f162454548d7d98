/*
 * Drives the text tool of the share cup view. The constructor loads round icons into the given
 * image views. complete hides the keyboard and adds a new TextSticker holding the typed text. Each
 * style method changes the view's current sticker only when it is a TextSticker, then passes that
 * sticker back to the view through replace.
 */
package com.ralbenex.design.cup.widgets.share;

import android.content.Context;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralbenex.design.R;
import com.ralbenex.design.cup.sticker.Sticker;
import com.ralbenex.design.cup.sticker.TextSticker;
import com.ralbenex.design.cup.utils.ImageUtils;
import com.ralbenex.design.cup.widgets.ShareShowCupView;
import com.ralsato.common_utils.BaseApp;

public class CupText {
    private ImageView[] mImageViews = null;

    /**
     * res is indexed by view position, so pass at most three views; a fourth would index past res.
     */
    public CupText(ImageView... imageViews) {
        this.mImageViews = imageViews;
        int[] res = {R.drawable.text_icn0, R.drawable.text_icn1, R.drawable.text_icn5};
        for (int i = 0; i < this.mImageViews.length; i++) {
            ImageUtils.loadRoundImage(BaseApp.getContext(), res[i], mImageViews[i]);
        }
    }

    public void complete(EditText editText, Button button, ShareShowCupView mCupView, Context context) {
        String text = editText.getText().toString();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden even when nothing is added.
            imm.hideSoftInputFromWindow(button.getWindowToken(), 0);
        }
        // Only the empty string is skipped; text of just spaces still becomes a sticker.
        if (!"".equals(text)) {
            TextSticker sticker = new TextSticker(context);
            sticker.setText(text);
            sticker.resizeText();
            mCupView.addSticker(sticker);
        }
    }

    public void textAdd(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is taken first, because showSoftInput acts on the focused view.
            editText.requestFocus();
            imm.showSoftInput(editText, 0);
        }
    }

    public void textFont(Typeface typeface, ShareShowCupView mCupView) {
        Sticker sticker = mCupView.getCurrentSticker();
        // A null current sticker fails instanceof, so with nothing selected nothing changes.
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            textSticker.setTypeface(typeface);
            mCupView.replace(textSticker);
        }
    }

    public void textSizePlus(ShareShowCupView mCupView) {
        Sticker sticker = mCupView.getCurrentSticker();
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            // The size is truncated before the step, so 20.6 becomes 28; no upper bound is
            // applied.
            int size = (int) textSticker.getMaxTextSizePixels() + 8;
            textSticker.setMaxTextSize(size);
            mCupView.replace(textSticker);
        }
    }

    public void textSizeReduce(ShareShowCupView mCupView) {
        Sticker sticker = mCupView.getCurrentSticker();
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            // A step that would leave no positive size is skipped. For example, 20.6 becomes 12 and 4 stays as it is.
            int size = (int) textSticker.getMaxTextSizePixels() - 8;
            if (size > 0) {
                textSticker.setMaxTextSize(size);
                mCupView.replace(textSticker);
            }
        }
    }

    public void textColor(int color, ShareShowCupView mCupView) {
        Sticker sticker = mCupView.getCurrentSticker();
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            textSticker.setTextColor(color);
            mCupView.replace(textSticker);
        }
    }

    public void textLeftAlignment() {

    }

    public void textRightAlignment() {

    }

    public void textCenterAlignment() {

    }

}
