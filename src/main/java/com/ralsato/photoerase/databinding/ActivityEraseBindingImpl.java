/*
 * Concrete binding for activity_erase: it locates the views, keeps dirty flags, and wires the
 * EraseActivity's back, undo, redo, reset and save handlers onto the buttons and its erase touch
 * handler onto the touch area. Setting the activity or invalidating everything sets a flag and
 * requests a rebind. executeBindings later takes and clears the flags under the lock and, if
 * either flag is set, reuses or creates the listener stubs and assigns them. Each stub holds the
 * activity and forwards one event to one of its methods.
 */
package com.ralsato.photoerase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralsato.photoerase.BR;
import com.ralsato.photoerase.EraseActivity;
import com.ralsato.photoerase.R;

public class ActivityEraseBindingImpl extends ActivityEraseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 7 to 15 of the bindings array; slots 0 to 6 hold the views found
        // by their binding tags, as the constructor's casts show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gl_contain, 7);
        sViewsWithIds.put(R.id.erase_head, 8);
        sViewsWithIds.put(R.id.erase_view, 9);
        sViewsWithIds.put(R.id.seek_bar_bg, 10);
        sViewsWithIds.put(R.id.tv_size, 11);
        sViewsWithIds.put(R.id.isb_seekBar, 12);
        sViewsWithIds.put(R.id.erase_foot_list_view, 13);
        sViewsWithIds.put(R.id.ad_banner, 14);
        sViewsWithIds.put(R.id.container, 15);
    }

    /**
     * One cached stub per handler, created on the first bind with an activity and reused by later
     * rebinds, which only swap the activity it holds.
     */
    private RedoClickListener mActivityRedoAndroidViewViewOnClickListener;
    private UndoClickListener mActivityUndoAndroidViewViewOnClickListener;
    private ResetClickListener mActivityResetAndroidViewViewOnClickListener;
    private SaveClickListener mActivitySaveAndroidViewViewOnClickListener;
    private EraseTouchListener mActivityEraseTouchOnTouchListener;
    private BackClickListener mActivityBackAndroidViewViewOnClickListener;

    public ActivityEraseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the seven tagged views plus the nine ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityEraseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange returns false. The casts follow
        // constructor parameter order, e.g. bindings[5] is touchArea and bindings[2] is
        // undoButton.
        super(bindingComponent, root, 0
            , (com.belroro.ads.AdBannerView) bindings[14]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[1]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[8]
            , (com.ralsato.photoerase.EraseView) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.ralsato.common_ui.seekbar.IndicatorSeekBar) bindings[12]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[3]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.ralsato.common_ui.selection.SelImageView) bindings[2]
            );
        // Clears the binding tags that mapBindings read, now that the views are held in fields.
        this.backButton.setTag(null);
        this.touchArea.setTag(null);
        this.redoButton.setTag(null);
        this.resetButton.setTag(null);
        this.rootLayout.setTag(null);
        this.saveButton.setTag(null);
        this.undoButton.setTag(null);
        setRootTag(root);
        // Sets flag 1, so the first executeBindings runs the listener block even if no activity
        // has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending flags with 0x2 alone; this still
                // triggers a full pass, because both blocks in executeBindings test 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown variable id returns false, telling the caller that this layout has no such
        // variable.
        if (BR.activity == variableId) {
            setActivity((com.ralsato.photoerase.EraseActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.ralsato.photoerase.EraseActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Flag 0 marks the activity as changed; observers of the Bindable property are told
            // before the rebind is requested.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.activity);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setActivity that arrives during the
            // pass sets fresh flags for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralsato.photoerase.EraseActivity activity = mActivity;
        RedoClickListener activityRedoAndroidViewViewOnClickListener = null;
        UndoClickListener activityUndoAndroidViewViewOnClickListener = null;
        ResetClickListener activityResetAndroidViewViewOnClickListener = null;
        SaveClickListener activitySaveAndroidViewViewOnClickListener = null;
        EraseTouchListener activityEraseTouchOnTouchListener = null;
        BackClickListener activityBackAndroidViewViewOnClickListener = null;

        // With a null activity, all six locals stay null, so the views below receive null
        // listeners and lose any earlier handlers.
        if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // read activity::redo
                    if(mActivityRedoAndroidViewViewOnClickListener == null){
                      mActivityRedoAndroidViewViewOnClickListener = new RedoClickListener();
                    }
                    // For a non-null activity, setValue returns the same stub object on every
                    // rebind.
                    activityRedoAndroidViewViewOnClickListener = mActivityRedoAndroidViewViewOnClickListener.setValue(activity);
                    // read activity::undo
                    if(mActivityUndoAndroidViewViewOnClickListener == null){
                      mActivityUndoAndroidViewViewOnClickListener = new UndoClickListener();
                    }
                    activityUndoAndroidViewViewOnClickListener = mActivityUndoAndroidViewViewOnClickListener.setValue(activity);
                    // read activity::reset
                    if(mActivityResetAndroidViewViewOnClickListener == null){
                      mActivityResetAndroidViewViewOnClickListener = new ResetClickListener();
                    }
                    activityResetAndroidViewViewOnClickListener = mActivityResetAndroidViewViewOnClickListener.setValue(activity);
                    // read activity::save
                    if(mActivitySaveAndroidViewViewOnClickListener == null){
                      mActivitySaveAndroidViewViewOnClickListener = new SaveClickListener();
                    }
                    activitySaveAndroidViewViewOnClickListener = mActivitySaveAndroidViewViewOnClickListener.setValue(activity);
                    // read activity::onEraseTouch
                    if(mActivityEraseTouchOnTouchListener == null){
                      mActivityEraseTouchOnTouchListener = new EraseTouchListener();
                    }
                    activityEraseTouchOnTouchListener = mActivityEraseTouchOnTouchListener.setValue(activity);
                    // read activity::back
                    if(mActivityBackAndroidViewViewOnClickListener == null){
                      mActivityBackAndroidViewViewOnClickListener = new BackClickListener();
                    }
                    activityBackAndroidViewViewOnClickListener = mActivityBackAndroidViewViewOnClickListener.setValue(activity);
                }
        }
        // Runs for an activity change or an invalidateAll; five views get click listeners and the
        // touch area gets a touch listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.backButton.setOnClickListener(activityBackAndroidViewViewOnClickListener);
            this.redoButton.setOnClickListener(activityRedoAndroidViewViewOnClickListener);
            this.undoButton.setOnClickListener(activityUndoAndroidViewViewOnClickListener);
            this.resetButton.setOnClickListener(activityResetAndroidViewViewOnClickListener);
            this.saveButton.setOnClickListener(activitySaveAndroidViewViewOnClickListener);
            this.touchArea.setOnTouchListener(activityEraseTouchOnTouchListener);
        }
    }
    // Listener Stub Implementations
    public static class BackClickListener implements android.view.View.OnClickListener{
        private EraseActivity value;
        public BackClickListener setValue(EraseActivity value) {
            this.value = value;
            // Returning null for a null activity gives the view no listener at all, instead of a
            // stub with no activity to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.back(arg0); 
        }
    }
    public static class EraseTouchListener implements android.view.View.OnTouchListener{
        private EraseActivity value;
        public EraseTouchListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onTouch(android.view.View arg0, android.view.MotionEvent arg1) {
            // The activity's return value decides whether the touch event counts as consumed.
            return this.value.onEraseTouch(arg0, arg1); 
        }
    }
    public static class RedoClickListener implements android.view.View.OnClickListener{
        private EraseActivity value;
        public RedoClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.redo(arg0); 
        }
    }
    public static class UndoClickListener implements android.view.View.OnClickListener{
        private EraseActivity value;
        public UndoClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.undo(arg0); 
        }
    }
    public static class ResetClickListener implements android.view.View.OnClickListener{
        private EraseActivity value;
        public ResetClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.reset(arg0); 
        }
    }
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private EraseActivity value;
        public SaveClickListener setValue(EraseActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.save(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
