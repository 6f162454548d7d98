/*
 * Keeps the item list and the selected index, and shows the selected item's text as the view's own
 * text. A click builds a fresh ListPopupWindow anchored under the view. Its MaterialSpinnerAdapter
 * reads the same live items list and marks the current index. Picking a row updates the index and
 * text first, then closes the popup, then notifies the listener. Setting the index from code
 * changes only the index and text.
 */
package com.ralsato.common_ui.spinner.materialspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Spinner shown as its selected item's text; a click opens the item list below it. The items come
 * from android:entries; the list's rows are MaterialSpinnerAdapter's.
 */
public class MaterialSpinner extends TextView {

    private final List<CharSequence> items = new ArrayList<>();
    private int selectedIndex;
    private OnItemSelectedListener onItemSelectedListener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array has one entry, so index 0 is android:entries. getTextArray returns
        // null when the attribute is not set, and the list then stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) items.addAll(Arrays.asList(entries));
        setClickable(true);
        setOnClickListener(v -> showList());
        // Shows the first entry. With no entries the call is ignored, so the view keeps whatever
        // text the layout gave it.
        setSelectedIndex(0);
    }

    private void showList() {
        // A new popup and adapter are made on every click. This lets items added after
        // construction show up, because the adapter reads the items field directly.
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        MaterialSpinnerAdapter<CharSequence> adapter = new MaterialSpinnerAdapter<CharSequence>(getContext()) {
            @Override
            public CharSequence getItem(int i) {
                return items.get(i);
            }

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public CharSequence getItemAt(int position) {
                return items.get(position);
            }

            @Override
            public List<CharSequence> getItems() {
                return items;
            }
        };
        // Rows copy the spinner's current text colour and size, read at the moment the list opens.
        adapter.setTextColor(getCurrentTextColor()).setTextSize(getTextSize());
        adapter.setSelectedPosition(selectedIndex);
        popup.setAdapter(adapter);
        // The id passed on is the one the popup reports for the row. The item is the CharSequence
        // at that position.
        popup.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            setSelectedIndex(position);
            popup.dismiss();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, position, id, items.get(position));
            }
        });
        popup.show();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Shows the item at position without calling the listener. */
    public void setSelectedIndex(int position) {
        // Out-of-range positions are dropped silently. For example, with 3 items, position 3 or -1
        // leaves both the index and the text unchanged.
        if (position < 0 || position >= items.size()) return;
        selectedIndex = position;
        setText(items.get(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
