/*
 * Shows a page in a WebView from an address the server returns. The request starts right after the
 * layout is bound, and a progress dialog stays up until the reply arrives. The data string of the
 * returned CommentBean is then loaded as a URL. The left title button closes the screen.
 */
package com.lorvato.leadtour.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.common.model.CommentBean;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class ActivityComment extends SoftBaseActivity  {
	
	@BindView(R.id.web_comment)
	WebView web_comment;
	@BindView(R.id.right_layout)
	RelativeLayout right_layout;
	
	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activityvomment);
        ButterKnife.bind(this);
        // Called after ButterKnife.bind, because the reply handler writes into web_comment.
        gethttp();
	}

	@Override
	public void initDate() {
		
	}
	
	@OnClick({R.id.left_layout})
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.left_layout:
			finish();
			break;
		}
	}

	@Override
	public void initUI() {
		setTitle(getString(R.string.me_about_protocol_title));
		right_layout.setVisibility(View.GONE);
	}

	@Override
	public void initEvent() {
		
	}
	
	private void gethttp(){
    	HttpGetDate mHttpGetDate = new HttpGetDate();
    	// The freshly built instance is replaced at once by the shared one from getInstance.
    	mHttpGetDate = HttpGetDate.getInstance();
    	RequestParams mRequestParams = new RequestParams();
    	showDialog(this);
    	mHttpGetDate.queryComment(mRequestParams, new HttpGetDate.OnHttpDataListener() {
			
			@Override
			public void getHttpData(int httpCode, Object myobObject, String method) {
				// Any reply closes the dialog, but only a success code loads the page.
				dismissDialog();
                switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
					CommentBean bean = JSON.parseObject(myobObject.toString(), CommentBean.class);
					web_comment.loadUrl(bean.getData());
					break;
                }
				
			}
		});
    }

}
