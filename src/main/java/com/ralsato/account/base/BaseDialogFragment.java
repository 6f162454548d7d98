/*
 * Shows a dialog fragment even after state has been saved. show first removes any prior copy of
 * this fragment. It then marks it not dismissed and shown through DialogFragment's private fields,
 * and adds it with commitAllowingStateLoss.
 */
package com.ralsato.account.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.ralsato.common_utils.LogHelper;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null && manager.beginTransaction() != null) {
            try {
                manager.beginTransaction().remove(BaseDialogFragment.this).commitAllowingStateLoss();
                Field dismiss = DialogFragment.class.getDeclaredField("mDismissed");
                Field show = DialogFragment.class.getDeclaredField("mShownByMe");
                dismiss.setAccessible(true);
                dismiss.setBoolean(this, false);
                show.setAccessible(true);
                show.setBoolean(this, true);
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } catch (Exception e) {
                // Any reflection or transaction failure is only logged, and the dialog is not
                // shown.
                LogHelper.logTest(e.getMessage());
            }
        }
    }
}
