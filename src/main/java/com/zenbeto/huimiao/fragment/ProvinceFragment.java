/*
 * Fetches the schools for the region id reid from a web service on a background thread, parses the
 * JSON with Gson and lists the school names. Picking a row swaps a MajorFragment for that school
 * into the frame inside this fragment's layout, and passes the school name on to the listener.
 */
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.ProvinceBean;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The non-default constructor is used to pass reid and the listener; reid is kept in the arguments
 * too. If the system recreates this fragment through the empty constructor, reid comes back from
 * the arguments and the listener is the host activity, which every caller passes.
 */
@SuppressLint("ValidFragment")
public class ProvinceFragment extends Fragment {

    private static final String TAG = "ProvinceFragment";
    /**
     * Written on the background thread and read only inside the posted Runnable, which is queued
     * after the write.
     */
    private String result;
    private ListView lv_school_province;
    private ProvinceBean bean;
    private List<String> provinceName;
    /**
     * The region id that is sent as the reid query parameter.
     */
    private String reid;
    private FrameLayout fl_school_province;
    private MyFragmentListeren myFragmentListeren;
    public ProvinceFragment() {
    }

    public ProvinceFragment(String reid, MyFragmentListeren myFragmentListeren) {
        this.reid = reid;

        this.myFragmentListeren = myFragmentListeren;
        // Arguments can be set here because the fragment is not yet attached.
        setArguments(new Bundle());
        getArguments().putString("reid", reid);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_province, null);
        lv_school_province = (ListView) view.findViewById(R.id.lv_school_universal);
        fl_school_province = (FrameLayout) view.findViewById(R.id.fv_school_universal);
        // reid is null after the system has rebuilt the fragment through the empty constructor, so
        // both values are restored here.
        if (reid == null) {
            reid = getArguments().getString("reid");
            myFragmentListeren = (MyFragmentListeren) getActivity();
        }
        final FragmentActivity activity = getActivity();

        try {
            // The request runs off the main thread because Android does not allow network calls on
            // it; this try only covers creating and starting the thread, not what run() throws.
            new Thread() {
                @Override
                public void run() {
                    // For reid "12" the request goes to childURL + "?reid=12".
                    result = HttpUtils.getJsonContent(ConstantsUtils.childURL + "?reid=" + reid);
                    // The activity is the one taken when the view was made: getActivity() returns
                    // null if the fragment has been detached before the request finishes.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            provinceName = new ArrayList<>();
                            Gson gson = new Gson();
                            // Gson returns null for empty input (a failed request); the list then
                            // stays empty.
                            bean = gson.fromJson(result, ProvinceBean.class);

                            if (bean != null && bean.school != null) {
                                for (int i = 0; i < bean.school.size(); i++) {
                                    // Inserting at index i is the same as appending, since i
                                    // always equals the list's current size.
                                    provinceName.add(i, bean.school.get(i).name);
                                }
                            }


                            // The single-resource ArrayAdapter constructor needs a layout whose
                            // root is a TextView.
                            lv_school_province.setAdapter(new ArrayAdapter(activity, R.layout.simple_list_item_1, provinceName));
                            lv_school_province.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The row position indexes bean.school directly because
                                    // provinceName was built in the same order.
                                    MajorFragment majorFragment = new MajorFragment(bean.school.get(position).schoolId,myFragmentListeren);
                                    // Replaces the contents of the frame inside this fragment's
                                    // own layout; getActivity() is taken at click time.
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fv_school_universal,majorFragment).commit();
                                    // Passes the chosen school name with index 2 to the listener.
                                    myFragmentListeren.sendData(bean.school.get(position).name, 2);

                                }
                            });
                            // An empty list, from an empty result or a failed request, shows a
                            // short toast.
                            if (provinceName.size() == 0)
                                Toast.makeText(activity, "00", Toast.LENGTH_SHORT).show();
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
