/*
 * Lists the legal documents and routes taps on them. onCreate styles the toolbar, initUi makes the
 * activity itself the click handler for three rows, and onClick dispatches by view id. The user
 * agreement and privacy policy rows both open UserAgreeActivity and differ only in a boolean
 * extra. Purchase notes instead load a fragment into this screen's content container, chosen by a
 * BuildEnv flag.
 */
package com.ralsato.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import app.codes.ComponentRouter;

import com.ralsato.account.R;
import com.ralsato.account.base.BaseToolBarActivity;
import com.ralsato.account.databinding.ActivityTermsAgreementBinding;
import com.ralsato.account.ui.user.PurchaseAgreementFragment;
import com.ralsato.common_utils.BuildEnv;

public class TermsAgreementActivity extends BaseToolBarActivity<ActivityTermsAgreementBinding> implements View.OnClickListener {

    @Override
    public int getLayoutResId() {
        return  R.layout.activity_terms_agreement;
    }

    @Override
    public boolean openDataBind() {
        return  true;
    }

    @Override
    public void initUi() {
        getBinding().tvUserAgreement.setOnClickListener(this);
        getBinding().tvPrivacyPolicy.setOnClickListener(this);
        getBinding().tvPurchaseNotes.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The ids are compared with if/else rather than switch because R.id values in library
        // modules are not compile-time constants.
        int id = view.getId();
        if (id == R.id.tv_user_agreement) {
            // Passing true makes UserAgreeActivity show the user agreement; the false passed in
            // the next branch shows the privacy policy.
            startActivity(new Intent(this, UserAgreeActivity.class).putExtra(UserAgreeActivity.EXTRA_IS_USER_AGREE, true));
        } else if(id == R.id.tv_privacy_policy){
            startActivity(new Intent(this, UserAgreeActivity.class).putExtra(UserAgreeActivity.EXTRA_IS_USER_AGREE, false));
        } else if (id == R.id.tv_purchase_notes){
            // When BuildEnv.isGoogle() is true, the subscription description fragment from
            // ComponentRouter is used; otherwise PurchaseAgreementFragment is used. Both go into
            // id_content.
            if(BuildEnv.isGoogle()){
                loadRootFragment(R.id.id_content, ComponentRouter.getSubDescriptionFragment(), true, true);
            }else {
                loadRootFragment(R.id.id_content, PurchaseAgreementFragment.newInstance(), true, true);
            }

        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBinding().toolbar.getRoot().setBackgroundColor(Color.WHITE);
        getBinding().toolbar.titleText.setText(R.string.mine_terms_agreement);
        setToolbarBinding(getBinding().toolbar);
    }
}
