/*
 * Hosts six top-level fragments behind a row of tab labels. Each fragment is created the first
 * time its tab is chosen; after that it is only hidden and shown, so it keeps its state. The index
 * is shared by tabIds, fragments and newTab, so a tab's place in tabIds decides which fragment
 * class it gets. select keeps the visible index in current and recolours every label in the same
 * pass.
 */
package com.app.jdxsxp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.jdxsxp.fragment.AndroidFLFragment;
import com.app.jdxsxp.fragment.ListFragment;
import com.app.jdxsxp.fragment.MnSpFragment;
import com.app.jdxsxp.fragment.MnTabFragment;
import com.app.jdxsxp.fragment.PersonFragment;
import com.app.jdxsxp.fragment.VideoFragment;

/**
 * The home: a bottom bar over the top-level screens 发现, 壁纸, 高清, 分类, 视频 and 我的.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Order matters: index i here maps to slot i in fragments and to case i in newTab.
     */
    private final int[] tabIds = {R.id.tab_find, R.id.tab_bizhi, R.id.tab_hd, R.id.tab_fenlei, R.id.tab_video,
            R.id.tab_person};
    private final Fragment[] fragments = new Fragment[tabIds.length];
    /**
     * -1 means nothing is shown yet, so the first select has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        select(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == v.getId()) {
                select(i);
            }
        }
    }

    private void select(int index) {
        // Tapping the tab that is already visible does nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            ft.hide(fragments[current]);
        }
        // Each fragment is created and added once; later choices show the kept instance.
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            ft.add(R.id.main_container, fragments[index]);
        } else {
            ft.show(fragments[index]);
        }
        ft.commit();
        // The chosen tab's label gets the first colour and every other label the second. Each tab
        // view must be a TextView or the cast fails.
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setTextColor(i == index ? 0xffe91e63 : 0xff333333);
        }
        current = index;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new MnSpFragment();
            case 1:
                return new MnTabFragment();
            case 2:
                return new AndroidFLFragment();
            case 3:
                return new ListFragment();
            case 4:
                return new VideoFragment();
            // Any index above 4 falls through to PersonFragment.
            default:
                return new PersonFragment();
        }
    }
}
