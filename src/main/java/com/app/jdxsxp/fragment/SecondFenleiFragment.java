/*
 * A fragment that shows the sub-categories of one category in a grid, and falls back to a plain
 * list when the category has none. newInstance stores the category id in the arguments. The first
 * onCreateView inflates the layout, wires the grid and title bar, and starts one request; later
 * calls return the cached view without fetching again. A successful response appends its
 * sub-categories to moredata, which backs the grid adapter. Tapping a cell opens the detail
 * activity for that sub-category's id.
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

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.ThreeFenleiDetailActivity;
import com.app.jdxsxp.model.SecondBizhiZuiXinModel;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.TimeControlUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class SecondFenleiFragment extends Fragment implements View.OnClickListener {

    private TextView tv_erro;
    /**
     * Page index appended to the request URL; only the value 0 is ever sent.
     */
    int pager = 0;
    private View view;
    private GridView rightview;
    private myadapter myadapter;
    private View ad_layout;
    LayoutInflater inflater;
    String url = "http://api.picture-service.example/w/showCatSub//";
    /**
     * Backing list for the grid adapter and the click handler. Responses are appended to it and it
     * is never cleared.
     */
    List<SecondBizhiZuiXinModel.BodyBean.CatsBean> moredata = new ArrayList<>();
    private TextView tool_bar_title, tvshare;
    private String position;

    /**
     * The id goes into the arguments Bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static final SecondFenleiFragment newInstance(String position) {
        SecondFenleiFragment fragment = new SecondFenleiFragment();
        Bundle bundle = new Bundle();
        bundle.putString("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is cached so that a second onCreateView, for example after the pager destroys
        // and rebuilds it, reuses the filled grid and sends no duplicate request.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_secondfenlei, container, false);
            position = getArguments().getString("position");
            // iniUI must run before MoreData because the response callback uses rightview, tv_erro
            // and myadapter.
            iniUI();
            iniTitleUI();
            MoreData(position, pager);
        }
        return view;

    }

    private void MoreData(String pos, int pager) {
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        // For example, pos "12" with pager 0 requests url + "12/0/0.do".
        AsyncHttpClientUtil.getInstance().get(url + pos + "/0/" + pager + ".do", new AsyncHttpResponseHandler() {
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The response can arrive after the fragment has detached; getActivity is then
                // null, so the callback stops before touching any views.
                if (getActivity() == null) {
                    return;
                }
                String json = new String(bytes);
                SecondBizhiZuiXinModel moremodel;
                // A body that is not valid JSON for the model ends the callback silently, leaving
                // the grid empty.
                try {
                    moremodel = GsonUtil.buildGson().fromJson(json, SecondBizhiZuiXinModel.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                if (moremodel == null || moremodel.getBody() == null) {
                    return;
                }
                List<SecondBizhiZuiXinModel.BodyBean.CatsBean> cats=moremodel.getBody().getCats();
                if(cats==null||cats.isEmpty()){

                    // 没有子分类时改为显示列表
                    tv_erro.setVisibility(View.GONE);
                    rightview.setVisibility(View.GONE);
                    // The response may arrive after the fragment's state has been saved (the screen
                    // is stopped); the list is then shown when the screen comes back.
                    getChildFragmentManager().beginTransaction().replace(R.id.contans, new ListFragment()).commitAllowingStateLoss();
                    return;
                }
                // The new cells are appended after any earlier ones, and the grid redraws through
                // notifyDataSetChanged.
                moredata.addAll(cats);
                myadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void iniTitleUI() {
        tool_bar_title = view.findViewById(R.id.tool_bar_title);
        View toolbar = view.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.GONE);
        tvshare = view.findViewById(R.id.tv_share1);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText("图片大师");
    }

    private void iniUI() {
        // 右边
        rightview = view.findViewById(R.id.right_ListView);
        tv_erro = view.findViewById(R.id.tv_erro);
        myadapter = new myadapter();
        rightview.setAdapter(myadapter);
        rightview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view1, int i, long l) {
                // The grid position i indexes moredata directly; the numeric id is turned into a
                // String by concatenating it with "".
                startActivity(new Intent(getActivity(), ThreeFenleiDetailActivity.class).putExtra("position", moredata.get(i).getId() + ""));
            }
        });
    }


    /**
     * getItem and getItemId return placeholders; rows and clicks read moredata by position
     * instead.
     */
    private class myadapter extends BaseAdapter {

        public int getCount() {
            return moredata.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A view holder is created only when a row is inflated; recycled rows reuse the
            // references stored in the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.star_item1, null);
                holder = new ViewHolder();
                holder.titleText = convertView.findViewById(R.id.text);
                holder.imageview = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.titleText.setText(moredata.get(position).getTitle());
            // The "@360,413.jpg" suffix is added to each item's url before the image is loaded
            // into the row.
            ImageLoader.LoaderNet(getActivity(), moredata.get(position).getUrl() + "@360,413.jpg", holder.imageview);
            return convertView;
        }

    }

    class ViewHolder {
        private TextView titleText;
        private ImageView imageview;

    }

    @Override
    public void onClick(View view) {
        // Only the title-bar share button is registered with this listener.
        switch (view.getId()) {
            case R.id.tv_share1:
                ShareCompat.IntentBuilder.from(getActivity())
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
                        .startChooser();
                break;
        }

    }

    /**
     * Builds the share text as type + name followed by a fixed download note, then opens the
     * system chooser.
     */
    private void share(String type, String name, String urlname) {
        String title = type + name;
        String nameurl = "分享内容来自《图片大全》" + "APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.jdxsxp";
        String sTitle = title + nameurl;
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(sTitle)
                .startChooser();
    }

    @Override
    public void onResume() {
        // Paired with the call in onPause so the analytics agent can time the visible period of
        // the page.
        MobclickAgent.onResume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
