/*
 * Shows a list of picture URLs one per page and acts on the page in view. startActivity packs a
 * PictureConfig into the Intent; onCreate takes it back with its URL list, and iniUI shows or
 * hides the index and the download button, fills the pager and jumps to the start page. The
 * pager's current item is the shared state: it drives the n/total label and picks the URL for both
 * buttons.
 */
package com.app.jdxsxp.pictureview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.jdxsxp.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Swipe pager over the config's picture URLs, starting at its position, with the "n/total" index
 * and the download and set-as-wallpaper buttons.
 */
public class ImagePagerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_CONFIG = "picture_config";
    private PictureConfig config;
    private ArrayList<String> mList;
    private ViewPager viewPager;
    private TextView tvNumber;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra(EXTRA_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pager);
        // Expects the extra written by startActivity; launched any other way, config is null and
        // the next line throws.
        config = (PictureConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        mList = config.getListData();
        iniUI();
    }

    private void iniUI() {
        tvNumber = findViewById(R.id.picture_number);
        // Only hidden; showNumber still updates its text on every page change.
        tvNumber.setVisibility(config.isShowNumber() ? View.VISIBLE : View.GONE);
        View download = findViewById(R.id.picture_download);
        download.setVisibility(config.isNeedDownload() ? View.VISIBLE : View.GONE);
        download.setOnClickListener(this);
        // The wallpaper button has no config switch and is always shown.
        findViewById(R.id.picture_wallpaper).setOnClickListener(this);

        viewPager = findViewById(R.id.picture_pager);
        viewPager.setAdapter(new PicturePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        // Lists with ads mixed in can hand over a position past the end, so keep it in range.
        int position = Math.max(0, Math.min(config.getPosition(), mList.size() - 1));
        // For example a position of 12 over 10 URLs becomes min(12, 9) = 9 and reads 10/10, and a
        // negative position becomes 0.
        viewPager.setCurrentItem(position);
        // Set directly because onPageSelected need not fire for the start page, for example
        // position 0, which is already current.
        showNumber(position);
    }

    private void showNumber(int position) {
        // Positions are zero-based, so page 0 of 10 reads 1/10.
        tvNumber.setText((position + 1) + "/" + mList.size());
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so both buttons act on the picture in view, not on the start
        // position.
        String url = mList.get(viewPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.picture_download:
                PictureActions.save(this, url, config.getDownloadPath());
                break;
            case R.id.picture_wallpaper:
                PictureActions.setWallpaper(this, url);
                break;
        }
    }

    /**
     * Builds one ImageView per page on demand; the view itself is the page key, which is why
     * isViewFromObject compares identity and destroyItem removes that same view.
     */
    private class PicturePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide loads asynchronously and shows the config's placeholder resource until the
            // picture arrives.
            Glide.with(ImagePagerActivity.this).load(mList.get(position)).placeholder(config.getPlaceHolder()).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
