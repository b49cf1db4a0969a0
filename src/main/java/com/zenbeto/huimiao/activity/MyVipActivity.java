/*
 * Shows a membership purchase screen with four plan tiles: two paid plans of three and six months,
 * and two invite-card plans. Tapping a tile records the choice in chooseType and, for paid plans,
 * in orderDescription, then shows only that tile's badge pair. The pay button reads those two
 * fields, asks the server for a WeChat Pay order and passes the returned signed fields to the
 * WeChat SDK. Layout lookup must finish before listeners are bound, because binding dereferences
 * the cached views. Other buttons open the order, invite-card and VIP description screens or close
 * this one.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.WXPayBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.Constants;
import com.zenbeto.huimiao.utils.TextUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的会员
 */
public class MyVipActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Each plan tile has a vip image and a select image that act as its selection badge, plus the
     * FrameLayout that receives taps for the tile.
     */
    private ImageView ic_myVip_vip_3;
    private ImageView ic_myVip_select_3;
    private FrameLayout btn_item_3;
    private ImageView ic_myVip_vip_card_3;
    private ImageView ic_myVip_select_card_3;
    private FrameLayout btn_item_card_3;
    private ImageView ic_myVip_vip_6;
    private ImageView ic_myVip_select_6;
    private FrameLayout btn_item_6;
    private LinearLayout btn_myVip_myOrder;
    private Button btn_myVip_pay;
    private Button btn_myVip_vipDescription;
    private LinearLayout btn_myVip_myCard;
    private ImageView ic_myVip_vip_card_6;
    private ImageView ic_myVip_select_card_6;
    private FrameLayout btn_item_card_6;
    /**
     * Tile code: 1 is the 3-month paid plan, 2 the 6-month paid plan, 3 and 4 the 3- and 6-month
     * invite-card plans; only 1 and 2 lead to a payment request.
     */
    private int chooseType = 1;//默认选择vip_3
    /**
     * Order text sent with the payment request; it starts in step with chooseType 1 and is changed
     * only by the paid tiles.
     */
    private String orderDescription = "奇喵学院特惠3个月VIP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_vip);
        // Views are looked up first so that bindListener finds non-null fields to attach listeners
        // to.
        initView();
        initTitle();
        bindListener();
    }


    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的会员");

        ic_myVip_vip_3 = (ImageView) findViewById(R.id.ic_myVip_vip_3);
        ic_myVip_select_3 = (ImageView) findViewById(R.id.ic_myVip_select_3);
        btn_item_3 = (FrameLayout) findViewById(R.id.btn_item_3);
        ic_myVip_vip_card_3 = (ImageView) findViewById(R.id.ic_myVip_vip_card_3);
        ic_myVip_select_card_3 = (ImageView) findViewById(R.id.ic_myVip_select_card_3);
        btn_item_card_3 = (FrameLayout) findViewById(R.id.btn_item_card_3);
        ic_myVip_vip_6 = (ImageView) findViewById(R.id.ic_myVip_vip_6);
        ic_myVip_select_6 = (ImageView) findViewById(R.id.ic_myVip_select_6);
        btn_item_6 = (FrameLayout) findViewById(R.id.btn_item_6);
        ic_myVip_vip_card_6 = (ImageView) findViewById(R.id.ic_myVip_vip_card_6);
        ic_myVip_select_card_6 = (ImageView) findViewById(R.id.ic_myVip_select_card_6);
        btn_item_card_6 = (FrameLayout) findViewById(R.id.btn_item_card_6);
        btn_myVip_myOrder = (LinearLayout) findViewById(R.id.btn_myVip_myOrder);
        btn_myVip_myCard = (LinearLayout) findViewById(R.id.btn_myVip_myCard);
        btn_myVip_pay = (Button) findViewById(R.id.btn_myVip_pay);
        btn_myVip_vipDescription = (Button) findViewById(R.id.btn_myVip_vipDescription);
    }

    /**
     * Builds the price labels for the four tiles; each call passes the full label, a fragment of
     * it and the hex colour for that fragment.
     */
    private void initTitle() {
        TextView txt_myVip_vip_3 = (TextView) findViewById(R.id.txt_myVip_vip_3);
        TextView txt_myVip_vip_6 = (TextView) findViewById(R.id.txt_myVip_vip_6);
        TextView txt_myVip_vip_card_3 = (TextView) findViewById(R.id.txt_myVip_vip_card_3);
        TextView txt_myVip_vip_card_6 = (TextView) findViewById(R.id.txt_myVip_vip_card_6);
        txt_myVip_vip_3.setText(TextUtils.changeTextColor("98元/3个月", "99元", "#fd8f3f"));
        txt_myVip_vip_6.setText(TextUtils.changeTextColor("188元/6个月", "180元", "#fd8f3f"));
        txt_myVip_vip_card_3.setText(TextUtils.changeTextColor("邀请5人/3个月", "5人", "#fd8f3f"));
        txt_myVip_vip_card_6.setText(TextUtils.changeTextColor("邀请10人/6个月", "10人", "#fd8f3f"));

    }

    /**
     * Every click goes to this activity's onClick, which dispatches on the view id.
     */
    private void bindListener() {
        findViewById(R.id.btn_titleBar_back).setOnClickListener(this);
        ic_myVip_vip_3.setOnClickListener(this);
        ic_myVip_select_3.setOnClickListener(this);
        ic_myVip_vip_6.setOnClickListener(this);
        ic_myVip_select_6.setOnClickListener(this);
        btn_item_3.setOnClickListener(this);
        btn_item_6.setOnClickListener(this);
        btn_item_card_3.setOnClickListener(this);
        btn_item_card_6.setOnClickListener(this);
        btn_myVip_myOrder.setOnClickListener(this);
        btn_myVip_pay.setOnClickListener(this);
        btn_myVip_vipDescription.setOnClickListener(this);
        btn_myVip_myCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_myVip_vipDescription:
                startActivity(new Intent(this, VipDescriptionActivity.class));
                break;
            case R.id.btn_myVip_myCard:
                startActivity(new Intent(this, MyInviteCardActivity.class));
                break;
            case R.id.btn_myVip_myOrder:
                startActivity(new Intent(this, MyOrderActivity.class));
                break;
            // Each tile case sets chooseType, clears all badges, then shows the tapped tile's
            // pair; clearing must come first or the new badges would be hidden again.
            case R.id.btn_item_3:
                chooseType = 1;
                orderDescription = "奇喵学院特惠3个月VIP";
                setSelectDefault();
                ic_myVip_vip_3.setVisibility(View.VISIBLE);
                ic_myVip_select_3.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_item_6:
                chooseType = 2;
                orderDescription = "奇喵学院特惠6个月VIP";
                setSelectDefault();
                ic_myVip_vip_6.setVisibility(View.VISIBLE);
                ic_myVip_select_6.setVisibility(View.VISIBLE);
                break;
            // Card tiles leave orderDescription unchanged, so it keeps whatever the last paid tile
            // set.
            case R.id.btn_item_card_3:
                chooseType = 3;
                setSelectDefault();
                ic_myVip_vip_card_3.setVisibility(View.VISIBLE);
                ic_myVip_select_card_3.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_item_card_6:
                chooseType = 4;
                setSelectDefault();
                ic_myVip_vip_card_6.setVisibility(View.VISIBLE);
                ic_myVip_select_card_6.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_myVip_pay:
                // For chooseType 3 or 4 the pay button takes the default branch and does nothing.
                switch (chooseType){
                    case 1:
                    case 2:
                        //微信支付;不提供会员卡购买
                        showLoadingProgress();

                        // Sends the fixed argument "1" and the current orderDescription; the reply
                        // arrives asynchronously in the callback below.
                        HttpUtils.getApiServer().getWXPayOrder(HttpUtils.WX_PAY_URL, "1",orderDescription).enqueue(new Callback<WXPayBean>() {
                            @Override
                            public void onResponse(Response<WXPayBean> response) {
                                // Only a non-null body whose status field equals 200 is treated as
                                // a usable order; any other reply shows the same failure toast as
                                // a network error.
                                if (response != null && response.body()!=null && response.body().status==200){
                                    WXPayBean wxPayBean=response.body();
                                    // The WeChat API object is created and registered under the
                                    // app id before sending, and the same app id is put in the
                                    // request.
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(MyVipActivity.this, Constants.WX_APP_ID);
                                    wxapi.registerApp(Constants.WX_APP_ID);
                                    PayReq payReq = new PayReq();
                                    payReq.appId = Constants.WX_APP_ID;
                                    // Partner id, prepay id, signature, nonce and timestamp are
                                    // copied unchanged from the server's data object, so the
                                    // signature stays valid for these exact values.
                                    payReq.partnerId=wxPayBean.data.partnerid;
                                    payReq.prepayId = wxPayBean.data.prepayid;
                                    payReq.sign = wxPayBean.data.sign;
                                    payReq.nonceStr = wxPayBean.data.noncestr;
                                    payReq.timeStamp = wxPayBean.data.timestamp;
                                    // The package value is a constant string rather than a field
                                    // from the server reply.
                                    payReq.packageValue = "Sign=WXPay";
                                    // sendReq hands the request to WeChat; this callback does not
                                    // receive the payment result.
                                    wxapi.sendReq(payReq);

                                }else {
                                    toastInfo("获取支付信息失败");
                                }
                                MyVipActivity.this.hideLoadingProgress();
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // Reached on transport failure, such as no network, as opposed to
                                // a bad server reply.
                                toastInfo("获取支付信息失败");
                                MyVipActivity.this.hideLoadingProgress();
                            }
                        });
                        break;

                        default:
                            break;
                }

                break;
            // The back button in the title bar closes this screen.
            case R.id.btn_titleBar_back:
                finish();
                break;
        }
    }

    /**
     * Hides all eight badge images so that the caller can show a single selected pair; INVISIBLE
     * keeps each tile's layout space, so tiles do not shift when selection changes.
     */
    private void setSelectDefault() {
        ic_myVip_vip_3.setVisibility(View.INVISIBLE);
        ic_myVip_select_3.setVisibility(View.INVISIBLE);
        ic_myVip_vip_card_3.setVisibility(View.INVISIBLE);
        ic_myVip_select_card_3.setVisibility(View.INVISIBLE);
        ic_myVip_vip_6.setVisibility(View.INVISIBLE);
        ic_myVip_select_6.setVisibility(View.INVISIBLE);
        ic_myVip_vip_card_6.setVisibility(View.INVISIBLE);
        ic_myVip_select_card_6.setVisibility(View.INVISIBLE);
    }
}
