/*
 * Shows SecondBizhiZuiXinFragment in the contans container with a back button that finishes the
 * activity. The intent's "position" extra is passed to the fragment's newInstance, and because it
 * is read with getStringExtra, a caller must store it as a String or it arrives as null.
 */
package com.app.jdxsxp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.fragment.SecondBizhiZuiXinFragment;

public class ThreeFenleiDetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threefl);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String position = getIntent().getStringExtra("position");

        getSupportFragmentManager().beginTransaction().replace(R.id.contans, SecondBizhiZuiXinFragment.newInstance(position)).commit();


    }
}
