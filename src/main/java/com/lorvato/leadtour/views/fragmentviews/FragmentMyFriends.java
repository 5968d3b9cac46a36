/*
 * Shows the user's friends sorted by the first letter of each nickname's pinyin, with a letter
 * side bar, a badge counting friend requests, and entries leading to the new-friends and
 * group-list screens. onCreateView binds the views and wires every listener. Each onResume resets
 * the list to empty, hides the badge and fires the friend-list and friend-request queries, which
 * update different views. The friend-list reply tags each model with a letter, sorts the list and
 * stretches the ListView to its full content height. This leaves the outer ScrollView to do the
 * scrolling, so side-bar jumps scroll root_scroll by a summed pixel offset.
 */
package com.lorvato.leadtour.views.fragmentviews;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.NewFriendsModel;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.FriendListBean;
import com.lorvato.leadtour.views.customviews.sortlistview.SideBar;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.FriendDetailActivity;
import com.lorvato.leadtour.views.GroupListActivity;
import com.lorvato.leadtour.views.NewFriendsActivity;
import com.lorvato.leadtour.views.base.BaseFragment;
import com.lorvato.leadtour.views.customviews.sortlistview.CharacterParser;
import com.lorvato.leadtour.views.customviews.sortlistview.PinyinComparator;
import com.lorvato.leadtour.views.customviews.sortlistview.SortAdapter;
import com.lorvato.leadtour.views.customviews.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的好友
 *
 */
