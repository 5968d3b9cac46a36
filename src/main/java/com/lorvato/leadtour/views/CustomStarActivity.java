/*
 * Custom travel screen: it shows a header with a text action on the right and routes clicks. The
 * left area closes the screen, the right action opens CustomRecordActivity, and start_custom opens
 * CoustomDemandActivity.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.userinfo.CustomRecordActivity;

/**
 * 定制旅行页面
 */

public class CustomStarActivity extends SoftBaseActivity {

    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.imv_next)
    ImageView imv_next;
    @BindView(R.id.tv_right)
    TextView tv_next;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        super.setContentView(R.layout.activitycustom);
        // Binding must follow the layout call so the ids exist; initUI depends on these fields
        // being set.
        ButterKnife.bind(this);
        setTitle(getString(R.string.senior_custom));

    }

    @Override
    public void initDate() {

    }

    /**
     * Clicks reach here through the debounced listeners attached during binding; any other id
     * falls through to the empty default.
     */
    @OnClick({R.id.left_layout,R.id.right_layout, R.id.start_custom,})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout://我的定制记录
                Intent intentBorad = new Intent(getActivity(),CustomRecordActivity.class);
                startActivity(intentBorad);
                break;
            case R.id.start_custom://快速订制行程
                Intent mStaIntent = new Intent(getActivity(),CoustomDemandActivity.class);
                startActivity(mStaIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void initUI() {
        // The header's right area shows text instead of the arrow icon, labelled with the
        // my_custom string.
        right_layout.setVisibility(View.VISIBLE);
        imv_next.setVisibility(View.GONE);
        tv_next.setVisibility(View.VISIBLE);
        tv_next.setText(getString(R.string.my_custom));
    }

    @Override
    public void initEvent() {

    }
}
