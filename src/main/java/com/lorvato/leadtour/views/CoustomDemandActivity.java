/*
 * A form screen for requesting a custom trip and sending it to the server. setContentView inflates
 * and binds the layout, and initUI builds the date picker and fills in today's date. Taps go to
 * onViewClick: back closes the screen, img_can opens the date picker, pay_type opens a currency
 * popup that sets payType, and btn_qr runs pushSpecialRequest. That method checks that all seven
 * text fields are filled and posts them through HttpGetDate.customQuest with this activity as
 * listener. The reply reaches getHttpData, which on success shows a two-button dialog that can
 * open CustomRecordActivity.
 */
package com.lorvato.leadtour.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.TimePickerView;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.SpecialCustom;
import com.lorvato.leadtour.utils.ActivityUtil;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.OneTwoBtnDialog;
import com.lorvato.leadtour.views.customviews.SelectTypePopupWindow;
import com.lorvato.leadtour.views.userinfo.CustomRecordActivity;

import java.util.Date;

/**
 * Implementing this listener lets HttpGetDate pass request results back through getHttpData.
 */
public class CoustomDemandActivity extends SoftBaseActivity implements HttpGetDate.OnHttpDataListener{
    @BindView(R.id.star_time)
    TextView mTxStartTime;
    @BindView(R.id.tx_pay_type)
    TextView mTxPayType;
    @BindView(R.id.ed_des)
    EditText mTxDes;
    @BindView(R.id.edx_person)
    EditText mTxPerson;
    @BindView(R.id.edx_phone)
    EditText mTxPhone;
    @BindView(R.id.edx_exp_price)
    EditText mTxPrice;
    @BindView(R.id.edx_email)
    EditText mTxEmail;
    @BindView(R.id.edx_special)
    EditText mTxSpecial;
    @BindView(R.id.pay_type)
    LinearLayout mLineView;
    @BindView(R.id.imv_next)
    ImageView mImNext;
    /**
     * Built in initUI and shown on an img_can tap, so initUI must run before that click is
     * handled.
     */
    TimePickerView pvTime;

    SelectTypePopupWindow menuWindow;

    /**
     * Currency code sent as moneyType; it stays 0 unless the second popup item sets it to 1.
     */
    int payType = 0;

    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();

