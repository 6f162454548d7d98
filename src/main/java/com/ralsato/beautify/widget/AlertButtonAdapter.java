/*
 * Supplies the rows of an alert's vertical button list, one row per title, and colors titles found
 * in the destructive list differently from the rest. getView recycles row views by keeping a
 * ViewHolder in each view's tag, and the holder reads the adapter's destructive list when it binds
 * a row.
 */
package com.ralsato.beautify.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralsato.beautify.R;

import java.util.List;

public class AlertButtonAdapter extends BaseAdapter {

    /**
     * 所有按钮标题
     */
    private List<String> buttonTitles;

    /**
     * 高亮显示的按钮标题
     */
    private List<String> destructiveTitles;


    /**
     *
     * @param buttonTitles 必须包括高亮显示和普通显示的按钮
     */
    public AlertButtonAdapter(List<String> buttonTitles, List<String> destructiveTitles){
        // Both lists are held by reference, so rows show whatever the lists contain at the time
        // they are drawn.
        this.buttonTitles = buttonTitles;
        this.destructiveTitles = destructiveTitles;

    }

    public ViewHolder createViewHolder(View view){
        return new ViewHolder(view);
    }

    @Override
    public int getCount() {
        return buttonTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return buttonTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String buttonTitle = buttonTitles.get(position);

        ViewHolder holder;
        View view;
        if (convertView == null){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alertbutton, null);
            holder = createViewHolder(view);
            view.setTag(holder);
        }
        else{
            view = convertView;
            // A recycled row already carries the holder set when it was first inflated, so
            // findViewById runs once per row view.
            holder = (ViewHolder) view.getTag();
        }
        holder.bind(parent.getContext(), buttonTitle, position);
        return view;
    }

    /**
     * The holder is an inner class rather than static so that bind can read the enclosing
     * adapter's destructiveTitles.
     */
    public class ViewHolder{

        private TextView titleView;

        public ViewHolder(View view){
            titleView = (TextView) view.findViewById(R.id.tvAlert);
        }

        public void bind(Context context, String buttonTitle, int position){
            titleView.setText(buttonTitle);
            // Matching uses contains, which compares by equals, so every row whose text equals a
            // destructive title is colored. A null list colors none.
            if (destructiveTitles != null && destructiveTitles.contains(buttonTitle)){
                titleView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_destructive));
            }
            else{
                titleView.setTextColor(context.getResources().getColor(R.color.textColor_alert_button_others));
            }
        }


    }


}
