package com.peltedex.clean.view.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.peltedex.clean.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The start: a grid of the page titles over a pager of the pages; a tap on a title shows its page.
 */
public class MainActivity extends FragmentActivity {
    public ViewPager pager;
    public MainViewPageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The pages are made anew below, so saved fragments are not restored beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // The grid and the pager share this list, so a grid position is also a page index.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.main_titles)));
        // Fragment order must match main_titles: page 0 is the battery page, page 1 the clean
        // page.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new BatteryFragment());
        fragments.add(new CleanFragment());
        adapter = new MainViewPageAdapter(getSupportFragmentManager(), titles, fragments);
        pager = findViewById(R.id.pager);
        pager.setAdapter(adapter);

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Moves the pager to the page whose title was tapped.
                pager.setCurrentItem(position);
            }
        });
    }
}
