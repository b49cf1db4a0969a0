/*
 * Builds the discovery tab, titled 发现 with its back control hidden. Tapping either of its two
 * images opens the same web address through an ACTION_VIEW intent. onCreateView inflates the
 * layout, wires both images to onClick and creates the single Intent that every later click
 * reuses.
 */
package com.zenbeto.huimiao.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;

public class FindFragment extends Fragment implements View.OnClickListener {
    private ImageView xiaoli;
    private ImageView laoheshang;
    private TextView title;
    private Intent intent;
    private LinearLayout iv_back_tomain;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View view = View.inflate(getActivity(), R.layout.fragment_tab3, null);
        title = (TextView) view.findViewById(R.id.tv_title);
        iv_back_tomain = (LinearLayout) view.findViewById(R.id.iv_back_tomain);
        iv_back_tomain.setVisibility(View.GONE);
        title.setText("发现");
        xiaoli = (ImageView) view.findViewById(R.id.find_li);
        laoheshang = (ImageView) view.findViewById(R.id.find_heshang);
        // One Intent serves every click. setAction and setData replace their earlier values, and
        // categories are held as a set, so a repeated click leaves the Intent unchanged.
        intent = new Intent();

        xiaoli.setOnClickListener(this);
        laoheshang.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Both cases set the same action, browsable category and address, so it makes no
        // difference which image is tapped.
        switch (view.getId()) {
            case R.id.find_li:
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://web.app.example/"));
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // the address.
                startActivity(intent);
                break;
            case R.id.find_heshang:
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("http://web.app.example/"));
                startActivity(intent);
                break;

        }
    }
}
