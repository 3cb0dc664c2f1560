/*
 * Hosts the clean button: it starts the button's ripples as soon as the inflated view is bound and
 * resets the button in onDestroyView, so each view lifetime starts and stops the ripples once.
 */
package com.peltedex.clean.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peltedex.clean.R;
import com.peltedex.clean.widget.CWButton;

/**
 * Clean page: the button ripples until it is tapped.
 */
public class CleanFragment extends Fragment {
    public CWButton button;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_clean, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        button = view.findViewById(R.id.clean);
        button.startRipples();
    }

    @Override
    public void onDestroyView() {
        // Runs before the superclass tears the view down.
        button.reset();
        super.onDestroyView();
    }
}
