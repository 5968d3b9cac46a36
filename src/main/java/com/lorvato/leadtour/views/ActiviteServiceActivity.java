/*
 * Lets the user enter an ID card number and submit it to bind a service. Tapping the right title
 * button validates the number, shows a progress dialog and sends it through the shared
 * HttpGetDate. getHttpData closes the dialog and handles the BIND_SERVICE reply by parsing a
 * JsonResult. On success it sends a local broadcast and closes; otherwise it shows the server's
 * message. The left title button closes the screen.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.utils.Validator;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class ActiviteServiceActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener{

	@BindView(R.id.left_layout)
	RelativeLayout mExit;
	@BindView(R.id.cid_bind)
	EditText mCidEdi;
	@BindView(R.id.tv_right)
	TextView mTvRight;
	@BindView(R.id.imv_next)
	ImageView mImRight;
	
	/**
	 * Taken from HttpGetDate.getInstance() in the constructor.
	 */
	HttpGetDate mHttpGetDate;

	public ActiviteServiceActivity() {
		new HttpGetDate();
		mHttpGetDate = HttpGetDate.getInstance();
	}

    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activite_service);
        // Must follow setContentView so the layout's views exist to be found.
        ButterKnife.bind(this);
        setTitle("激活");
    }
    
    @OnClick({R.id.right_layout, R.id.left_layout})
    public void viewClick(View v){
    	switch(v.getId()){
    		case R.id.right_layout :
    			activateService();
    			break;
    		case R.id.left_layout :
			finish();
			break;
    	}
    }
	
	@Override
	public void initDate() {
	}

	@Override
	public void initUI() {
		mTvRight.setVisibility(View.VISIBLE);
		mImRight.setVisibility(View.GONE);
		mTvRight.setText("完成");
	}

	@Override
	public void initEvent() {
		
	}
	
	public void activateService(){
		// Trimmed so surrounding spaces neither fail validation nor reach the server.
		String mCid = mCidEdi.getText().toString().trim();
		if(!Validator.isIDCard(mCid)){
			ToastUtil.fastToast("请输入正确的身份证号码", Toast.LENGTH_LONG);
		}else{
			RequestParams mRequestParams = new RequestParams();
	    	mRequestParams.put("idcardNo", mCid);
	    	// The dialog is dismissed at the top of getHttpData for any reply.
	    	showDialog(ActiviteServiceActivity.this);
	    	mHttpGetDate.activateService(mRequestParams, ActiviteServiceActivity.this);
		}
	}
	
	@Override
	public void getHttpData(int httpCode, Object myobObject, String method) {
		dismissDialog();
		// Replies with any other method name, or with a non-success code, only close the dialog.
		if(method.equals("BIND_SERVICE")){
			switch (httpCode) {
            case HttpGetDate.HTTP_CODE_SUCCESSFUL:
				try{
					// A null or unparsable payload throws inside the try and ends in the fixed
					// failure toast.
					JsonResult mjsonResult = JSON.parseObject(myobObject.toString(),JsonResult.class);
					if (mjsonResult.isSuccessful()) {
						ToastUtil.fastToast("绑定成功", Toast.LENGTH_LONG);
						// Receivers registered for this action through LocalBroadcastManager in
						// this app learn of the new binding before the screen closes.
						Intent intent = new Intent("android.intent.action.UPDATE_BROADCAST");
						LocalBroadcastManager.getInstance(this).sendBroadcast(intent);	
						finish();
					}else{
						ToastUtil.fastToast(mjsonResult.getMessage(), Toast.LENGTH_LONG);
					}
				}catch(Exception e){
					ToastUtil.fastToast("绑定失败", Toast.LENGTH_LONG);
				}
					break;
		}
    }
	
	  }
}
