package com.app.jdxsxp.util;

import android.content.Context;
import android.widget.ImageView;

import com.app.jdxsxp.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads a picture from the network into an ImageView, showing R.mipmap.empty until it arrives.
 */
public class ImageLoader {
    public static void LoaderNet(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).placeholder(R.mipmap.empty).into(imageView);
    }

    /** Same as LoaderNet, cropped to fill the view. */
    public static void LoaderNetn(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.empty).centerCrop().into(imageView);
    }

    /** A tile with rounded corners. */
    public static void LoaderRounde(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.empty)
                .transform(new CenterCrop(), new RoundedCorners(16)).into(imageView);
    }

    /** A round avatar. */
    public static void LoaderCircleNetHead(Context context, String url, ImageView imageView) {
        // CircleCrop cuts a centred circle whose diameter is the shorter side.
        Glide.with(context).load(url).placeholder(R.mipmap.empty).transform(new CircleCrop()).into(imageView);
    }
}