public class FragmentMyFriends extends BaseFragment {
    private SortAdapter adapter;//排序适配器
    private TextView tv_newnum;
    private CharacterParser characterParser;
    /**
     * This list is replaced on every onResume and on every friend-list reply, and the adapter
     * receives each new list.
     */
    private List<com.lorvato.leadtour.views.customviews.sortlistview.SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    private LinearLayout lly_newfriends, lly_group_chat;
    private ScrollView root_scroll;
    /**
     * The container for the request-count badge stays hidden from each onResume until a
     * friend-request reply parses successfully.
     */
    private RelativeLayout rlly_num;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragementmyfriends, container, false);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) view.findViewById(R.id.sidrbar);
        dialog = (TextView) view.findViewById(R.id.dialog);
        tv_newnum = (TextView) view.findViewById(R.id.tv_newnum);
        rlly_num = (RelativeLayout) view.findViewById(R.id.rlly_num);
        lly_newfriends = (LinearLayout) view.findViewById(R.id.lly_newfriends);
        root_scroll = (ScrollView) view.findViewById(R.id.root_scroll);

        lly_group_chat = (LinearLayout) view.findViewById(R.id.lly_group_chat);

        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                if (adapter != null) {
                    // The first letter of the touched section is mapped to the adapter index of
                    // the first friend under it, and -1 means no friend has that letter.
                    int position = adapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        int totalHeight = 0;

                        // The loop sums the height of every row above the target, each measured
                        // with unspecified size and followed by one divider. For example, position
                        // 3 with 100 px rows and 2 px dividers gives 3 × (100 + 2) = 306.
                        for (int i = 0, len = position; i < len; i++) {
                            View listItem = adapter.getView(i, null, sortListView);
                            listItem.measure(0, 0);
                            int list_child_item_height = listItem.getMeasuredHeight()
                                    + sortListView.getDividerHeight();
                            totalHeight += list_child_item_height;
                        }
                        // The outer ScrollView is scrolled rather than the ListView, because the
                        // ListView has been stretched to its full height and does not scroll
                        // itself.
                        root_scroll.scrollTo(0,totalHeight);
                    }
                }
            }
        });

        // sortListView is assigned after the side-bar listener is registered, which works because
        // that listener reads it only when a letter is touched.
        sortListView = (ListView) view.findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the adapter index, since this plain ListView
                // has no header row to offset.
                com.lorvato.leadtour.views.customviews.sortlistview.SortModel model = adapter.getItem(position);
                Intent intent = new Intent(getActivity(), FriendDetailActivity.class);
                intent.putExtra("uid", model.getUid());
                startActivity(intent);
            }
        });
        lly_newfriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), NewFriendsActivity.class);
            }
        });

        lly_group_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.next(getActivity(), GroupListActivity.class);
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starting from an empty list on every resume clears the previous rows until the new
        // friend-list reply arrives.
        SourceDateList = new ArrayList<>();
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAdapter(getActivity(), SourceDateList);
        sortListView.setAdapter(adapter);
        rlly_num.setVisibility(View.GONE);
        // The two requests are independent because each callback touches its own views, so their
        // replies may arrive in either order.
        getrelationList();
        querynewfriends();
    }


    /**
     * 为ListView填充数据
     */
    private List<com.lorvato.leadtour.views.customviews.sortlistview.SortModel> filledData(List<SortModel> data) {
        // Entries with a null nickname are dropped. The SortModel objects from the input are
        // reused and changed in place rather than copied.
        List<com.lorvato.leadtour.views.customviews.sortlistview.SortModel> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNickName() != null) {
                SortModel sortModel = data.get(i);
                sortModel.setNickName(data.get(i).getNickName());
                //汉字转换成拼音
                String pinyin = characterParser.getSelling(data.get(i).getNickName());

                // An empty nickname gives an empty pinyin string, which is grouped under "#" below.
                String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }

                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    /**
     * 好友列表
     */
    private void getrelationList() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        mHttpGetDate.queryrelationList(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int type, Object myobObject, String method) {
                // The callback acts only on the reply labelled "好友列表" with a success code, and any
                // other reply is ignored.
                if (method.equals("好友列表")) {
                    if (type == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        try {
                            // A null reply or JSON that does not fit FriendListBean throws, and
                            // the catch below shows the failure toast.
                            FriendListBean Bean = JSON.parseObject(myobObject.toString(), FriendListBean.class);
                            if (Bean.getData() != null) {
                                SourceDateList = filledData(Bean.getData());
                                // A second filledData call stores a list in the application
                                // object. It holds the same SortModel objects as SourceDateList
                                // but is never sorted here.
                                SoftApplication.getInstance().SourceDateList = filledData(Bean.getData());
                                // 根据a-z进行排序源数据
                                Collections.sort(SourceDateList, pinyinComparator);

                                adapter.updateListView(SourceDateList);
                                // The height is recalculated after the adapter update, so the
                                // measurement covers the new row count.
                                setListViewHeightBasedOnChildren(sortListView);
                            }
                        } catch (Exception e) {
                            ToastUtil.showCustomToast(getActivity(), "好友获取失败", R.drawable.sg_work_failure);
                        }
                    }
                }
            }
        });
    }

    /**
     * 新朋友列表
     */
    private void querynewfriends() {
        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        mHttpGetDate.querynewfriends(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int type, Object myobObject, String method) {
                try {
                    // Only the reply labelled "申请好友列表" updates the badge. An empty request list
                    // still shows the badge, with the text "0".
                    if (method.equals("申请好友列表")) {
                        if (type == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                            NewFriendsModel Bean = JSON.parseObject(myobObject.toString(), NewFriendsModel.class);
                            if (Bean != null) {
                                try {
                                    // A null data list throws here, and the inner catch only logs
                                    // it, so the badge stays hidden.
                                    tv_newnum.setText(String.valueOf(Bean.getData().size()));
                                    rlly_num.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.showCustomToast(getActivity(), "好友申请列表获取失败", R.drawable.sg_work_failure);
                }
            }
        });
    }

    /**
     * 动态设置listView的高度
     * 解决ListView与ScrollView冲突的问题
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // Without an adapter there is nothing to measure, and the list keeps its current height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs measures each row unconstrained, at its natural width and
            // height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Only the gaps between rows get a divider. For example, five 80 px rows with 2 px
        // dividers give 400 + 2 × 4 = 408.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }


}
