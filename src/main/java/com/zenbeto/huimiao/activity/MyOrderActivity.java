/*
 * Shows the order screen as three tabs (all orders, unpaid and paid), marking the active tab by
 * the selected state of its title and underline view. initView selects the all-orders tab first.
 * Each tab click clears every tab through setAllBtnDefault before selecting its own pair, so
 * exactly one tab is marked at a time. The title bar back button closes the screen.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
	
	private FrameLayout btn_myOrder_allOrder, btn_myOrder_notPay, btn_myOrder_hasPay;
	private TextView txt_myOrder_title_allOrder, txt_myOrder_title_hasPay, txt_myOrder_title_notPay;
	private View txt_myOrder_line_allOrder, txt_myOrder_line_hasPay, txt_myOrder_line_notPay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		((TextView) findViewById(R.id.tv_title)).setText("我的订单");
		
		initView();
		bindListener();
	}

	/**
	 * Must run before bindListener, since the click handlers use the views found here.
	 */
	private void  initView() {
		btn_myOrder_allOrder = (FrameLayout) findViewById(R.id.btn_myOrder_allOrder);
		btn_myOrder_notPay = (FrameLayout) findViewById(R.id.btn_myOrder_notPay);
		btn_myOrder_hasPay = (FrameLayout) findViewById(R.id.btn_myOrder_hasPay);

		txt_myOrder_title_allOrder = (TextView) findViewById(R.id.txt_myOrder_title_allOrder);
		txt_myOrder_title_hasPay = (TextView) findViewById(R.id.txt_myOrder_title_hasPay);
		txt_myOrder_title_notPay = (TextView) findViewById(R.id.txt_myOrder_title_notPay);
		
		txt_myOrder_line_allOrder = findViewById(R.id.txt_myOrder_line_allOrder);
		txt_myOrder_line_hasPay = findViewById(R.id.txt_myOrder_line_hasPay);
		txt_myOrder_line_notPay = findViewById(R.id.txt_myOrder_line_notPay);
		
		txt_myOrder_title_allOrder.setSelected(true);
		txt_myOrder_line_allOrder.setSelected(true);
	}

	private void bindListener() {
		findViewById(R.id.btn_titleBar_back).setOnClickListener(this);
		
		btn_myOrder_allOrder.setOnClickListener(this);
		btn_myOrder_notPay.setOnClickListener(this);
		btn_myOrder_hasPay.setOnClickListener(this);
	}

	/**
	 * Tab clicks change only selection state; nothing else on the screen is updated here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myOrder_allOrder:
			setAllBtnDefault();
			txt_myOrder_title_allOrder.setSelected(true);
			txt_myOrder_line_allOrder.setSelected(true);
			break;
		case R.id.btn_myOrder_notPay:
			setAllBtnDefault();
			txt_myOrder_title_notPay.setSelected(true);
			txt_myOrder_line_notPay.setSelected(true);
			break;
		case R.id.btn_myOrder_hasPay:
			setAllBtnDefault();
			txt_myOrder_title_hasPay.setSelected(true);
			txt_myOrder_line_hasPay.setSelected(true);
			break;

		case R.id.btn_titleBar_back://退出
			finish();
			break;
		default:break;
		}
	}

	/**
	 * Resets all six views so the caller can select a single tab without tracking which one was
	 * active.
	 */
	private void setAllBtnDefault() {
		txt_myOrder_title_allOrder.setSelected(false);
		txt_myOrder_title_hasPay.setSelected(false);
		txt_myOrder_title_notPay.setSelected(false);
		
		txt_myOrder_line_allOrder.setSelected(false);
		txt_myOrder_line_hasPay.setSelected(false);
		txt_myOrder_line_notPay.setSelected(false);
	}
}
