/*
 * Fragment whose whole view is a TextView built in code: centred, at size 40 (scaled pixels for
 * the single-argument setTextSize) and showing fixed text; no layout is inflated and the container
 * and saved state are not read.
 */
package com.renleto.dragondelivery.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SimpleFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(getActivity());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(40);
        textView.setText("just test");
        return textView;
    }
}
