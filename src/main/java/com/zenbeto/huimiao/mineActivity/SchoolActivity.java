/*
 * Lets the user pick a region, school, department and major in steps. A worker fetches province
 * JSON into bean, and the UI thread lists the names. Tapping one shows a ProvinceFragment for that
 * entry's schoolId and records the region. Later picks arrive through sendData with index 2 to 4,
 * and index 4 saves the school locally, posts all four values with the user id on a worker thread,
 * and closes the screen.
 */
package com.zenbeto.huimiao.mineActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.ProvinceBean;
import com.zenbeto.huimiao.fragment.MyFragmentListeren;
import com.zenbeto.huimiao.fragment.ProvinceFragment;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public  class SchoolActivity extends FragmentActivity implements MyFragmentListeren{
	private static final String TAG = "SchoolActivity";
	private ListView lv_school_province,lv_school_school,lv_school_universal,lv_school_profession;
	private List<String> provinceName;
	private ProvinceBean bean;
	private FrameLayout fl_school_province,fl_school_school,fv_school_universal;
	private LinearLayout iv_back_tomain;
	private String userId;
	public static int reid=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school);
		lv_school_province = (ListView) findViewById(R.id.lv_school_province);
		
		fl_school_province = (FrameLayout) findViewById(R.id.fl_school_province);
		
		iv_back_tomain= (LinearLayout) findViewById(R.id.iv_back_tomain);
		// The stored id is turned into its decimal string for the upload map.
		userId = DataStoreUtil.getLong(SchoolActivity.this, DataStoreUtil.userid)+"";
		
		provinceName =new ArrayList<String>();
		final Gson gson =new Gson();
		iv_back_tomain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SchoolActivity.this.finish();
			}
		});
		// The province list is fetched on a worker thread and shown on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// bean is a field shared with the item click listener: this worker writes it and
				// the UI thread reads it.
				String province = HttpUtils.getJsonContent(CanstantUtils.provinceURL);
				bean = gson.fromJson(province, ProvinceBean.class);	
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// With no answer or no school list in it, the province list stays empty.
						if( bean != null && bean.school!=null){
							for (int i = 0; i < bean.school.size(); i++) {
								// Names are added in list order, so row i matches
								// bean.school.get(i), which the click listener uses.
								provinceName.add(i, bean.school.get(i).name);
							}
						}
						lv_school_province.setAdapter(new ArrayAdapter(SchoolActivity.this, 
								android.R.layout.simple_list_item_1, provinceName));
					}
				});
			}
		}).start();
		
		lv_school_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The fragment gets this activity as its listener. replace swaps out any earlier
				// fragment, so a new province pick restarts the later steps.
				ProvinceFragment provinceFragment = new ProvinceFragment(bean.school.get(position).schoolId,SchoolActivity.this);
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_school_province, provinceFragment).commit();
				 
				szregion = bean.school.get(position).name ;
			}
		});
	}
	
	
	/**
	 * These fields are filled in step order, and each keeps its value until a later pick
	 * overwrites it.
	 */
	public String szregion = "" ;
	public String school = "";
	public String szdepartment = "";
	public String szmajor = "";
	@Override
	public void sendData(String data, int index) {
		
		// Index 2 sets the school, 3 the department, and 4 the major before uploading. Any other
		// index is ignored.
		switch (index) {
		case 2:
			school = data ;
			break;
		case 3:
			szdepartment = data ;
			break ;
		case 4:
			szmajor = data ;
			new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								 Map <String,String > map =new HashMap<String,String>() ;
								 map.put("uid", userId);
								 map.put("szregion",szregion);
								 map.put("szschool", school);
								 map.put("szdepartment", szdepartment);
								 map.put("szmajor", szmajor);
								 // The school is stored locally before the post, so it is kept
								 // even when the request throws.
								 DataStoreUtil.put(SchoolActivity.this, DataStoreUtil.school, school);
								 String log = HttpUtils.sendPostRequest(CanstantUtils.UPLOAD_SCHOOL, map, "utf-8");
								 Log.i("tag", "========="+log);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
			}).start();
			
			// finish runs at once, without waiting for the upload thread, which carries on by
			// itself.
			finish();
			break;

		default:
			break;
		}
	}
	
}
