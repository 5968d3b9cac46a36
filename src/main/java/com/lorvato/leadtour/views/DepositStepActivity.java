/*
 * Withdrawal screen that only sets its layout and title, hides the header's right area, and closes
 * itself when the left header area is clicked.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

/**
 * 提现
 */

public class DepositStepActivity extends SoftBaseActivity {


    @BindView(R.id.right_layout)
    RelativeLayout right_layout;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        super.setContentView(R.layout.activitydepositstep);
        // Must follow the layout call; initUI reads right_layout and would fail if binding had not
        // happened.
        ButterKnife.bind(this);
        setTitle(getString(R.string.me_wallet_Withdrawl));
    }

    @Override
    public void initDate() {

    }


    @OnClick({R.id.left_layout,})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initUI() {
        // Hiding the right area leaves only the back action in the header.
        right_layout.setVisibility(View.GONE);
    }


    @Override
    public void initEvent() {

    }
}
