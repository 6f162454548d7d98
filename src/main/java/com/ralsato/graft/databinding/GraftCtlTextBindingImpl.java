/*
 * Wires the graft_ctl_text layout to a TextController and a delegate observer. Setters set dirty
 * bits (0x1 observer, 0x2 controller, 0x4 everything) and request a rebind. executeBindings then
 * copies the bits and, for each mask, forwards the observer's TextDelegate to whichever stub
 * layouts are inflated, installs click listeners that call the controller, and sets a fixed
 * listener on secondImageView. Clicks on firstImageView go to insertTextLayer and clicks on the
 * three tab text views go to onTabClicked. Through ClickHandler, secondImageView's click ends in
 * _internalCallbackOnClick, which calls hideDefault. Nested stub bindings are executed at the end
 * of every pass.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralsato.graft.BR;
import com.ralsato.graft.R;
import com.ralsato.graft.controller.base.BaseBlendController;

import callback.ClickHandler;

/**
 * Implements ClickCallback so this binding can be passed as the callback of the ClickHandler built
 * in the constructor.
 */
public class GraftCtlTextBindingImpl extends GraftCtlTextBinding implements ClickHandler.ClickCallback  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven views are found by id and get slots 6 to 12; slots 0 to 5 hold the root, the two
        // image views and the three text views used by the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.text_style_layout_stub, 6);
        sViewsWithIds.put(R.id.text_font_layout_stub, 7);
        sViewsWithIds.put(R.id.rv_color, 8);
        sViewsWithIds.put(R.id.et_layout, 9);
        sViewsWithIds.put(R.id.et_input, 10);
        sViewsWithIds.put(R.id.v_separate, 11);
        sViewsWithIds.put(R.id.fl_font_controller, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Built once in the constructor and never replaced, so it is bound only on invalidate-all
     * passes.
     */
    @Nullable
    private final android.view.View.OnClickListener mboundView0androidViewViewOnClickListener;
    // listeners
    private com.ralsato.graft.databinding.GraftCtlTextBindingImpl.TabClickedListener mTextControllerTabClickedAndroidViewViewOnClickListener;
    private com.ralsato.graft.databinding.GraftCtlTextBindingImpl.InsertTextLayerListener mTextControllerInsertTextLayerAndroidViewViewOnClickListener;

    public GraftCtlTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots, 0 to 12, covering the tagged views plus the seven id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private GraftCtlTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only the delegate observer, field 0, is
        // watched, while textController is a plain value.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[10]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[7])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[6])
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (android.view.View) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the containing binding of whatever binding each stub creates when
        // inflated.
        this.textStyleLayoutStub.setContainingBinding(this);
        this.textFontLayoutStub.setContainingBinding(this);
        this.firstImageView.setTag(null);
        this.secondImageView.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.thirdTextView.setTag(null);
        setRootTag(root);
        // listeners
        mboundView0androidViewViewOnClickListener = new ClickHandler(this, 1);
        // Sets bit 0x4 so the first pass installs every listener, including the fixed one on
        // secondImageView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x4; the masks 0x5, 0x6 and 0x4 all contain it, so
                // every section of executeBindings runs.
                mDirtyFlags = 0x4L;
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
        // Unknown ids return false, so callers can see that the variable was not accepted.
        boolean variableSet = true;
            if (BR.delegateObserver == variableId) {
                setDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) variable);
            }
            else if (BR.textController == variableId) {
                setTextController((com.ralsato.graft.controller.text.TextController) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver) {
        // Listens to the new observer as local field 0, so its changes reach onFieldChange.
        updateRegistration(0, DelegateObserver);
        this.delegateObserver = DelegateObserver;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public void setTextController(@Nullable com.ralsato.graft.controller.text.TextController TextController) {
        this.textController = TextController;
        // Bit 0x2 selects only the listener section (mask 0x6). Because 0x2 & 0x5 is 0, the stubs
        // keep their current delegate.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered observable; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onDelegateObserverChanged((com.ralsato.graft.controller.text.TextController.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onDelegateObserverChanged(com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver, int fieldId) {
        // Only BR._all changes mark the observer dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so a setter running mid-pass leaves a new bit
            // and another rebind instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // DelegateObserver is an ObservableField; only its current value, cast to TextDelegate, is
        // forwarded to the stubs.
        androidx.databinding.ObservableField<?> DelegateObserver = this.delegateObserver;
        com.ralsato.graft.controller.text.TextController textController = this.textController;
        com.ralsato.graft.blend.delegate.TextDelegate DelegateObserverJavaLangObjectNull = null;
        com.ralsato.graft.databinding.GraftCtlTextBindingImpl.TabClickedListener textControllerTabClickedAndroidViewViewOnClickListener = null;
        com.ralsato.graft.databinding.GraftCtlTextBindingImpl.TabClickedListener mTextControllerTabClickedAndroidViewViewOnClickListener1 = null;
        com.ralsato.graft.databinding.GraftCtlTextBindingImpl.InsertTextLayerListener textControllerInsertTextLayerAndroidViewViewOnClickListener = null;
        com.ralsato.graft.databinding.GraftCtlTextBindingImpl.InsertTextLayerListener mTextControllerInsertTextLayerAndroidViewViewOnClickListener1 = null;

        // Runs for observer changes or invalidate all; a null observer leaves the forwarded value
        // null.
        if ((dirtyFlags & 0x5L) != 0) {



                    if (DelegateObserver != null) {
                        // read DelegateObserver.get()
                        DelegateObserverJavaLangObjectNull = (com.ralsato.graft.blend.delegate.TextDelegate) DelegateObserver.get();
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null controller both listener locals stay null, so the views below get
                // null click listeners.
                if (textController != null) {
                    // read textController
                    mTextControllerTabClickedAndroidViewViewOnClickListener1 = (mTextControllerTabClickedAndroidViewViewOnClickListener == null) ? (mTextControllerTabClickedAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlTextBindingImpl.TabClickedListener()) : mTextControllerTabClickedAndroidViewViewOnClickListener;
                    textControllerTabClickedAndroidViewViewOnClickListener = mTextControllerTabClickedAndroidViewViewOnClickListener1.setValue(textController);
                    // read textController
                    mTextControllerInsertTextLayerAndroidViewViewOnClickListener1 = (mTextControllerInsertTextLayerAndroidViewViewOnClickListener == null) ? (mTextControllerInsertTextLayerAndroidViewViewOnClickListener = new com.ralsato.graft.databinding.GraftCtlTextBindingImpl.InsertTextLayerListener()) : mTextControllerInsertTextLayerAndroidViewViewOnClickListener;
                    textControllerInsertTextLayerAndroidViewViewOnClickListener = mTextControllerInsertTextLayerAndroidViewViewOnClickListener1.setValue(textController);
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A stub that is not yet inflated has no binding to receive the value, so it is
            // skipped.
            if (this.textStyleLayoutStub.isInflated()) {
                // Passes the TextDelegate read from the observer, not the observer itself, under
                // the delegateObserver id.
                this.textStyleLayoutStub.getBinding().setVariable(BR.delegateObserver, DelegateObserverJavaLangObjectNull);
            }
            if (this.textFontLayoutStub.isInflated()) {
                this.textFontLayoutStub.getBinding().setVariable(BR.delegateObserver, DelegateObserverJavaLangObjectNull);
            }
        }
        // Runs for controller changes or invalidate all. For example, flags of 0x2 give 0x2 & 0x6
        // = 2, so all four listeners are set again.
        if ((dirtyFlags & 0x6L) != 0) {

            this.firstImageView.setOnClickListener(textControllerInsertTextLayerAndroidViewViewOnClickListener);
            this.firstTextView.setOnClickListener(textControllerTabClickedAndroidViewViewOnClickListener);
            this.secondTextView.setOnClickListener(textControllerTabClickedAndroidViewViewOnClickListener);
            this.thirdTextView.setOnClickListener(textControllerTabClickedAndroidViewViewOnClickListener);
        }
        // Checks bit 0x4 only, since this listener never changes after construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.secondImageView.setOnClickListener(mboundView0androidViewViewOnClickListener);
        }
        // Runs regardless of dirty bits, so pending changes in an inflated nested binding are
        // flushed in the same pass.
        if (textStyleLayoutStub.getBinding() != null) {
            executeBindingsOn(textStyleLayoutStub.getBinding());
        }
        if (textFontLayoutStub.getBinding() != null) {
            executeBindingsOn(textFontLayoutStub.getBinding());
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so the call goes to the controller current when the click happens,
        // even if it was set after the listener was installed.
        BaseBlendController textController = this.textController;
        // textController != null
        boolean textControllerJavaLangObjectNull = false;



        textControllerJavaLangObjectNull = (textController) != (null);
        // A click with no controller does nothing.
        if (textControllerJavaLangObjectNull) {




            textController.hideDefault();
        }
    }
    /**
     * Holds the controller to call; one instance is cached per binding and retargeted by setValue
     * on each pass.
     */
    public static class InsertTextLayerListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.text.TextController value;
        public InsertTextLayerListener setValue(com.ralsato.graft.controller.text.TextController value) {
            this.value = value;
            // Returning null for a null controller lets the caller install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls whichever controller setValue last stored, passing the clicked view.
            this.value.insertTextLayer(arg0); 
        }
    }
    /**
     * Same pattern as InsertTextLayerListener. Because it passes the clicked view to onTabClicked,
     * one instance serves all three tabs.
     */
    public static class TabClickedListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.text.TextController value;
        public TabClickedListener setValue(com.ralsato.graft.controller.text.TextController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onTabClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegateObserver
        flag 1 (0x2L): textController
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
