/*
 * Lets the user type a remark for the friend whose uid came in the intent, and saves it to the
 * server. The right header action checks that the text is not empty and calls setNote. setNote
 * sends uid and note, and on success returns the trimmed text to the caller under "Remarks" with
 * result code 100 before closing. The left header action closes the screen without setting a
 * result.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

public class FriendOtherNameActivity extends SoftBaseActivity {
    @BindView(R.id.edt_beizhu)
    EditText edt_beizhu;
    private String uid;

    @Override
    public void setContentView(Bundle savedInstanceState) {
        this.setContentView(R.layout.activityothername);
        ButterKnife.bind(this);
        // uid is read once here and sent unchanged with every save; a null uid is not checked.
        uid = getIntent().getStringExtra("uid");
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

    }

    @OnClick({R.id.left_layout, R.id.right_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The check is on the raw text, so text made only of spaces passes even though the
                // returned value is trimmed to empty.
                if (edt_beizhu.getText() == null || "".equals(edt_beizhu.getText().toString())) {
                    ToastUtil.showMessage("请设置备注信息");
                } else {
                    setNote();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initEvent() {

    }

    /**
     * 设置好友备注
     */
    private void setNote() {

        HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // The untrimmed field content is sent, while the value returned to the caller is trimmed.
        params.put("note", edt_beizhu.getText());
        showDialog(FriendOtherNameActivity.this);
        mHttpGetDate.setNote(params, new HttpGetDate.OnHttpDataListener() {

            @Override
            public void getHttpData(int statu, Object myobObject, String method) {
                dismissDialog();
                if (statu == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                    JsonResult jd = JSON.parseObject(myobObject.toString(), JsonResult.class);
                    // Only the result "Failure" counts as a rejection and shows the server's
                    // message. Any other value, including null, is treated as success.
                    if ("Failure".equals(jd.getResult())) {
                        ToastUtil.showMessage(jd.getMessage());
                    } else {
                        ToastUtil.showMessage("设置备注成功");
                        Intent mIntent = new Intent();
                        mIntent.putExtra("Remarks", edt_beizhu.getText().toString().trim());
                        // The caller reads the text by request code alone; the result code 100 is
                        // not checked there.
                        getActivity().setResult(100, mIntent);
                        getActivity().finish();
                    }
                } else {
                    // Any non-success HTTP status shows the failure toast and keeps the screen
                    // open for another try.
                    ToastUtil.showMessage("设置备注失败");
                }

            }
        });
    }
}
