/*
 * Abstract base adapter that draws every spinner row as one TextView inflated from
 * ms_layout_list_item and styled with the text color, pixel text size and optional background set
 * through the chained setters. Subclasses supply the data through getItem, getCount, getItemAt and
 * getItems. For each row, getView asks getItemText for the label, which by default is the item's
 * toString. Styling is applied only when a row view is first inflated, so the setters must run
 * before the list builds its rows. The stored selected position is not read by getView.
 */
package com.ralsato.common_ui.spinner.materialspinner;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.ralsato.common_ui.R;

import java.util.List;

public abstract class MaterialSpinnerAdapter<T> extends BaseAdapter
{

    private final Context context;
    private @DrawableRes int backgroundRes;
    private @ColorInt int textColor;
    /**
     * Read as pixels in getView. It stays 0 until setTextSize is called.
     */
    private float textSize;
    /**
     * Starts at 0 until setSelectedPosition is called.
     */
    private int selectedPosition;

    public MaterialSpinnerAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Override this to show something other than toString. If getItem returns null, this throws
     * NullPointerException.
     */
    public String getItemText(int i)
    {
        return getItem(i)
                .toString();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    public MaterialSpinnerAdapter<T> setBackgroundRes(@DrawableRes int backgroundRes)
    {
        this.backgroundRes = backgroundRes;
        return this;
    }

    public MaterialSpinnerAdapter<T> setTextColor(@ColorInt int textColor)
    {
        this.textColor = textColor;
        return this;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        TextView textView;
        // Only freshly inflated rows get color, size, background and direction. A recycled row
        // keeps the style it was given when it was created, so changing a setter later affects
        // only rows inflated afterwards.
        if(convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.ms_layout_list_item, viewGroup, false);
            textView = convertView.findViewById(R.id.tv_tinted_spinner);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // 0 means no background was set, so the layout's own background is kept.
            if (backgroundRes != 0)
            {
                textView.setBackgroundResource(backgroundRes);
            }
            // The direction is taken from the context's current configuration, so an RTL locale
            // forces right-to-left text in the row.
            Configuration config = context.getResources().getConfiguration();
            if (config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL)
            {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            // The tag caches the TextView so that recycled rows skip findViewById in the else
            // branch.
            convertView.setTag(new ViewHolder(textView));
        }
        else
        {
            textView = ViewHolder.getTextView((ViewHolder) convertView.getTag());
        }
        String item = getItemText(i);
        textView.setText(item);
        return convertView;
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the ID, so IDs move when items are inserted or removed.
        return i;
    }

    public abstract T getItem(int i);

    public abstract int getCount();

    public abstract T getItemAt(int position);

    public abstract List<T> getItems();

    public MaterialSpinnerAdapter<T> setTextSize(float textSize)
    {
        this.textSize = textSize;
        return this;
    }

    /**
     * Holds the TextView found once at inflation, so getView can reuse it through the view's tag.
     */
    private static class ViewHolder
    {

        private final TextView textView;

        private ViewHolder(TextView textView)
        {
            this.textView = textView;
        }

        static TextView getTextView(ViewHolder viewHolder)
        {
            return viewHolder.textView;
        }
    }
}
