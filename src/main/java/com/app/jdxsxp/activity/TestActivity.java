/*
 * Hosts one search fragment in the contans container, chosen by the trimmed search index from the
 * splash config. The value "360" selects Search360ragment, "huaban" selects SearchSougouFragment
 * and "duitang" selects SearchDuiTangFragment, and each receives the intent's "tag" extra. Any
 * other value leaves the container empty.
 */
package com.app.jdxsxp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.fragment.Search360ragment;
import com.app.jdxsxp.fragment.SearchDuiTangFragment;
import com.app.jdxsxp.fragment.SearchSougouFragment;
import com.app.jdxsxp.model.SplashModle;

public class TestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        String tag = getIntent().getStringExtra("tag");
        if (SplashModle.getSplashModle().getSearchindex().trim().equals("360")) {

            getSupportFragmentManager().beginTransaction().replace(R.id.contans, Search360ragment.newInstance(tag)).commit();
        } else if (SplashModle.getSplashModle().getSearchindex().trim().equals("huaban")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contans, SearchSougouFragment.newInstance(tag)).commit();
        } else if (SplashModle.getSplashModle().getSearchindex().trim().equals("duitang")) {
            getSupportFragmentManager().beginTransaction().replace(R.id.contans, SearchDuiTangFragment.newInstance(tag)).commit();
        }
    }
}
