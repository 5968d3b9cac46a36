/*
 * Shows a paged, pull-to-refresh list of businesses for the category passed in the "typeBuiness"
 * extra, fetched from the server ten at a time. Three query modes share the paging state: all, a
 * city picked from a province and city popup built from area JSON, and nearby by device
 * coordinates. Every mode change and every pull-down resets to page 1 with isRefresh true, clears
 * the adapter and calls getbuiness. getbuiness hands the response to upadatedata, which creates,
 * replaces or appends rows; pull-up asks for the next page in append mode. Opening an item
 * requires a logged-in user.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.adapter.BusinessDiningAdapter;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.BuinessDiningBean;
import com.lorvato.leadtour.model.BuinessDiningCode;
import com.lorvato.leadtour.model.BuinessDiningListBean;
import com.lorvato.leadtour.model.Buinessareajson;
import com.lorvato.leadtour.model.BuinessprovinceBean;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.warmtel.expandtab.ExpandPopTabView;
import com.warmtel.expandtab.KeyValueBean;
import com.warmtel.expandtab.PopTwoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带美食/购物/娱乐的activity
 */
public class BuineseDiningActivity extends SoftBaseActivity {
    private PullToRefreshListView lv_business;
    private BusinessDiningAdapter adapter;
    /**
     * True means the next response replaces the list; false means it is appended below the rows
     * already shown.
     */
    private boolean isRefresh = true;
    /**
     * One-based page number sent as pageNo, so the first request is page 1.
     */
    private int currentPage = 1;
    private int Pagenum = 10;
    @BindView(R.id.tv_right)
    TextView mtextRight;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activitybuinese);
        // Binding must follow setContentView so the annotated views exist; the mRightimgView and
        // mtextRight calls just below depend on it.
        ButterKnife.bind(this);
        mRightimgView.setVisibility(View.VISIBLE);
        mRightimgView.setImageResource(R.drawable.back_but_common);
        mtextRight.setVisibility(View.GONE);
        lv_business = (PullToRefreshListView) findViewById(R.id.lv_business);
        expandTabView = (ExpandPopTabView) findViewById(R.id.expandtab_view);
        isRefresh = true;
        currentPage = 1;
        // Starts in "all" mode, where getbuiness sends an empty cityId.
        type = typeall;
        cityid = "";
       typeBuiness = getIntent().getStringExtra("typeBuiness");
        // The list loads only when the extra is present. Values "1", "4" and "3" also pick a
        // title; any other value still loads but leaves the title unchanged.
        if (!StringUtils.isEmpty(typeBuiness)) {
            getbuiness(currentPage, Pagenum);
            switch (typeBuiness) {
                case "1":
                    typeName = "";
                    setTitle(getString(R.string.Housekeeper_Shopping_title));
                    break;
                case "4":
                    typeName = "";
                    setTitle(getString(R.string.Housekeeper_Group_entertainment_title));
                    break;
                case "3":
                    typeName = "";
                    setTitle(getString(R.string.Housekeeper_Group_Dinning_title));
                    break;
                default:
                    break;
            }
        }
        // The area filter is built independently of the list request, from cached or freshly
        // fetched area JSON.
        getadress();

        lv_business.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SoftApplication.getInstance().getJsonLogin() == null) {
                    Intent intent = new Intent(SoftApplication.getInstance(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The subtraction offsets the pull-to-refresh header row, so a tap at position
                    // 1 opens adapter item 0.
                    BuinessDiningBean bean = adapter.getItem(position - 1);
                    Intent intent = new Intent(getActivity(), BuinessDetailActivity.class);
                    intent.putExtra("id", bean.getId());

                    startActivity(intent);
                }


            }
        });

        lv_business.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull down asks for page 1, as the first load and a new filter do; pull up then
                // counts on from there.
                currentPage = 1;
                isRefresh = true;
                if (adapter != null) {
                    adapter.deleteData();
                }
                getbuiness(currentPage, Pagenum);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After the first load currentPage is 1, so the first pull-up requests pageNo 2,
                // the next pageNo 3, and so on.
                currentPage += 1;
                if (isRefresh && adapter != null) {
                    if (currentPage <= 1) {
                        adapter.listbean.clear();
                    }
                }
                // Append mode makes upadatedata add the new page, or show the no_more toast when
                // the page is empty.
                isRefresh = false;
                getbuiness(currentPage, Pagenum);

            }
        });

        findViewById(R.id.tv_business_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from reading the location, such as a missing location object,
                // shows no_location. The mode, page and list stay unchanged because they are set
                // only after the reads succeed.
                try {
                    latitude = SoftApplication.getInstance().mAmapLocation.getLatitude();
                    longitude = SoftApplication.getInstance().mAmapLocation.getLongitude();
                    // The country picks the coordinate system sent as coorType: "gcj02" inside
                    // China, "wgs84" elsewhere.
                    if (SoftApplication.getInstance().mAmapLocation.getCountry().equals("中国")) {
                        coorType = "gcj02";
                    } else {
                        coorType = "wgs84";
                    }
                    isRefresh = true;
                    currentPage = 1;
                    type = typenearby;
                    if (adapter != null) {
                        adapter.deleteData();
                    }
                    getbuiness(currentPage, Pagenum);



                } catch (Exception e) {
                    Toast.makeText(getActivity(), getString(R.string.no_location), Toast.LENGTH_SHORT).show();
                }

            }
        });
        mRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The map opens only after a request has returned rows. mBuinessLists holds the
                // latest non-empty page, and the country chooses which of the two map activities
                // starts.
                if (mBuinessLists != null && mBuinessLists.size()>0) {
                    if (SoftApplication.getInstance().mAmapLocation != null){
                        if (SoftApplication.getInstance().mAmapLocation.getCountry().equals("中国")) {
                            Intent mIntent = new Intent(getActivity(), NearbyLocationDingActivity.class);
                            mIntent.putExtra("type",typeBuiness);
                            startActivity(mIntent);
                        }else{
                            Intent mIntent = new Intent(getActivity(), NearbyGoogleLocationDingActivity.class);
                            mIntent.putExtra("type",typeBuiness);
                            startActivity(mIntent);
                        }
                    }else {
                        ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                    }


                    title3.setVisibility(View.GONE);

                }else{
                    title3.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @Override
    public void initEvent() {

    }

    private ExpandPopTabView expandTabView;
    /**
     * The current query mode, one of typeall, typecity or typenearby. getbuiness reads it to
     * choose its parameters, and every change to it comes with a reset to page 1.
     */
    private int type;
    private int typeall = 1;
    private int typecity = 2;
    private int typenearby = 3;
    private String cityid = "";

    /**
     * Builds a two-level popup from the parent and child lists and adds it to the tab view under
     * defaultShowText. The default selection is matched by value.
     */
    public void addItem(ExpandPopTabView expandTabView, List<KeyValueBean> parentLists,
                        List<ArrayList<KeyValueBean>> childrenListLists,
                        String defaultParentSelect, String defaultChildSelect, String
                                defaultShowText) {
        PopTwoListView popTwoListView = new PopTwoListView(getActivity());
        popTwoListView.setDefaultSelectByValue(defaultParentSelect, defaultChildSelect);
        popTwoListView.setCallBackAndData(expandTabView, parentLists,
                childrenListLists, new PopTwoListView.OnSelectListener() {

                    @Override
                    public void getValue(String showText, String parentKey, String
                            childrenKey) {
                        Log.e("tag", "showText :" + showText + " ,parentKey :" + parentKey + " ,childrenKey :" + childrenKey);
                        // childrenKey is the city id that initAddress stored as the child key. It
                        // becomes the cityId for every later request until another mode is chosen.
                        cityid = childrenKey;
                        isRefresh = true;
                        currentPage = 1;
                        type = typecity;
                        if (adapter != null) {
                            adapter.deleteData();
                        }
                        getbuiness(currentPage, Pagenum);
                    }

                });

        expandTabView.addItemToExpandTab(defaultShowText, popTwoListView);
        // The tv_business label is hidden once the area tab takes its place.
        mBusiness.setVisibility(View.INVISIBLE);
    }

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    private double latitude;
    private double longitude;
    private String coorType = "";

    // 分页查询商家列表，附近模式按坐标查询，否则按城市查询
    private void getbuiness(final int page, final int pagenum) {
        // The progress dialog is closed as the first step of the callback, so it also closes when
        // parsing throws.
        showDialog(BuineseDiningActivity.this);
        RequestParams params = new RequestParams();
        params.put("pageNo", page);
        params.put("pageSize", pagenum);
        params.put("categories", typeBuiness);
        // Nearby mode sends coordinates and no cityId. The all and city modes send cityId, which
        // is empty in all mode.
        if (type == typenearby) {
            params.put("latitude", latitude);
            params.put("longitude", longitude);
            params.put("coorType", coorType);
        } else {
            params.put("cityId", cityid);
        }
        mHttpGetDate.queryBuiness(params, new HttpGetDate.OnHttpDataListener() {
            @Override
            public void getHttpData(int httpCode, Object myobObject, String method) {
                try {
                    dismissDialog();
                    lv_business.onRefreshComplete();
                    if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                        // The response text is parsed into a wrapper whose data holds a list; a
                        // missing or empty list is handled as "no rows".
                        BuinessDiningCode code = com.alibaba.fastjson.JSON.parseObject(myobObject.toString(), BuinessDiningCode.class);
                        BuinessDiningListBean listbean = code.getData();
                        if (listbean != null && listbean.getData() != null && listbean.getData().size() > 0) {
                            // Only the latest non-empty page is kept here, for the map button's
                            // check.
                            mBuinessLists = listbean.getData();
                            upadatedata(listbean.getData(), type);
                            title3.setVisibility(View.GONE);
                        } else {
                            // With no rows and an adapter that still has items, upadatedata gets
                            // an empty list: in append mode that shows no_more, in refresh mode
                            // the empty overlay. With no adapter yet, nothing changes.
                            if (adapter != null) {
                                if (adapter.listbean.size() > 0) {
                                    upadatedata(new ArrayList<BuinessDiningBean>(), type);
                                }else{
                                    title3.setVisibility(View.VISIBLE);

                                }
                            }
                        }
                    } else {
                        ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    title3.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Uses the area JSON cached in the application when it is non-empty, otherwise fetches it from
     * the server. Both paths end in initAddress.
     */
    private void getadress() {
        try {
            String json = SoftApplication.getInstance().getBuinessjson();


            if (!StringUtils.isEmpty(json)) {
                initAddress(json);
            } else {
                HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
                RequestParams params = new RequestParams();
                mHttpGetDate.queryBuinessAdress(params, new HttpGetDate.OnHttpDataListener() {
                    @Override
                    public void getHttpData(int httpCode, Object myobObject, String method) {
                        if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                            if (myobObject != null) {
                                initAddress(myobObject.toString());
                            }

                        } else {
                            ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
                        }
                    }
                });
            }
        } catch (Exception e) {
            ToastUtil.fastToast(getString(R.string.th_error_get), Toast.LENGTH_LONG);
            e.printStackTrace();
        }
    }

    /**
     * Parses the area JSON and turns it into the province and city lists for the popup. Nothing
     * happens unless the result reports success and has at least one top-level entry.
     */
    public void initAddress(String json) {
        Buinessareajson resultjson = com.alibaba.fastjson.JSON.parseObject(json, Buinessareajson.class);
        if (resultjson.isSuccessful()) {
            if (resultjson.getData() != null && resultjson.getData().size() > 0) {
                List<KeyValueBean> mParentLists = new ArrayList<>();
                List<ArrayList<KeyValueBean>> mChildrenListLists = new ArrayList<>();
                // Only the first top-level entry is read, and its inner list serves as the
                // provinces. That list needs at least one element, because the default selection
                // below reads get(0).
                List<BuinessprovinceBean> provincelistbean = resultjson.getData().get(0).getInnerData();
                for (int i = 0; i < provincelistbean.size(); i++) {
                    KeyValueBean keyValueBean = new KeyValueBean();
                    KeyValueBean keyValueBean1;
                    // Each province becomes a parent with its id as the key and its name as the
                    // value; its cities become children in the same form.
                    keyValueBean.setKey(provincelistbean.get(i).getId());
                    keyValueBean.setValue(provincelistbean.get(i).getName());
                    mParentLists.add(keyValueBean);
                    ArrayList<KeyValueBean> childrenLists = new ArrayList<>();
                    if (null != provincelistbean.get(i).getInnerData()) {
                        for (int j = 0; j < provincelistbean.get(i).getInnerData().size(); j++) {
                            keyValueBean1 = new KeyValueBean();
                            keyValueBean1.setKey(provincelistbean.get(i).getInnerData().get(j).getId());
                            keyValueBean1.setValue(provincelistbean.get(i).getInnerData().get(j).getName());
                            childrenLists.add(keyValueBean1);
                        }
                    }
                    // An empty child list is still added for a province without cities, so child
                    // lists stay index-aligned with their parents.
                    mChildrenListLists.add(childrenLists);
                }
                // The default selection is the first province and its first city, or no city when
                // that first province has none.
                addItem(expandTabView, mParentLists, mChildrenListLists, provincelistbean.get(0).getName(), mChildrenListLists.get(0).isEmpty() ? "" : mChildrenListLists.get(0).get(0).getValue(), getString(R.string.Housekeeper_Area_title));
            }
        }
    }

    @Override
    protected void onDestroy() {
        adapter = null;
        super.onDestroy();
    }
    /**
     * In refresh mode, the first non-empty page creates the adapter and later pages replace its
     * data through updateData, while an empty page shows the title3 overlay. In append mode, an
     * empty page shows the no_more toast and any other page is added through adddata.
     */
    private void upadatedata(List<BuinessDiningBean> listbean, int type) {
        if (isRefresh) {
            if (listbean.size() > 0) {
                if (adapter == null) {
                    adapter = new BusinessDiningAdapter(listbean, getActivity());
                    lv_business.setAdapter(adapter);
                } else {
                    lv_business.onRefreshComplete();
                    adapter.updateData(listbean);
                }
            }else{
                title3.setVisibility(View.VISIBLE);
            }
        } else {
            if (listbean.size() == 0) {
                lv_business.onRefreshComplete();
                ToastUtil.showMessage(getString(R.string.no_more), 200);
            } else {
                lv_business.onRefreshComplete();
                adapter.adddata(listbean);
            }
        }
    }
    @BindView(R.id.right_layout)
    RelativeLayout mRightView;
    /**
     * Starts empty, so the map button shows the title3 overlay until a request has returned rows.
     */
    ArrayList<BuinessDiningBean> mBuinessLists = new ArrayList<>();
    @BindView(R.id.title3)
    RelativeLayout title3;
    //右边导航图片
    @BindView(R.id.imv_next)
    ImageView mRightimgView;
    @BindView(R.id.tv_business)
    TextView mBusiness;
    String typeBuiness;
    String typeName;
    /**
     * Bound to left_layout by the view binder; the click closes the screen.
     */
    @OnClick(R.id.left_layout)
    public void onViewClick(View view) {
        switch (view.getId()) {
            //左边返回按钮
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
