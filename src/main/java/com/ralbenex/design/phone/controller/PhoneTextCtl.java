/*
 * Drives a bottom panel of text tools for a PhoneModelView. init inflates the panel once from a
 * ViewStub, then wires its buttons and two horizontal lists to setTextObjectStyle calls, each
 * tagged with a numeric style code. The selected state of the tool icon tells whether the panel is
 * open: toolText1 when isNotAnother is true, toolText otherwise. begin reads that state to choose
 * between show and hiding the panel, and show and end set or clear it. begin always calls init
 * first, so the views exist before they are used.
 */
package com.ralbenex.design.phone.controller;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbenex.design.DesignLiveDataBus;
import com.ralbenex.design.R;
import com.ralbenex.design.phone.adapter.ColorAdapter;
import com.ralbenex.design.phone.adapter.TextFontAdapter;
import com.ralbenex.design.phone.listeners.RecyclerItemClickListener;
import com.ralbenex.design.widgets.custom_view.PhoneModelView;
import com.ralbenex.design.widgets.utils.BlendEvent;
import com.ralbenex.design.widgets.utils.UIUtils;
import com.ralsato.common_utils.BaseApp;
import com.ralsato.common_utils.anim.ViewAnimUtils;

public class PhoneTextCtl extends BaseController implements View.OnClickListener {
    public View textLayout;
    /**
     * Current font size, starting at 30 and changed one step per tap of the size buttons.
     */
    public int textSize = 30;
    public TextView loadTextType;
    /**
     * One-shot flag, so show adds a text object automatically on the first opening only.
     */
    public boolean init = true;

    public RecyclerView recyclerTextStyleList;
    public RecyclerView recyclerColorList;
    public ColorAdapter colorAdapter;
    public TextFontAdapter styleAdapter;
    public ImageView toolText;
    public ImageView toolText1;

    public PhoneTextCtl(Context context, View layout_2, PhoneModelView editView, boolean isNotAnother) {
        super(context, layout_2, editView, isNotAnother);
    }

    @Override
    public void init() {

        // ViewStub.inflate replaces the stub in its parent and can run only once, so this guard
        // keeps repeated begin calls from looking it up again.
        if (textLayout == null) {
            ViewStub factText = layout_2.findViewById(R.id.textLayout);
            textLayout = factText.inflate();
            // The panel stays hidden until show animates it in from the bottom.
            textLayout.setVisibility(View.GONE);

            textLayout.findViewById(R.id.btn_TextSizeAee).setOnClickListener(this);
            textLayout.findViewById(R.id.btn_TextSizeAdd).setOnClickListener(this);
            textLayout.findViewById(R.id.btn_TextLeft).setOnClickListener(this);
            textLayout.findViewById(R.id.btn_TextCenter).setOnClickListener(this);
            textLayout.findViewById(R.id.btn_TextRight).setOnClickListener(this);
            textLayout.findViewById(R.id.addText).setOnClickListener(this);
            textLayout.findViewById(R.id.text_confirm).setOnClickListener(this);

            recyclerColorList = textLayout.findViewById(R.id.recycler_color_list);
            recyclerTextStyleList = textLayout.findViewById(R.id.recycler_text_style_list);
            loadTextType = textLayout.findViewById(R.id.loadTextType);

            // The tool icons are looked up in layout_2 rather than in the inflated panel, because
            // they sit outside it.
            toolText = layout_2.findViewById(R.id.tool_text);
            toolText1 = layout_2.findViewById(R.id.tool_text1);

            setTextRecyclerView();
        }
    }

    @Override
    public boolean isVisition() {
        // Before init has inflated the panel, it counts as not visible.
        if (textLayout == null)
            return false;
        else
            return textLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_TextSizeAee) {
            // the text size never drops below 11
            if (textSize - 1 != 10) {
                textSize = textSize - 1;
                editView.setTextObjectStyle(textSize, 2002);
            }
        } else if (v.getId() == R.id.btn_TextSizeAdd) {
            // The pre-increment sends the new value, so 30 becomes 31 and 31 is passed.
            editView.setTextObjectStyle(++textSize, 2002);

        } else if (v.getId() == R.id.btn_TextLeft) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_NORMAL,
                    2008 ) ;

        } else if (v.getId() == R.id.btn_TextCenter) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_CENTER,
                    2008);

        } else if (v.getId() == R.id.btn_TextRight) {
            editView.setTextObjectStyle(Layout.Alignment.ALIGN_OPPOSITE,
                    2008 );

        } else if (v.getId() == R.id.addText) {
            editView.addText();

        }

        else if (v.getId() == R.id.text_confirm) {
            // Confirm posts a BlendEvent with the same code the alignment buttons use, then slides
            // the panel out. It also clears the icon selection, so the next begin opens the panel
            // again.
            DesignLiveDataBus.manageBlendEvent().post(new BlendEvent(2008));

            ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 450);
            (isNotAnother ? toolText1 : toolText).setSelected(false);

        }
    }

    public void setTextRecyclerView() {
        colorAdapter = new ColorAdapter(R.color.text_00, R.color.text_48, R.layout.item_color_grid1);                          // 颜色选择adapter
        styleAdapter = new TextFontAdapter();                            // 文字样式adapter
        // Two managers are built because a LayoutManager can be attached to only one RecyclerView.
        LinearLayoutManager mLayoutMangager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager mLayoutMangager2 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerColorList.setLayoutManager(mLayoutMangager);
        recyclerTextStyleList.setLayoutManager(mLayoutMangager2);
        recyclerColorList.setAdapter(colorAdapter);
        recyclerTextStyleList.setAdapter(styleAdapter);
        recyclerTextStyleList.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position goes straight through as the font style index.
                editView.setTextObjectStyle(position, 2004);
            }
        }));
        recyclerColorList.addOnItemTouchListener(new RecyclerItemClickListener(BaseApp.getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is added to the resource id of text_00, so item n maps to the id n
                // steps after it. This matches the text_00 to text_48 range given to ColorAdapter.
                int color = UIUtils.getColor(position + R.color.text_00);
                editView.setTextObjectStyle(color, 2003);
            }
        }));
        loadTextType.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        ViewAnimUtils.setBottomEnter(textLayout, 200, null);
        // The text is added only when the editor reports an empty text size and this is the first
        // show.
        if (editView.isEmptyTextSize() && init) {
            editView.addText();
            init = false;
        }
        (isNotAnother ? toolText1 : toolText).setSelected(true);
    }

    @Override
    public void begin() {
        init();
        // A selected icon means the panel is open, so tapping again hides it instead of showing
        // it.
        View selection = isNotAnother ? toolText1 : toolText;
        if (!selection.isSelected()) {
            show();
        } else {
            ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
            selection.setSelected(false);
        }
    }

    @Override
    public void end() {
        // If the panel was never inflated, nothing is shown, so there is nothing to hide.
        if (textLayout != null) {
            ViewAnimUtils.setBottomQuitDefaultListener(textLayout, 200);
            if (isNotAnother)
                toolText1.setSelected(false);
            else
                toolText.setSelected(false);
        }
    }

}
