/*
 * Hosts a SearchVedioTabFragment, which it puts into the R.id.activity_city container when the
 * activity is created.
 */
package com.app.jdxsxp.tpdqvv.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.tpdqvv.fragment.SearchVedioTabFragment;

public class VedioActivity extends AppCompatActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio);
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_city,new SearchVedioTabFragment()).commit();
    }

}
