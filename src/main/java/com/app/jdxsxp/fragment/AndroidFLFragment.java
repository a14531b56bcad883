/*
 * Shows a grid of wallpaper categories and opens a category's wallpapers when a cell is tapped. On
 * the first onCreateView the layout is inflated and cached, iniUI builds the grid and its adapter,
 * and iniDta requests the category list from murl, trying aurl once if that gives nothing usable.
 * Parsed categories are appended to mList, which the adapter counts and binds from and the click
 * handler indexes into, so each load ends with notifyDataSetChanged. Because the cached view is
 * returned on later calls, setup and loading run once per fragment instance.
 */
package com.app.jdxsxp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.BZSecondActivity;
import com.app.jdxsxp.model.AndroidFLModel;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class AndroidFLFragment extends Fragment {

    String murl = "http://config.example/tpdsbizhifenlei.txt";
    String aurl = "http://service.picasso.adesk.com/v1/vertical/category?adult=false&first=1";
    private SplashModle splashModle;
    private myAdapter adapter;
    private View view;
    /**
     * Grid positions are indexes into this list; it is only appended to, so every successful load
     * adds rows after the existing ones.
     */
    List<AndroidFLModel.ResBean.CategoryBean> mList = new ArrayList<>();
    /**
     * Kept for myAdapter.getView, which inflates cells after onCreateView has returned.
     */
    LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view survives while the fragment instance does, so this block runs once and
        // re-attaching the fragment neither rebuilds the grid nor sends another request.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_android_fenlei, container, false);
            splashModle = SplashModle.getSplashModle();
            // Must run before iniDta, because the response handler calls
            // adapter.notifyDataSetChanged and adapter is only created in iniUI.
            iniUI();
            iniDta(murl);
        }
        return view;
    }

    private void iniJson(String json) {
        AndroidFLModel androidFLModel = GsonUtil.buildGson().fromJson(json, AndroidFLModel.class);
        List<AndroidFLModel.ResBean.CategoryBean> category = androidFLModel.getRes().getCategory();
        if (category == null) {
            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
            return;
        }
        mList.addAll(category);
        adapter.notifyDataSetChanged();
    }

    // Loads the category list; on an empty or unusable response falls back to aurl
    private void iniDta(String url) {
        // The fallback is taken once: when aurl itself fails or returns no category list, no
        // further request is made.
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // An empty or unparseable body falls back; a body that parses but lacks res or
                // category also falls back, while a successful list is appended to mList.
                String s = new String(responseBody);
                if (!s.isEmpty()) {
                    AndroidFLModel androidFLModel;
                    try {
                        androidFLModel = GsonUtil.buildGson().fromJson(s, AndroidFLModel.class);
                    } catch (JsonSyntaxException e) {
                        androidFLModel = null;
                    }
                    // A body Gson could not parse is treated like one with no res, so both take
                    // the same fallback below.
                    AndroidFLModel.ResBean res = androidFLModel == null ? null : androidFLModel.getRes();
                    if (res == null) {
                        // Comparing with aurl is what stops the chain: murl failing calls
                        // iniDta(aurl), and when that also fails url equals aurl and nothing more
                        // is requested.
                        if (!aurl.equals(url)) {
                            iniDta(aurl);
                        }
                    } else {
                        List<AndroidFLModel.ResBean.CategoryBean> category = res.getCategory();
                        if (category == null) {
                            if (!aurl.equals(url)) {
                                iniDta(aurl);
                            }
                        } else {
                            mList.addAll(category);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (!aurl.equals(url)) {
                        iniDta(aurl);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request takes the same fallback as an empty body.
                if (!aurl.equals(url)) {
                    iniDta(aurl);
                }
            }
        });
    }

    private void iniUI() {
        TextView mTitle = view.findViewById(R.id.tool_bar_title);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText("高清桌面壁纸");
        // The fragment shows only the title text; the toolbar view itself is hidden.
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        GridView grideview = view.findViewById(R.id.grideview);
        adapter = new myAdapter();
        grideview.setAdapter(adapter);
        grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), BZSecondActivity.class);
                // The tapped position indexes mList directly, which matches the grid because
                // getCount is mList.size() and no other rows are inserted.
                intent.putExtra("toyxiangid", mList.get(position).getId());
                intent.putExtra("order", "new");
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the fragment's mList directly, so appending to it and calling notifyDataSetChanged is
     * enough to show new categories.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel hodel;
            // Cells are recycled; a fresh cell gets a holder stored as its tag, and a recycled one
            // reuses that holder to skip repeated findViewById calls.
            if (convertView == null) {
                hodel = new ViewHodel();
                convertView = inflater.inflate(R.layout.item_fl_pic, null);
                hodel.mImageView = convertView.findViewById(R.id.imageView8);
                hodel.list = convertView.findViewById(R.id.list);
                convertView.setTag(hodel);
            } else {
                hodel = (ViewHodel) convertView.getTag();
            }
            // Name and image are set on every bind, so a recycled cell never keeps the previous
            // category's content.
            hodel.list.setText(mList.get(position).getName());
            ImageLoader.LoaderNetn(getActivity(), mList.get(position).getCover(), hodel.mImageView);
            return convertView;
        }

        class ViewHodel {
            private ImageView mImageView;
            TextView list;
        }
    }
}
