/*
 * Shows the about screen: a white toolbar, the app version taken from BuildEnv, and the support
 * mail address as a tappable span. After super.onCreate, onCreate fills the views through
 * getBinding. setLinkText turns a character range into a LinkClickSpan that calls back into
 * emailClickListener.
 */
package com.ralsato.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralsato.account.R;
import com.ralsato.account.base.BaseToolBarActivity;
import com.ralsato.account.databinding.AboutLayoutBinding;
import com.ralsato.common_utils.BuildEnv;

import com.ralsato.common_utils.LinkClickSpan;

public class AboutActivity extends BaseToolBarActivity<AboutLayoutBinding> {
    public void setLinkText(TextView textView, String text, int start, int end, String linkUrl, boolean makeColor, View.OnClickListener listener)
    {
        SpannableString str = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        LinkClickSpan span = new LinkClickSpan(linkUrl, listener);
        // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at start join the span, but text inserted
        // at end stays outside it. Both spans cover start up to, but not including, end, and an
        // end past the text length makes setSpan throw IndexOutOfBoundsException.
        str.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // When makeColor is true, the range is also drawn at 1.4 times the size of the surrounding
        // text; onCreate passes false, so the address keeps normal size.
        if (makeColor) str.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the TextView pass touches on to the clickable spans in
        // its text.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(str);
    }

    public View.OnClickListener emailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Uri uri = Uri.parse("mailto:support@photos.example");
            // ACTION_SENDTO with a mailto URI lets only mail apps answer, and the message opens
            // already addressed.
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(intent);
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.about_layout;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor(Color.WHITE);
        setToolbarBinding(getBinding().toolbar);
        getBinding().toolbar.getRoot().setBackgroundColor(Color.WHITE);
        // A version name of 2.3.1, for example, shows as v2.3.1.
        String versionText = "v" + BuildEnv.getBuildConfig().getVERSION_NAME();
        getBinding().tvVersion.setText(versionText);
        // The range 0 to 22 covers the whole 22-character address, so a tap anywhere on it runs
        // emailClickListener.
        setLinkText(getBinding().email, "support@photos.example", 0, 22,
                "#00ffbf", false, emailClickListener);
    }
}
