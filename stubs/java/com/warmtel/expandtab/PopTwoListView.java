// Stand-in for the expand-tab library's two-level panel: parents on the left, the chosen parent's
// children on the right; picking a child reports (child text, parent key, child key).
package com.warmtel.expandtab;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PopTwoListView extends LinearLayout {
    public interface OnSelectListener {
        void getValue(String showText, String parentKey, String childrenKey);
    }

    private final ListView parentList;
    private final ListView childList;
    private String defaultParentValue;
    private String defaultChildValue;
    private int parentIndex;

    public PopTwoListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        parentList = new ListView(context);
        childList = new ListView(context);
        addView(parentList, new LayoutParams(0, 600, 1));
        addView(childList, new LayoutParams(0, 600, 1));
    }

    public void setDefaultSelectByValue(String parentValue, String childValue) {
        defaultParentValue = parentValue;
        defaultChildValue = childValue;
    }

    public void setCallBackAndData(final ExpandPopTabView expandTabView, final List<KeyValueBean> parents,
                                   final List<ArrayList<KeyValueBean>> children, final OnSelectListener listener) {
        parentIndex = Math.max(0, indexOf(parents, defaultParentValue));
        parentList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, values(parents)));
        showChildren(children);
        parentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parentIndex = position;
                showChildren(children);
            }
        });
        childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeyValueBean child = children.get(parentIndex).get(position);
                expandTabView.onPicked(PopTwoListView.this, child.getValue());
                listener.getValue(child.getValue(), parents.get(parentIndex).getKey(), child.getKey());
            }
        });
    }

    private void showChildren(List<ArrayList<KeyValueBean>> children) {
        List<KeyValueBean> list = parentIndex < children.size() ? children.get(parentIndex) : new ArrayList<KeyValueBean>();
        childList.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, values(list)));
        int selected = indexOf(list, defaultChildValue);
        if (selected >= 0) {
            childList.setItemChecked(selected, true);
        }
    }

    private static int indexOf(List<KeyValueBean> list, String value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getValue() != null && list.get(i).getValue().equals(value)) {
                return i;
            }
        }
        return -1;
    }

    private static List<String> values(List<KeyValueBean> list) {
        List<String> values = new ArrayList<String>();
        for (KeyValueBean bean : list) {
            values.add(bean.getValue());
        }
        return values;
    }
}
