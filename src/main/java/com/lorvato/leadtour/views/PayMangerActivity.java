/*
 * Payment settings screen that routes to other screens. The layout is bound and the title set in
 * setContentView. initUI hides the right-hand title area. onViewClick dispatches on view id: back
 * finishes the screen, and the two text views open the change-password and forgot-password
 * screens.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class PayMangerActivity extends SoftBaseActivity {

    @BindView(R.id.right_layout)
    RelativeLayout right_layout;

    @Override
    public void setContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activitypaymanger);
        ButterKnife.bind(this);
        // Title is set here, after the layout is bound, not in initUI.
        setTitle(getString(R.string.me_setting_Payment_Setting));

    }

    @Override
    public void initDate() {
    }

    @OnClick({R.id.left_layout, R.id.tv_changepaypwd, R.id.tv_frogetpaypwd})
    public void onViewClick(View v) {
        // Only the three ids registered by @OnClick reach this switch; any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.tv_changepaypwd:
                Intent intent = new Intent(getActivity(), ChanggePwdAvtivity.class);
                startActivity(intent);
                break;
            case R.id.tv_frogetpaypwd:
                Intent intentw = new Intent(getActivity(), ForgetPayPwdActivity.class);
                startActivity(intentw);
                break;
        }
    }

    @Override
    public void initUI() {
        // Relies on right_layout having been bound in setContentView.
        right_layout.setVisibility(View.GONE);

    }

    @Override
    public void initEvent() {
    }
}