    @Override
    public void setContentView(Bundle savedInstanceState) {
        // ButterKnife.bind must come after the layout is set, because it looks up views in the
        // inflated content.
        setContentView(R.layout.activity_custom_demand);
        ButterKnife.bind(this);
        setTitle(getString(R.string.senior_custom));
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initUI() {

        // The picker shows year, month and day wheels; setCyclic lets them wrap, and it opens at
        // the current date.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);

        // Hides the arrow image inside the pay_type row.
        mImNext.setVisibility(View.GONE);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted with StringUtils.getTime, the same formatter used
                // for the default below.
                mTxStartTime.setText(StringUtils.getTime(date));
            }
        });
        // Prefilling today's date means the start time field is already filled when
        // pushSpecialRequest checks it, even if the picker is never opened.
        mTxStartTime.setText(StringUtils.getTime(new Date(System.currentTimeMillis())));

    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.iv_back,
            R.id.img_can,
            R.id.pay_type,
            R.id.btn_qr})
    public void onViewClick(View view) {
        // The cases match the four ids in @OnClick, and any other id falls through with no action.
        switch (view.getId()) {

            case R.id.btn_qr:
                pushSpecialRequest();

                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.img_can:
                pvTime.show();
                break;


            case R.id.pay_type:
                // The first tap builds the popup, and every tap shows it. The width of mLineView is
                // read at that first tap, once layout has run.
                if (menuWindow == null) {
                    menuWindow = new SelectTypePopupWindow(getActivity(), itemsOnClick, mLineView.getWidth());
                }
                menuWindow.showAsDropDown(mLineView, 0, 0);
                break;
        }
    }

    /**
     * 判断点选的item
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The popup is closed on any item tap, and only the two ids below change the label and
            // payType; e.g. tapping tv_pick_photo shows the dollar mark and sets payType to 1.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    mTxPayType.setText(getString(R.string.me_wallet_RMB_mark));
                    payType = 0;
                    break;
                case R.id.tv_pick_photo:
                    mTxPayType.setText(getString(R.string.me_wallet_dollar_mark));
                    payType = 1;
                    break;
            }
        }

    };

    //定制订单
    public void pushSpecialRequest() {

        // All seven text fields are required; if any one is empty a toast is shown and no request
        // is sent. payType always holds a value, so it is not checked.
        if (StringUtils.isEmpty(mTxStartTime.getText().toString()) ||
                StringUtils.isEmpty(mTxPerson.getText().toString()) ||
                StringUtils.isEmpty(mTxPhone.getText().toString()) ||
                StringUtils.isEmpty(mTxPrice.getText().toString()) ||
                StringUtils.isEmpty(mTxSpecial.getText().toString()) ||
                StringUtils.isEmpty(mTxEmail.getText().toString()) ||
                StringUtils.isEmpty(mTxDes.getText().toString())
                ) {

            ToastUtil.fastToast(getString(R.string.me_login_complete_information), Toast.LENGTH_LONG);
            return;
        }
        // Person count, phone and expected price are sent as the raw text typed, with no numeric
        // parsing; only moneyType goes as an int.
        RequestParams params = new RequestParams();
        params.put("travelTime", mTxStartTime.getText().toString());
        params.put("destination", mTxDes.getText().toString());
        params.put("quantity", mTxPerson.getText().toString());
        params.put("contactTel", mTxPhone.getText().toString());
        params.put("email", mTxEmail.getText().toString());
        params.put("moneyType", payType);
        params.put("expectPrice", mTxPrice.getText().toString());
        params.put("specialRequire", mTxSpecial.getText().toString());
        // The reply arrives later through getHttpData under the method name CUSTOM_REQUEST.
        mHttpGetDate.customQuest(params, this);

    }


    @Override
    public void getHttpData(int httpCode, Object myobObject, String method) {
        // The progress dialog is dismissed for every callback, whatever the method or code.
        dismissDialog();
        // Only a CUSTOM_REQUEST reply with the success code is handled; any other code just ends
        // after the dismiss above.
        if (method.equals("CUSTOM_REQUEST")) {
            switch (httpCode) {
                case HttpGetDate.HTTP_CODE_SUCCESSFUL:
                    try {
                        // Any exception in parsing or in reading the result is caught below and
                        // only printed, so the user sees no message in that case.
                        final SpecialCustom result = JSON.parseObject(myobObject.toString(), SpecialCustom.class);
                        // With status Login and non-null data the confirmation dialog is shown.
                        // With Login and null data a generic error toast appears. Any other status
                        // shows the server message, or the generic error if the message is null.
                        if (result.getLoginStatus().equals("Login")) {
                            if (result.getData() != null) {
                                OneTwoBtnDialog.Builder dialogbuilder = new OneTwoBtnDialog.Builder(getActivity());
                                dialogbuilder.setContent(getString(R.string.customizted_order_prompt_title));
                                dialogbuilder.showbtnnum(2);
                                dialogbuilder.setBtnrighttext(getString(R.string.upload_alert_done_title));
                                dialogbuilder.setBtnlefttext(getString(R.string.upload_cancel_photo_title));
                                dialogbuilder.setListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Only which == 1 opens CustomRecordActivity; any other
                                        // value just closes the dialog.
                                        switch (which) {
                                            case 1:

                                                ActivityUtil.next(getActivity(), CustomRecordActivity.class);

                                                break;
                                        }

                                    }
                                });
                                OneTwoBtnDialog dialog = dialogbuilder.create();
                                dialog.show();
                            } else {
                                ToastUtil.fastToast(getString(R.string.th_error_get_oper), Toast.LENGTH_LONG);

                            }
                        } else {
                            ToastUtil.fastToast(result.getMessage() == null ? getString(R.string.th_error_get_oper) : result.getMessage(), Toast.LENGTH_LONG);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }
    }
}
