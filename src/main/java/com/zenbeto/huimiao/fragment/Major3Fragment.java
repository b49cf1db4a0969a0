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
import com.zenbeto.huimiao.bean.ProvinceBean;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Major3Fragment extends Fragment {
	private static final String TAG = "ProvinceFragment";
	private ProvinceBean bean;
	private String result;
	private String reid;
	private List<String> provinceName;
	private ListView lv_school_major3;
	private FrameLayout fv_school_major3;

	private MyFragmentListeren myFragmentListeren;

	public Major3Fragment() {

	}

	/**
	 * reid picks which child list the request fetches; it is kept in the arguments too, for a
	 * fragment the system recreates through the empty constructor, whose listener is then the host
	 * activity. The listener receives the chosen name with code 4.
	 */
	public Major3Fragment(String reid, MyFragmentListeren myFragmentListeren) {
		this.reid = reid;
		this.myFragmentListeren = myFragmentListeren;
		setArguments(new Bundle());
		getArguments().putString("reid", reid);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_major3, null);
		lv_school_major3 = (ListView) view.findViewById(R.id.lv_school_major3);
		fv_school_major3 = (FrameLayout) view.findViewById(R.id.fv_school_major3);
		if (reid == null) {
			reid = getArguments().getString("reid");
			myFragmentListeren = (MyFragmentListeren) getActivity();
		}
		final FragmentActivity activity = getActivity();
		// This catch covers only starting the thread. Exceptions thrown inside run() or the UI
		// runnable are not caught here.
		try {
			// The network call runs off the main thread. The parsed result is applied on the UI
			// thread, because ListView may only be touched there.
			new Thread() {
				public void run() {
					result = HttpUtils
							.getJsonContent(ConstantsUtils.childURL + "?reid="
									+ reid);
					// The activity is the one taken when the view was made: getActivity() returns
					// null if the fragment is detached before the response arrives.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							provinceName = new ArrayList<String>();
							Gson gson = new Gson();
							bean = gson.fromJson(result, ProvinceBean.class);
							// Names are copied in server order, so list positions match
							// bean.school indices. The click handler relies on this. A failed
							// request leaves the list empty.
							if (bean != null && bean.school != null) {
								for (int i = 0; i < bean.school.size(); i++) {
									provinceName.add(i, bean.school.get(i).name);
								}
							}
							lv_school_major3.setAdapter(new ArrayAdapter(
									activity, R.layout.simple_list_item_1,
									provinceName));

							lv_school_major3
									.setOnItemClickListener(new AdapterView.OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											myFragmentListeren
													.sendData(
															bean.school.get(
																	position).name,
															4);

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
