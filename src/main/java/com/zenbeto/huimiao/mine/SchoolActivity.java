/*
 * Lets the user pick a province, then a school, department and major. It fetches the province list
 * and shows the names. Tapping one puts a ProvinceFragment for that province's id into the
 * container and records the province name. The fragment reports each later choice through
 * sendData, using index 2, 3 or 4. Index 4 saves the school locally, posts all five fields from a
 * background thread and finishes the activity.
 */
package com.zenbeto.huimiao.mine;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.ProvinceBean;
import com.zenbeto.huimiao.fragment.MyFragmentListeren;
import com.zenbeto.huimiao.fragment.ProvinceFragment;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择省份界面
 */
public class SchoolActivity extends BaseActivity implements MyFragmentListeren {
	private ListView lv_school_province;

	private String userId;
	public String szregion = "";//省份
	public String school = "";//学校
	public String szdepartment = "";//部门
	public String szmajor = "";//专业
	private List<String> provinceName;


	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// 夜间模式的动态切换
		int mTheme = DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.CHANGETHEME);
		if (mTheme == R.style.AppTheme) {
			setTheme(R.style.AppTheme);
		} else if (mTheme == R.style.NightTheme) {
			setTheme(R.style.NightTheme);
		} else {
			setTheme(R.style.AppTheme);
		}

		setContentView(R.layout.activity_school);
		lv_school_province = (ListView) findViewById(R.id.lv_school_province);


		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText("选择学校");

		// The stored user id as a string, used as the "uid" field of the upload.
		userId = "" + DataStoreUtil.getLong(this,
				DataStoreUtil.userid);

		provinceName = new ArrayList<>();

		initData();
		bindListener();

	}

	private void initData() {
		HttpUtils.getApiServer().getProvinceList().enqueue(new Callback<ProvinceBean>() {
			@Override
			public void onResponse(Response<ProvinceBean> response) {
				final ProvinceBean provinceBean = response.body();
				// A null body or a null school list leaves the list empty, with no message.
				if (provinceBean == null || provinceBean.school == null) {
					return ;
				}
				for (ProvinceBean.SchoolEntity schoolEntity : provinceBean.school) {
					provinceName.add(schoolEntity.name);
				}
				// provinceName is filled in the same order as provinceBean.school, so a list
				// position indexes both.
				lv_school_province.setAdapter(new ArrayAdapter<String>(SchoolActivity.this, R.layout.simple_list_item_1, provinceName));
				lv_school_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ProvinceFragment fragment = new ProvinceFragment(provinceBean.school.get(position).schoolId, SchoolActivity.this);
						// replace keeps only one province fragment in the container at a time.
						getSupportFragmentManager().beginTransaction().replace(R.id.fl_school_province, fragment).commit();
						szregion = provinceBean.school.get(position).name;
					}

				});
			}

			@Override
			public void onFailure(Throwable t) {

			}
		});

	}


	private void bindListener() {
		findViewById(R.id.btn_titleBar_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void sendData(String data, int index) {
		// Only indices 2 to 4 are handled. Any field not yet reported is still "", and that is
		// what gets posted.
		switch (index) {
			case 2:
				// 学校
				school = data;
				break;
			case 3:
				//部门
				szdepartment = data;
				break;
			case 4:
				// 专业
				szmajor = data;
				// The POST runs off the main thread. The activity finishes right after the thread
				// starts without waiting for it, the response is only logged, and exceptions are
				// only printed.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Map<String,String> map = new HashMap<>();
							map.put("uid", userId);
							map.put("szregion",szregion);
							map.put("szschool",school);
							map.put("szdepartment",szdepartment);
							map.put("szmajor",szmajor);
							// The school is saved locally before the request is sent, whatever the
							// request's outcome.
							DataStoreUtil.put(
									SchoolActivity.this, DataStoreUtil.school, school);
							String result = com.zenbeto.huimiao.utils.HttpUtils.sendPostRequest(ConstantsUtils.UPLOAD_SCHOOL, map, "utf-8");
							Log.i("tag","=========" + result);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}}).start();
				finish();
				break;
		}
	}
}
