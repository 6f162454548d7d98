/*
 * Builds the purchase notes screen, showing or hiding notes and swapping their text according to
 * the BuildEnv checks, then turns parts of localized strings into tappable links. Three span
 * helpers attach a LinkClickSpan, optionally enlarged 1.4 times, to a character range and enable
 * link touch handling. The listener fields passed to them copy fixed values to the clipboard, open
 * an email composer, push the user agreement screen, or show a clipboard dialog. A card layout is
 * revealed by the copy listener and hidden by its close link or close button. The dialog field
 * ties showDialogListener to back handling, so a back press dismisses the dialog first.
 */
package com.ralsato.account.ui.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.codes.ComponentRouter;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentUserPurchaseAgreementBinding;
import com.ralsato.account.dialog.ClipboardDialog;
import com.ralsato.common_base.BaseFragment;
import com.ralsato.common_ui.dialog.share.ShareAppUtils;
import com.ralsato.common_ui.save.utils.ImageSaver;
import com.ralsato.common_utils.BitmapLoader;
import com.ralsato.common_utils.BuildEnv;
import com.ralsato.common_utils.MediaShareUtils;
import com.ralsato.common_utils.anim.CircularRevealUtils;

import com.ralsato.common_utils.LinkClickSpan;

import kotlin.coroutines.Continuation;

public class PurchaseAgreementFragment extends BaseFragment<FragmentUserPurchaseAgreementBinding> implements View.OnClickListener {

    /**
     * Localized strings loaded in initUi; the positions of characters inside them decide where
     * each link span starts and ends.
     */
    private String agreementText;
    private String contactText;
    private String noticeText;
    private String wechatText;
    private String wxNoticeText;
    /**
     * Assigned in onCreateView and read by initUi and by the listeners that animate the card, so
     * none of these can run before the view is inflated.
     */
    private FragmentUserPurchaseAgreementBinding binding;
    /**
     * Holds the last dialog created by showDialogListener; onBackPressedSupport checks it so a
     * back press closes the dialog before leaving the screen.
     */
    public Dialog dialog;

