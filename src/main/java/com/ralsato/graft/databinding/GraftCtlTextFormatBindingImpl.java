/*
 * Keeps the text-format panel's seven selectable text views and four seek bars in step with the
 * current text delegate, and routes their clicks to a format controller. Each setter stores its
 * variable, sets a dirty bit and requests a rebind. executeBindings later clears the bits under a
 * lock and applies only the parts whose bits were set. Bit 0x1 marks the delegate observer, 0x2
 * the controller and 0x4 a full invalidation, so mask 0x5 selects the span-driven state and mask
 * 0x6 the click listeners. The observer is also registered in observable slot 0, so its own change
 * notifications set bit 0x1 again through onFieldChange.
 */
package com.ralsato.graft.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.span.TextSpan;

import com.ralsato.graft.BR;
import com.ralsato.graft.blend.delegate.TextDelegate;

public class GraftCtlTextFormatBindingImpl extends GraftCtlTextFormatBinding  {

    /**
     * Both stay null: this layout has no included layouts and no views mapped by id, so every
     * bound view is found through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private AlignmentClickListener mAlignmentClickListener;
    /**
     * Both listener objects are created once and reused on every pass; a pass only swaps the
     * controller they forward to.
     */
    private StyleClickListener mStyleClickListener;

    public GraftCtlTextFormatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 12-slot array: slot 0 is the root ConstraintLayout, and slots 1 to
        // 11 hold the text views and seek bars handed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private GraftCtlTextFormatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 passed up is the number of observable slots; only slot 0, the delegate observer,
        // uses it.
        super(bindingComponent, root, 1
            , (com.ralsato.common_ui.selection.SelTextView) bindings[2]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[1]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[3]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[4]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[5]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[7]
            , (com.ralsato.common_ui.selection.SelTextView) bindings[6]
            , (com.ralsato.common_ui.TextSeekBar) bindings[11]
            , (com.ralsato.common_ui.TextSeekBar) bindings[9]
            , (com.ralsato.common_ui.TextSeekBar) bindings[10]
            , (com.ralsato.common_ui.TextSeekBar) bindings[8]
            );
        // Each bound view's tag is reset to null once mapping has used it to find the view.
        this.firstTextView.setTag(null);
        this.fifthTextView.setTag(null);
        this.fourthTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.secondSeekBar.setTag(null);
        this.secondTextView.setTag(null);
        this.seventhTextView.setTag(null);
        this.sixthTextView.setTag(null);
        this.thirdSeekBar.setTag(null);
        this.thirdTextView.setTag(null);
        this.firstSeekBar.setTag(null);
        this.fourthSeekBar.setTag(null);
        // Ties this binding to the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Starting with bit 0x4 makes the first pass apply every binding, even before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough here, because 0x4 alone passes both the 0x5 and the
                // 0x6 masks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the two variables this layout declares, so the
        // caller can tell the variable was not taken.
        boolean variableSet = true;
        if (BR.delegateObserver == variableId) {
            setDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) variable);
        }
        else if (BR.textFormatController == variableId) {
            setTextFormatController((com.ralsato.graft.controller.text.TextFormatController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegateObserver(@Nullable com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver) {
        // Registers this observer in slot 0, so its later change notifications reach onFieldChange
        // with localFieldId 0.
        updateRegistration(0, DelegateObserver);
        this.delegateObserver = DelegateObserver;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass rereads the span but leaves the click
            // listeners as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.delegateObserver);
        super.requestRebind();
    }
    @Override
    public void setTextFormatController(@Nullable com.ralsato.graft.controller.text.TextFormatController TextFormatController) {
        // The controller is not registered for change tracking, so only this setter notices a new
        // controller. Example: flags 0x2 pass mask 0x6 (0x2 & 0x6 = 2) but not mask 0x5, so only
        // the listeners are rebound.
        this.textFormatController = TextFormatController;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.textFormatController);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only slot, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateObserver((com.ralsato.graft.controller.text.TextController.DelegateObserver) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegateObserver(com.ralsato.graft.controller.text.TextController.DelegateObserver DelegateObserver, int fieldId) {
        // Only whole-object notifications (BR._all) mark the bindings dirty; any other field id
        // returns false and starts no pass.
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
        // Flags are copied and zeroed under the lock. A change that arrives during the pass sets
        // fresh bits and gets its own pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField delegateObserver = this.delegateObserver;
        com.ralsato.graft.controller.text.TextFormatController textFormatController = this.textFormatController;
        // These defaults are what the views show when the observer, its value or the span is null:
        // every toggle is unselected and every seek bar sits at 0.
        int delegateAlpha2 = 0;
        TextDelegate delegateObserverGet = null;
        TextSpan textSpan = null;
        int textSpanFontSize = 0;
        boolean textSpanIsBold = false;
        boolean textSpanIsItalic = false;
        boolean textSpanIsUnderline = false;
        boolean textSpanIsStrikethrough = false;
        float textSpanLetterSpacing = 0f;
        android.text.Layout.Alignment textSpanAlignment = null;
        float textSpanLineSpacing = 0f;
        boolean textSpanAlignmentAlignNormal = false;
        boolean textSpanAlignmentAlignOpposite = false;
        boolean textSpanAlignmentAlignCenter = false;
        AlignmentClickListener alignmentClickListener = null;
        StyleClickListener styleClickListener = null;

        // Reads the observer's value, then the delegate's alpha and span, then the span's fields;
        // each step is skipped once a link in the chain is null.
        if ((dirtyFlags & 0x5L) != 0) {

                if (delegateObserver != null) {
                    // read delegateObserver.get()
                    delegateObserverGet = (TextDelegate) delegateObserver.get();
                }

                if (delegateObserverGet != null) {
                    // read delegateObserver.get().getAlpha2()
                    delegateAlpha2 = delegateObserverGet.getAlpha2();
                    // read delegateObserver.get().getTextSpan()
                    textSpan = delegateObserverGet.getTextSpan();
                }

                if (textSpan != null) {
                    textSpanFontSize = textSpan.getGetFontSize();
                    textSpanIsBold = textSpan.isBold();
                    textSpanIsItalic = textSpan.isItalic();
                    textSpanIsUnderline = textSpan.isUnderline();
                    textSpanIsStrikethrough = textSpan.isStrikethrough();
                    textSpanLetterSpacing = textSpan.getGetLetterSpacing();
                    textSpanAlignment = textSpan.getGetAlignment();
                    textSpanLineSpacing = textSpan.getGetLineSpacing();
                }

                // A null alignment compares unequal to all three constants, so no alignment view
                // is selected.
                textSpanAlignmentAlignNormal = (textSpanAlignment) == (android.text.Layout.Alignment.ALIGN_NORMAL);
                textSpanAlignmentAlignOpposite = (textSpanAlignment) == (android.text.Layout.Alignment.ALIGN_OPPOSITE);
                textSpanAlignmentAlignCenter = (textSpanAlignment) == (android.text.Layout.Alignment.ALIGN_CENTER);
        }
        // With a null controller both listener locals stay null, and the block below then clears
        // the click listeners.
        if ((dirtyFlags & 0x6L) != 0 && textFormatController != null) {

                if (this.mAlignmentClickListener == null) {
                    this.mAlignmentClickListener = new AlignmentClickListener();
                }
                // setController returns the listener itself for a non-null controller and null for
                // a null one.
                alignmentClickListener = this.mAlignmentClickListener.setController(textFormatController);

                if (this.mStyleClickListener == null) {
                    this.mStyleClickListener = new StyleClickListener();
                }
                styleClickListener = this.mStyleClickListener.setController(textFormatController);
        }
        // The three alignment views share one listener and the four style views share the other,
        // so the controller must tell them apart by the View passed to onClick.
        if ((dirtyFlags & 0x6L) != 0) {
            this.firstTextView.setOnClickListener(alignmentClickListener);
            this.secondTextView.setOnClickListener(alignmentClickListener);
            this.thirdTextView.setOnClickListener(alignmentClickListener);
            this.fourthTextView.setOnClickListener(styleClickListener);
            this.fifthTextView.setOnClickListener(styleClickListener);
            this.sixthTextView.setOnClickListener(styleClickListener);
            this.seventhTextView.setOnClickListener(styleClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The first view shows center, the second normal and the third opposite alignment; the
            // fourth to seventh show bold, italic, strikethrough and underline.
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.firstTextView, textSpanAlignmentAlignCenter);
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.secondTextView, textSpanAlignmentAlignNormal);
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.thirdTextView, textSpanAlignmentAlignOpposite);
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.fourthTextView, textSpanIsBold);
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.fifthTextView, textSpanIsItalic);
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.sixthTextView, textSpanIsStrikethrough);
            com.ralsato.common_ui.selection.SelectionBindings.setStvSelected(this.seventhTextView, textSpanIsUnderline);
            // The seek bars get line spacing, font size, letter spacing and the delegate's alpha,
            // in that order. Font size and alpha are ints, while the two spacings are floats.
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.firstSeekBar, textSpanLineSpacing);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.secondSeekBar, textSpanFontSize);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.thirdSeekBar, textSpanLetterSpacing);
            com.ralsato.common_ui.TextSeekBarBindings.setIsbProgress(this.fourthSeekBar, delegateAlpha2);
        }
    }

    // Listener Stub Implementations
    public static class AlignmentClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards clicks to the controller's alignment handler. executeBindings attaches this
         * listener only when setController returned it, that is, only with a non-null controller.
         */
        private com.ralsato.graft.controller.text.TextFormatController value;
        public AlignmentClickListener setController(com.ralsato.graft.controller.text.TextFormatController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onAlignmentClick(arg0); 
        }
    }
    /**
     * Follows the same pattern as AlignmentClickListener, but forwards clicks to the style-toggle
     * handler.
     */
    public static class StyleClickListener implements android.view.View.OnClickListener{
        private com.ralsato.graft.controller.text.TextFormatController value;
        public StyleClickListener setController(com.ralsato.graft.controller.text.TextFormatController value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onStyleToggleClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
