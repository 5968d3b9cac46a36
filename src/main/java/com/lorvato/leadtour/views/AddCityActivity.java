/*
 * Asks for a city name and hands it back to the calling activity. The right title button checks
 * that the trimmed text is not empty, then sets result code 100 with the name under the cityname
 * extra and closes; otherwise it shows a toast. The left title button closes without setting a
 * result.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorvato.leadtour.R;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class AddCityActivity extends SoftBaseActivity {
	
	@BindView(R.id.left_layout)
	RelativeLayout mExit;
	@BindView(R.id.tv_right)
	TextView mTvRight;
	@BindView(R.id.et_city)
	EditText mCityName;
	@BindView(R.id.imv_next)
	ImageView mImageView;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_city);
        ButterKnife.bind(this);
        setTitle("添加城市");
    }
    
    @OnClick({R.id.left_layout,R.id.right_layout})
    public void onViewClick(View v) {
    	switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;
		case R.id.right_layout:
			enterNext();
			break;
		default:
			break;
		}
    }
    
    public void enterNext(){
    	// Empty or whitespace-only input takes the toast branch; for example, "  " trims to an
    	// empty string.
    	if(StringUtils.isEmpty(mCityName.getText().toString().trim()) && mCityName.length() >= 0){
    		ToastUtil.fastToast("请输入正确的城市名", Toast.LENGTH_LONG);
    	}else{
    	// The result reuses the launching intent, so any extras it arrived with travel back beside
    	// cityname.
    	setResult(100, getIntent().putExtra("cityname", mCityName.getText().toString().trim()));
	    finish();
    	}
	}

	@Override
	public void initDate() {
		
	}

	@Override
	public void initUI() {
		// Shows a text button in place of the arrow image on the right of the title bar.
		mExit.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText("完成");
	}

	@Override
	public void initEvent() {
		
	}
}
