/*
 * About screen showing the app name with its version, a fixed title and hidden right-hand header
 * action. Views are bound in setContentView, so initUI must run after it to reach right_layout.
 * Clicking left_layout closes the screen; clicking tv_comment opens the comment screen.
 */
package com.lorvato.leadtour.views.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.views.ActivityComment;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class AboutUsActivity extends SoftBaseActivity {

    @BindView(R.id.right_layout)
    RelativeLayout right_layout;
    @BindView(R.id.tv_aboutus_introduce)
    TextView tv_aboutus_introduce;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activityaboutus);
        // Binding must follow inflating the layout, or the required views cannot be found.
        ButterKnife.bind(this);
        // The version is appended with no separator, so an app name "Tour" with versionName "2.0"
        // shows "Tour2.0".
        tv_version.setText(getString(R.string.app_name) + SoftApplication.getInstance().getPackageInfo().versionName);

    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initDate() {
        setTitle(getString(R.string.me_setting_about));
    }

    @Override
    public void initUI() {
        // GONE also frees the space this layout would take in the header.
        right_layout.setVisibility(View.GONE);
    }

    @OnClick({R.id.left_layout,R.id.tv_comment})
    public void onViewClick(View view){
        // Any other view id matches no case and does nothing.
        switch (view.getId()){
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_comment:
                ActivityUtil.next(getActivity(), ActivityComment.class);
                break;
        }
    }
}
