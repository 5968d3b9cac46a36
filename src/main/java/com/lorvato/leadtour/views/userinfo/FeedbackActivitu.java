/*
 * Feedback screen. The commit button sends the trimmed text of et_feedback as the "content"
 * request parameter through HttpGetDate.postfeed while a progress dialog is shown, and this
 * activity receives the reply in getHttpData. A successful JsonResult shows a success message and
 * closes the screen; any other outcome shows a message and keeps the screen open.
 */
package com.lorvato.leadtour.views.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

/**
 * 意见反馈：填写内容后提交
 */
public class FeedbackActivitu extends SoftBaseActivity implements View.OnClickListener, HttpGetDate.OnHttpDataListener {

	private EditText mContent;

	@Override
	public void setContentView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		setTitle(getString(R.string.me_feedback_title));
		mContent = (EditText) findViewById(R.id.et_feedback);
	}

	@Override
	public void initDate() {
	}

	@Override
	public void initUI() {
		findViewById(R.id.right_layout).setVisibility(View.GONE);
	}

	@Override
	public void initEvent() {
		findViewById(R.id.left_layout).setOnClickListener(this);
		findViewById(R.id.btn_feedback_commit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.left_layout:
				finish();
				break;
			case R.id.btn_feedback_commit:
				String content = mContent.getText().toString().trim();
				// Blank or whitespace-only input stops here with a message, and nothing is sent.
				if (StringUtils.isEmpty(content)) {
					ToastUtil.showMessage(getString(R.string.me_feedback_empty));
					return;
				}
				RequestParams params = new RequestParams();
				params.put("content", content);
				showDialog(this);
				HttpGetDate.getInstance().postfeed(params, this);
				break;
		}
	}

	@Override
	public void getHttpData(int httpCode, Object response, String method) {
		// The dialog is dismissed first, so every outcome, including failures, hides it.
		dismissDialog();
		if (httpCode != HttpGetDate.HTTP_CODE_SUCCESSFUL) {
			// Non-success codes show the response text, or null when there is no response.
			ToastUtil.showMessage(response == null ? null : response.toString());
			return;
		}
		// Parse errors, including a null response, fall through to the catch and show the fixed
		// failure message.
		try {
			JsonResult result = JSON.parseObject(response.toString(), JsonResult.class);
			if (result.isSuccessful()) {
				ToastUtil.showMessage(getString(R.string.me_feedback_success));
				finish();
			} else {
				// Falls back to the fixed failure message when the server sends none.
				ToastUtil.showMessage(result.getMessage() == null ? "操作失败" : result.getMessage());
			}
		} catch (Exception e) {
			ToastUtil.showMessage("操作失败");
		}
	}
}
