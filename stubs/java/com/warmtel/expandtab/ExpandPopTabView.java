// Stand-in for the expand-tab library's filter bar: a row of tab buttons; tapping one shows its
// panel below the row (tapping again hides it); a pick in the panel hides it and shows the pick
// on the tab.
package com.warmtel.expandtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpandPopTabView extends LinearLayout {
    private final LinearLayout tabs;
    private final FrameLayout panels;
    private final List<Button> buttons = new ArrayList<Button>();
    private final List<ViewGroup> contents = new ArrayList<ViewGroup>();

    public ExpandPopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        panels = new FrameLayout(context);
        addView(panels, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addItemToExpandTab(String tabTitle, final ViewGroup view) {
        Button button = new Button(getContext());
        button.setText(tabTitle);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean show = view.getVisibility() != View.VISIBLE;
                for (ViewGroup content : contents) {
                    content.setVisibility(View.GONE);
                }
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        tabs.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        view.setVisibility(View.GONE);
        panels.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttons.add(button);
        contents.add(view);
    }

    /** A pick was made in the panel {@code view}: hide it and show {@code text} on its tab. */
    void onPicked(ViewGroup view, String text) {
        int index = contents.indexOf(view);
        if (index >= 0) {
            view.setVisibility(View.GONE);
            buttons.get(index).setText(text);
        }
    }
}
