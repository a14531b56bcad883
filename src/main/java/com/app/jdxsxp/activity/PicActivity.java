/*
 * Shows one picture full screen from the "url" extra. Two buttons pass that same address to
 * PictureActions: one to set it as the wallpaper, one to save it with the app name as the third
 * argument.
 */
package com.app.jdxsxp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.jdxsxp.R;
import com.app.jdxsxp.pictureview.PictureActions;
import com.app.jdxsxp.util.ImageLoader;

/**
 * One picture, full screen, with set-as-wallpaper and save.
 */
public class PicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Kept so both button actions use the address that was loaded into the view.
     */
    private String url;

    /**
     * Entry point for callers; it builds the intent with the "url" extra that onCreate reads.
     */
    public static void StartActivity(Context context, String url) {
        Intent intent = new Intent(context, PicActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_single);
        url = getIntent().getStringExtra("url");
        ImageView imageView = findViewById(R.id.pic_image);
        ImageLoader.LoaderNet(this, url, imageView);
        findViewById(R.id.pic_wallpaper).setOnClickListener(this);
        findViewById(R.id.pic_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic_wallpaper:
                PictureActions.setWallpaper(this, url);
                break;
            case R.id.pic_save:
                PictureActions.save(this, url, getString(R.string.app_name));
                break;
        }
    }
}
