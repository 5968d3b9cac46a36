/*
 * Collects a full name and an ID card or passport number for a service and submits them. The
 * service id arrives as the "serviced" intent extra. initDate builds the TakeChooseCard popup
 * around onClickListener, which switches idcardType between 0 and 1 and updates tv_card. Tapping
 * btn_qr checks both fields and sends serviceId, fullName, idcardNo and idcardType through
 * completeInfo. On a reply whose result isn't "Failure", it broadcasts UPDATE_BROADCAST locally,
 * opens HomeActivity and finishes.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.lorvato.common.views.customview.TakeChooseCard;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;

import org.json.JSONObject;

public class BindMesActivity extends SoftBaseActivity {
    @BindView(R.id.right_layout)
    RelativeLayout mRelativ;
    @BindView(R.id.edt_cardno)
    EditText edt_cardno;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.lly_bindmes)
    LinearLayout lly_bindmes;
    /**
     * Stays null until initDate runs; showPopFormBottom and onClickListener both need it set.
     */
    private TakeChooseCard takechoosecard;
    @BindView(R.id.tv_card)
    TextView tv_card;
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    /**
     * 0 selects the ID card and 1 the passport; it is sent as the string "0" or "1" and handed to
     * the popup.
     */
    private int idcardType = 0;
    /**
     * Read from the extra key "serviced", not "serviceId", and stays null when that extra is
     * absent.
     */
    private String serciveid;
    @Override
    public void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_binmesg);
        ButterKnife.bind(this);
        setTitle(getString(R.string.butler_bindingInfo_TheBindingInformation));
        Intent intent = getIntent();
        try {
            serciveid = intent.getStringExtra("serviced");
        }catch (Exception ep){
            ep.printStackTrace();
        }

    }

    @Override
    public void initDate() {
        // The popup starts with the current idcardType, 0 unless a choice was already made.
        takechoosecard = new TakeChooseCard(getActivity(), onClickListener,idcardType);
    }

    @Override
    public void initUI() {
        mRelativ.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
    }

    @OnClick({R.id.left_layout, R.id.btn_qr, R.id.tv_card})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.left_layout: //返回
                // Back goes to HomeActivity explicitly before finishing, rather than only closing
                // this screen.
                ActivityUtil.next(getActivity(), HomeActivity.class);
                finish();
                break;
            case R.id.btn_qr: //确认
                // The name is checked before the number, so with both empty only the name message
                // appears.
                if(StringUtils.isEmpty(edt_name.getText().toString())){
                    ToastUtil.showMessage(getString(R.string.butler_bindingInfo_TheUserIsNull));
                    return;
                }else if(StringUtils.isEmpty(edt_cardno.getText().toString())){
                    ToastUtil.showMessage(getString(R.string.butler_bindingInfo_IdNumberIsEmpty));
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("serviceId",serciveid);
                params.put("fullName",edt_name.getText().toString());
                params.put("idcardNo",edt_cardno.getText().toString());
                params.put("idcardType",String.valueOf(idcardType));
                showDialog(this);
                mHttpGetDate.completeInfo(params, new HttpGetDate.OnHttpDataListener() {
                    @Override
                    public void getHttpData(int httpCode, Object myobObject, String method) {
                        // Closed before the code is checked, so a failed request just closes the
                        // dialog without any message.
                        dismissDialog();
                        if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
                            try {
                                JSONObject json = new JSONObject(myobObject.toString());
                                // A missing result or message key throws and falls into the
                                // generic error toast; any result other than exactly "Failure"
                                // counts as success.
                                if ("Failure".equals(json.getString("result"))) {
                                    ToastUtil.fastToast(json.getString("message"), Toast.LENGTH_LONG);
                                } else {
                                    // Sent through LocalBroadcastManager, so only receivers
                                    // registered in this process for this action get it, and they
                                    // get it before HomeActivity is started.
                                    Intent intent = new Intent("android.intent.action.UPDATE_BROADCAST");
                                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                                    ActivityUtil.next(getActivity(),HomeActivity.class);
                                    getActivity().finish();
                                    ToastUtil.fastToast(getString(R.string.butler_bindingInfo_FillInTheInformationSuccessfully), Toast.LENGTH_LONG);
                                }
                            } catch (Exception e) {
                                ToastUtil.fastToast(getString(R.string.th_error_get_oper), Toast.LENGTH_LONG);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_card://显示证件选择
                showPopFormBottom();
                break;

        }
    }

    public void showPopFormBottom() {
        // Anchored at the bottom of lly_bindmes's window and centred horizontally with no offset;
        // viewType then receives the current idcardType.
        takechoosecard.showAtLocation(lly_bindmes, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        takechoosecard.viewType(idcardType);
    }

    /**
     * Handles clicks inside the popup: ll_allow picks type 0 and ll_unallow picks type 1, and
     * viewType is called only when the type changes.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_allow: {//身份证信息
                    if (0 != idcardType) {
                        idcardType = 0;
                        takechoosecard.viewType(idcardType);
                    }
                    tv_card.setText(getString(R.string.butler_bindingInfo_IdCard));
                    break;
                }
                case R.id.ll_unallow: {//护照信息
                    if (1 != idcardType) {
                        idcardType = 1;
                        takechoosecard.viewType(idcardType);
                        // Unlike the ID-card branch, which always resets the label, this label is
                        // updated only when the type actually changes.
                        tv_card.setText(getString(R.string.butler_bindingInfo_PassportNum));
                    }
                    break;
                }
            }
        }
    };


}
