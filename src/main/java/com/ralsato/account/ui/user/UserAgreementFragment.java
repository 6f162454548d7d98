/*
 * Displays the user agreement screen, which PurchaseAgreementFragment pushes. onCreateView
 * inflates the binding, and initUi makes the back control pop this fragment, so initUi relies on
 * the view already being created.
 */
package com.ralsato.account.ui.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentUserAgreementBinding;
import com.ralsato.common_base.BaseFragment;

/**
 * userAgreement
 */
public class UserAgreementFragment extends BaseFragment<FragmentUserAgreementBinding> {
    /**
     * Null until onCreateView runs; initUi reads it to reach the back view.
     */
    private FragmentUserAgreementBinding binding;

    public static UserAgreementFragment newInstance() {
        Bundle args = new Bundle();
        UserAgreementFragment fragment = new UserAgreementFragment();
        // An empty bundle is set as arguments, so later getArguments() calls return a Bundle
        // instead of null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_user_agreement;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent container, so the root layout's size attributes are not resolved
        // against one.
        binding= FragmentUserAgreementBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void initUi() {
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }
}