    public static PurchaseAgreementFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseAgreementFragment fragment = new PurchaseAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_purchase_agreement;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserPurchaseAgreementBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initUi() {
        // When BuildEnv.isHuawei() is false, the four subscription lines are hidden and two notes
        // switch to their alternate strings.
        if (!BuildEnv.isHuawei()) {
            binding.subscription1Text.setVisibility(View.GONE);
            binding.subscription2Text.setVisibility(View.GONE);
            binding.subscription3Text.setVisibility(View.GONE);
            binding.subscription4Text.setVisibility(View.GONE);
            binding.vipModeText.setText(R.string.purchase_notice_tag4_two);
            binding.vipResumeText.setText(R.string.purchase_notice_tag10_two);
        }
        if (BuildEnv.isGoogle()) {
            binding.activationCodeText.setVisibility(View.GONE);
        }

        agreementText =getString(R.string.label_buying_16);
        contactText =getString(R.string.label_buying_13);
        noticeText =getString(R.string.label_buying_12);
        wxNoticeText =getString(R.string.label_buying_18);
        wechatText =getString(R.string.label_buying_wx);
        // These labels must appear in the loaded string exactly as written, because indexOf does
        // an exact, case-sensitive match.
        final String userAgreement = BuildEnv.isChineseLocale() ? "《用户协议》" : "User Agreement";
        final String privacyLabel = BuildEnv.isChineseLocale() ? "《隐私条款》" : "Privacy Policy";

        // Only the first label is checked, so the string must also contain privacyLabel; otherwise
        // indexOf returns -1 and the second range starts below zero, which setSpan rejects.
        if (agreementText.contains(userAgreement)) {
            setDualLinkText(binding.policyAText, agreementText,
                    agreementText.indexOf(userAgreement), agreementText.indexOf(userAgreement) + userAgreement.length(),
                    agreementText.indexOf(privacyLabel), agreementText.indexOf(privacyLabel) + privacyLabel.length(),
                    "#00ffbf", false, this::openUserAgreement,PurchaseAgreementFragment::disableConsent);
        }

        // Links the last 19 characters; for example, a 50-character string gives the range 31 to
        // 50, and the string must be at least 19 characters long.
        setLinkText(binding.emailText, contactText, contactText.length() - 19, contactText.length(), "#00ffbf", false, emailListener);

        // The back arrow pops this fragment off the stack.
        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        if (BuildEnv.isChineseLocale()) {
            binding.phoneText.setVisibility(View.GONE);
        } else {
            binding.phoneText.setVisibility(View.GONE);
        }

        // Only the last nine characters of the notice become the link that copies a value to the
        // clipboard.
        setColoredLinkText(binding.qqText, noticeText, noticeText.length() - 9, noticeText.length(), Color.CYAN, false, copyQqListener);

        // Targets the same view as the call above, and setText replaces the earlier text, so this
        // range (the last 22 characters) and its cyan color are what is shown.
        setColoredLinkText(binding.emailText, contactText, contactText.length() - 22, contactText.length(), Color.CYAN, false, emailListener);

        // The link runs from just after the first '>' to the end; for "abc>def" that is 4 to 7,
        // covering "def". With no '>', indexOf gives -1, so the whole string becomes the link.
        setColoredLinkText(binding.activationCodeText, wxNoticeText, wxNoticeText.indexOf(">") + 1, wxNoticeText.length(),Color.CYAN,true,showDialogListener);
        // The first link lies between the first and last single quote, and the second runs from
        // after the last '~' to the end. For "Add 'abc' ~Close" the ranges are 5 to 8 ("abc") and
        // 11 to 16 ("Close").
        setDualLinkText(binding.wxText,wechatText,wechatText.indexOf("'")+1,wechatText.lastIndexOf("'"),wechatText.lastIndexOf("~")+1,wechatText.length(),"#00ffbf",true,copyWxListener,closeWxCardListener);

        binding.backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });


        // All three card buttons are routed to this fragment's onClick, which tells them apart by
        // view id.
        binding.wxGzhBinding.saveQrCodeButton.setOnClickListener(this);
        binding.wxGzhBinding.goWxButton.setOnClickListener(this);
        binding.wxGzhBinding.closeWxCardButton.setOnClickListener(this);

    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so only the dialog closes and the fragment
        // stays.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save_QrCode) {
            // The file name carries the current time in milliseconds, so separate saves get
            // distinct names.
            ImageSaver.INSTANCE.launchSaveCallback(this, new ImageSaver.SaveCallback(MediaShareUtils.dcimDir, "knockout_wx_" + System.currentTimeMillis(), true, false, true) {
                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onFailure(Throwable error) {
                    toast(getString(R.string.error_save_error));
                }

                @Nullable
                @Override
                public Object awaitResult(@NonNull Continuation<? super Bitmap> continuation) {
                    return BitmapLoader.loadResource(R.drawable.save_img_wx);
                }

                @Override
                public void onResult(MediaShareUtils.SavedImage result) {
                    toast(getString(R.string.success_save));
                }
            });
        } else if (id == R.id.btn_go_wx) {
            try {
                if (ShareAppUtils.Companion.isWeChatInstalledOrShowTip(getActivity())) {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity, so the launch is skipped in that case. Any exception thrown while
                    // resolving or starting the activity is caught and printed.
                    Intent intent = getContext().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    if (intent != null) {
                        intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_close_wx_card) {
            CircularRevealUtils.startHide(binding.wxGzhBinding.wxCardLayout);
        }
    }

    /**
     * Second listener target for the agreement text: tapping the user agreement link pushes
     * UserAgreementFragment.
     */
    private void openUserAgreement(View v) {
        start(UserAgreementFragment.newInstance());
    }

    /**
     * Attached to the privacy label link; it passes false to ComponentRouter.setPrivacyAgreed and
     * touches no instance state, which is why it can be static.
     */
    private static void disableConsent(View v) {

        ComponentRouter.setPrivacyAgreed(false);
    }

    /**
     * start is inclusive and end is exclusive, as setSpan requires; a range outside the text makes
     * setSpan throw IndexOutOfBoundsException.
     */
    public void setLinkText(TextView view, String text, int start, int end, String linkColor, boolean enlarge, View.OnClickListener  onClickListener) {
        SpannableString spanNormal = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        LinkClickSpan primaryLinkSpan = new LinkClickSpan(linkColor, onClickListener);
        spanNormal.setSpan(primaryLinkSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge){
            spanNormal.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Without this movement method the TextView would not pass touches to the link spans, and
        // taps on them would do nothing.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanNormal);
    }

    /**
     * Like setLinkText but with two independent ranges and listeners on one string, in the same
     * color; both ranges must lie inside the text.
     */
    public void setDualLinkText(TextView view, String text,
                                int start1, int end1, int start2, int end2, String linkColor, boolean enlarge, View.OnClickListener  onClickListener1, View.OnClickListener  onClickListener2) {
        SpannableString spanNormal = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        LinkClickSpan primaryLinkSpan1 = new LinkClickSpan(linkColor, onClickListener1);
        spanNormal.setSpan(primaryLinkSpan1, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge){
            spanNormal.setSpan(sizeSpan, start1, end1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        LinkClickSpan primaryLinkSpan2 = new LinkClickSpan(linkColor, onClickListener2);
        spanNormal.setSpan(primaryLinkSpan2, start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge){
            // A new size span is needed here, because calling setSpan again with the same span
            // object moves it from the first range instead of adding a second one.
            spanNormal.setSpan(new RelativeSizeSpan(1.4f), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanNormal);
    }



    /**
     * Same as setLinkText except the color is given as an int rather than a color string.
     */
    public void setColoredLinkText(TextView view, String text, int start, int end, int linkColor, boolean enlarge, View.OnClickListener  onClickListener) {
        SpannableString spanNormal = new SpannableString(text);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        LinkClickSpan primaryLinkSpan = new LinkClickSpan(linkColor, onClickListener);
        spanNormal.setSpan(primaryLinkSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (enlarge){
            spanNormal.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(spanNormal);

    }

    public View.OnClickListener openUrlListener = v -> {
        Uri uri = Uri.parse(agreementText);
        final Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);
    };

    /**
     * Puts a fixed plain-text value on the clipboard and confirms it with a toast.
     */
    public View.OnClickListener copyQqListener = v -> {
        ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = null;
        clip = ClipData.newPlainText("Label","100000001");
        clipboard.setPrimaryClip(clip);
        toast(getResources().getString(R.string.label_clip_qq));
    };

    /**
     * Besides copying a fixed value, this reveals the card layout that closeWxCardListener and the
     * close button hide again.
     */
    public View.OnClickListener copyWxListener = v -> {
        ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = null;
        clip = ClipData.newPlainText("Label","example account");
        clipboard.setPrimaryClip(clip);
        toast(getResources().getString(R.string.label_clip_wx));
        CircularRevealUtils.startShow(binding.wxGzhBinding.wxCardLayout);
    };

    public View.OnClickListener closeWxCardListener = v -> {
        CircularRevealUtils.startHide(binding.wxGzhBinding.wxCardLayout);
    };


    /**
     * ACTION_SENDTO with a mailto URI is handled only by apps that compose mail; if none is
     * installed, the thrown exception is caught here.
     */
    public View.OnClickListener emailListener = v -> {
        try {
            Uri uri = Uri.parse("mailto:support@company.example");
            final Intent intent = new Intent(Intent.ACTION_SENDTO,uri);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    };

    public View.OnClickListener dialListener = v -> {
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000000000"));
        startActivity(intent);
    };

    /**
     * Replaces the stored dialog with a new one so onBackPressedSupport can dismiss whichever
     * dialog was opened last.
     */
    public View.OnClickListener showDialogListener = v -> {
        dialog = ClipboardDialog.create(_mActivity,(ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE)  );
    };
}
