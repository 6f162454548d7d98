/*
 * Shows either the user agreement or the privacy policy in a WebView, using one shared layout.
 * getLayoutResId decides which document was asked for, and onCreate keeps the binding cast to that
 * layout's type. initUi sets the title and loads the page, appending a language parameter and a
 * channel parameter when they apply. The back control only finishes the activity.
 */
package com.ralsato.account.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import androidx.databinding.ViewDataBinding;

import androidx.annotation.Nullable;

import com.billy.cc.core.component.CCUtil;
import com.blankj.utilcode.util.MetaDataUtils;
import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentPrivacyPolicyBinding;
import com.ralsato.account.databinding.FragmentUserAgreementBinding;
import com.ralsato.common_base.BaseActivity;
import com.ralsato.common_utils.BuildEnv;

public class UserAgreeActivity extends BaseActivity<ViewDataBinding> {


    /**
     * The same key is read both as a CCUtil navigation parameter and as a plain Intent extra.
     */
    public static final String EXTRA_IS_USER_AGREE = "IS_USER_AGREE";
    public boolean isUserAgree;
    private FragmentPrivacyPolicyBinding privacyBinding;
    private FragmentUserAgreementBinding agreementBinding;

    @Override
    public int getLayoutResId() {
        // The result is true if either source says true; with neither present, the screen falls
        // back to the privacy policy. isUserAgree is set only here, so initUi relies on
        // getLayoutResId having run first.
        isUserAgree = CCUtil.getNavigateParam(this, EXTRA_IS_USER_AGREE, Boolean.FALSE).booleanValue() || getIntent().getBooleanExtra(EXTRA_IS_USER_AGREE, false);
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast holds because getLayoutResId always returns the privacy policy layout,
        // whichever document is shown.
        privacyBinding= ((FragmentPrivacyPolicyBinding)getBinding());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initUi() {
        privacyBinding.back.setOnClickListener(v -> onBackClick(v));
        WebSettings webSettings = privacyBinding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Reads the channel value from the app's manifest meta-data. If it is null or empty,
        // TextUtils.isEmpty skips the channel parameter.
        String brand = MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL");
        String channel = "&channel=" + brand;
        String url;
        if (isUserAgree) {
            privacyBinding.tvTitle.setText(R.string.user_agreement_content_0);
            url = "http://www.imageapp.example/yhxy?name=knockout";
            // For example, on a non-Chinese locale with channel value abc, the page address gets
            // &language=en and then &channel=abc appended, in that order.
            if (!BuildEnv.isChineseLocale()) {
                url += "&language=en";
            }
            if (!TextUtils.isEmpty(brand))
            {
                url += channel;
            }
            privacyBinding.webView.loadUrl(url);
        } else {
            privacyBinding.tvTitle.setText(R.string.privacy_policy_content_1);
            url = "http://www.imageapp.example/yszc?name=knockout";
            if (!BuildEnv.isChineseLocale()) {
                url += "&language=en";
            }
            if (!TextUtils.isEmpty(brand))
            {
                url += channel;
            }
            privacyBinding.webView.loadUrl(url);
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
