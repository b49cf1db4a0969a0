package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.StudyActivity;
import com.zenbeto.huimiao.bean.ProvinceBean;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class MajorFragment extends Fragment {
	private static final String TAG = "ProvinceFragment";
	private ProvinceBean bean;
	private String result;
	private String reid;
	private List<String> provinceName;
	private ListView lv_school_major;
	private FrameLayout fv_school_major;
	private StudyActivity studyActivity;
	private MyFragmentListeren myFragmentListeren;

	public MajorFragment() {

	}

	/**
	 * reid selects the first-level list; it is kept in the arguments too, for a fragment the system
	 * recreates through the empty constructor, whose listener is then the host activity. The
	 * listener gets the chosen name with code 3 here, and with code 4 from Major3Fragment.
	 */
	public MajorFragment(String reid, MyFragmentListeren myFragmentListeren) {
		this.reid = reid;
		this.myFragmentListeren = myFragmentListeren;
		setArguments(new Bundle());
		getArguments().putString("reid", reid);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_major, null);
		lv_school_major = (ListView) view.findViewById(R.id.lv_school_major);
		fv_school_major = (FrameLayout) view
				.findViewById(R.id.fv_school_major);
		if (reid == null) {
			reid = getArguments().getString("reid");
			myFragmentListeren = (MyFragmentListeren) getActivity();
		}
		// Taken here, while attached: getActivity() returns null in the thread if the user has
		// left the screen before the answer comes.
		final FragmentActivity activity = getActivity();
		// Only the thread start is guarded. Failures inside the request or the parsing are not
		// caught here.
		try {

			// The fetch runs on a background thread. Parsing and the adapter update are posted to
			// the UI thread.
			new Thread() {
				public void run() {
					result = HttpUtils
							.getJsonContent(ConstantsUtils.childURL + "?reid="
									+ reid);
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							provinceName = new ArrayList<String>();
							Gson gson = new Gson();
							bean = gson.fromJson(result, ProvinceBean.class);
							// Adapter positions equal bean.school indices, so the click position
							// indexes bean.school directly. A failed request leaves it empty.
							if (bean != null && bean.school != null) {
								for (int i = 0; i < bean.school.size(); i++) {
									provinceName.add(i, bean.school.get(i).name);
								}
							}
							lv_school_major.setAdapter(new ArrayAdapter(
									activity, R.layout.simple_list_item_1,
									provinceName));

							lv_school_major
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											// Picking an item swaps in the next level in place of
											// this list's container. It passes the item's schoolId
											// as the next reid, along with the same listener.
											Major3Fragment major3Fragment = new Major3Fragment(
													bean.school.get(position).schoolId,
													myFragmentListeren);
											getActivity()
													.getSupportFragmentManager()
													.beginTransaction()
													.replace(
															R.id.fv_school_major,
															major3Fragment)
													.commit();
											// The name is reported after the transaction is
											// committed. The commit itself runs asynchronously, so
											// the new fragment may not be shown yet when sendData
											// is called.
											myFragmentListeren
													.sendData(
															bean.school.get(
																	position).name,
															3);
										}
									});

						}
					});
				}
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
}
