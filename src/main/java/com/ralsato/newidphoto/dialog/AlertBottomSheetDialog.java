/*
 * Shows a bottom sheet with an optional title, a vertical list of sheet items and an optional
 * cancel button. The item constructor inflates the layout and builds an AlertSheetAdapter. Each
 * item tap goes to the caller's ItemClickListener along with this dialog and the tapped position,
 * and the cancel button dismisses the sheet. Item taps do not dismiss the sheet, so the listener
 * decides whether to close it.
 */
package com.ralsato.newidphoto.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralsato.newidphoto.adapter.AlertSheetAdapter;
import com.ralsato.newidphoto.databinding.DialogBottomSheetBinding;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertBottomSheetDialog extends BottomSheetDialog {

    public AlertSheetAdapter adapter;

    /**
     * Receives the dialog itself, so the listener can dismiss it after handling the chosen
     * position.
     */
    public   interface ItemClickListener{
        void onItemClick(AlertBottomSheetDialog d,int position);
    }



    /**
     * Only stores the adapter. It inflates no layout and leaves titleResId and buttonResId at 0,
     * so the caller must supply the content.
     */
    public AlertBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, AlertSheetAdapter adapter) {
        super(context, cancelable, cancelListener);
        this.adapter =adapter;
    }

    public int titleResId;
    public int buttonResId;

    public AlertBottomSheetDialog(@NonNull Activity activity, int titleResId, int buttonResId, ItemClickListener itemClickListener, AlertSheetAdapter.SheetItem... items) {
        super(activity);
        List<AlertSheetAdapter.SheetItem> itemD = Arrays.asList(items);
        this.adapter =new AlertSheetAdapter(new ArrayList<>(itemD));
        this.titleResId =titleResId;
        this.buttonResId=buttonResId;

        DialogBottomSheetBinding viewDataBinding = DialogBottomSheetBinding.inflate(activity.getLayoutInflater());
        setContentView(viewDataBinding.getRoot());
        // The root's parent is the sheet container, and making it transparent lets the layout's
        // own background show. Any failure here, such as a parent that is not a ViewGroup, is only
        // printed, so the dialog still opens.
        try {
            // 父布局设为透明背景
            Object parent = viewDataBinding.getRoot().getParent();
            ((ViewGroup)parent).setBackgroundResource(android.R.color.transparent);
        }catch (Exception e){
            e.printStackTrace();
        }
        //标题
        TextView title =viewDataBinding.dialogTitle;
        //取消
        TextView cancel =viewDataBinding.dialogCancel;
        //list
        RecyclerView listView = viewDataBinding.btnListView;
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        listView.setAdapter(adapter);
        // Replaces the adapter's data with a list backed by the items array, in the order the
        // items were passed.
        adapter.setNewInstance(Arrays.asList(items));
        adapter.setOnItemClickListener((adapter1, view, position) -> AlertBottomSheetDialog.this.onItemClicked(itemClickListener,adapter1,view,position));

        // A resource id of 0 means absent. The view is set to GONE, taking no space, instead of
        // being given text.
        if (titleResId != 0) {
            title.setVisibility(View.VISIBLE);
            title.setText(titleResId);
        } else {
            title.setVisibility(View.GONE);
        }
        if (buttonResId != 0) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(buttonResId);
        } else {
            cancel.setVisibility(View.GONE);
        }
        cancel.setOnClickListener(v -> AlertBottomSheetDialog.this.onCancelClicked(v));

    }

    /**
     * adapter1 and view are ignored; only the position is passed on, and it indexes the items in
     * the order they were given.
     */
    private void onItemClicked(ItemClickListener itemClickListener, BaseQuickAdapter adapter1, View view, int position) {
        itemClickListener.onItemClick(AlertBottomSheetDialog.this,position);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }
}
