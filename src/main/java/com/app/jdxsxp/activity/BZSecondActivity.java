/*
 * Opens a screen whose content is a single AndroidZXFragmentNative, built from the "toyxiangid"
 * string passed in the launching intent.
 */
package com.app.jdxsxp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.app.jdxsxp.fragment.AndroidZXFragmentNative;

public class BZSecondActivity extends AppCompatActivity   {

    private String order;
    private String mzid;
    private ViewPager mFlowLayout;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private AndroidZXFragmentNative meizuzuirefragment;
    private AndroidZXFragmentNative meizuzuixinfragment;
    private LinearLayout ll_ad_fullscreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_post_second);
        Intent intent = getIntent();
        mzid =intent.getStringExtra("toyxiangid");
        order =intent.getStringExtra("order");
        // replace clears whatever fragment is in the activity_post_note container, so a recreated
        // activity shows a new instance built from the same id instead of stacking two.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_post_note,AndroidZXFragmentNative.newInstance(mzid)).commit();
    }
}
