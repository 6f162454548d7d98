/*
 * Displays the privacy policy screen: onCreateView inflates the binding, and initUi wires the back
 * control to pop this fragment, so initUi depends on the view already existing.
 */
package com.ralsato.account.ui.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralsato.account.R;
import com.ralsato.account.databinding.FragmentPrivacyPolicyBinding;
import com.ralsato.common_base.BaseFragment;

public class PrivacyPolicyFragment extends BaseFragment<FragmentPrivacyPolicyBinding> {

    /**
     * Assigned in onCreateView and read by initUi; it stays null until the layout has been
     * inflated.
     */
    private FragmentPrivacyPolicyBinding binding;

    public static PrivacyPolicyFragment newInstance() {
        Bundle args = new Bundle();
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        // An empty argument bundle is attached so getArguments() returns a Bundle instead of null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_privacy_policy;
    }

    @Override
    public boolean openDataBind() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the parent container, so the layout root's size attributes are not
        // resolved against a parent.
        binding=FragmentPrivacyPolicyBinding.inflate(inflater);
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
