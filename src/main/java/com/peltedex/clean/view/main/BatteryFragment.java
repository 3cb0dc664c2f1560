/*
 * Shows the battery charge on a gauge view: once the view exists, it reads the last
 * battery-changed broadcast, turns it into a 0 to 100 percentage and starts the gauge animation
 * toward it. The gauge is reset when the view goes away.
 */
package com.peltedex.clean.view.main;

import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltedex.clean.R;
import com.peltedex.clean.widget.BSView;

/**
 * Battery page: the gauge rises to the level of the sticky battery broadcast.
 */
public class BatteryFragment extends Fragment {
    public BSView gauge;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_battery, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gauge = view.findViewById(R.id.gauge);
        // A null receiver registers nothing; the call only returns the sticky battery intent, or
        // null if none has been sent.
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Scales the raw level to a percentage with integer division, e.g. level 60 of scale 100
        // gives 60; no intent gives 0.
        int level = battery == null ? 0
                : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The flag is true from 21% up and false at 20% or below.
        gauge.startAnimation(level, level > 20, new AnimatorListenerAdapter() {
        });
    }

    @Override
    public void onDestroyView() {
        gauge.reset();
        super.onDestroyView();
    }
}
