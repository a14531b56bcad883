/*
 * Builds a discovery screen with four parts: a search box with a search icon, a flow of fixed
 * tags, a grid of eight categories parsed from embedded JSON, and a horizontal strip of topics
 * fetched page by page over HTTP. A search or tag tap sends its text as the "tag" extra to
 * SearchAllActivity when SplashActivity.istime or isverson is set, and to TestActivity otherwise.
 * The topic strip grows when scrolling stops on its last item: pageIndex rises, MoreData requests
 * that page, and a successful response is appended to moredata before the adapter is notified. The
 * scroll listener, MoreData and its HTTP callbacks all share moredata and pageIndex.
 */
package com.app.jdxsxp.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.Bizhi51.adapter.FindZhuantiAdapter;
import com.app.jdxsxp.Bizhi51.model.BizhiZhuantiModel;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.activity.ZhuanTiActivity;
import com.app.jdxsxp.activity.ZhuanTiDetailActivity;
import com.app.jdxsxp.model.LingshengModle1;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.view.GridView_ScrollView;
import com.app.jdxsxp.view.SpacesItemDecoration;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MnSpFragment2 extends Fragment {
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private EditText mEditText;
    /**
     * Tag texts for the flow layout; onTagClick uses the clicked position as an index into this
     * array to pick the search text.
     */
    private String[] mVals = {
            "猫咪", "微信聊天背景", "2022虎年", "头像图片", "文字图片", "城市夜景", "唯美",
            "早安", "动漫", "情侣头像", "美食", "手机壁纸", "文艺", "汽车", "摄影", "搞笑表情"
            , "暴富"
    };
    /**
     * Number of the last topic page requested; onViewCreated resets it to 0, and MoreData's
     * failure paths set it back by one.
     */
    int pageIndex = 0;
    private ImageView img_search;
    private FindZhuantiAdapter findzhuantiadapter;
    /**
     * The grid adapter, assigned in onViewCreated before Rightdata runs, because Rightdata calls
     * notifyDataSetChanged on it.
     */
    myadapter myadapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_event_test, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void Rightdata(String result) {

        // The argument is ignored: the list is always parsed from the embedded JSON in categoryJson. rlist
        // is cleared first, so a recreated view shows the eight entries once.
        List<LingshengModle1.ResultDTO.AaDTO> aa = GsonUtil.buildGson().fromJson(categoryJson, LingshengModle1.class).getResult().getAa();
        rlist.clear();
        rlist.addAll(aa);
        // Needs myadapter to be set already; onViewCreated assigns it before it calls Rightdata.
        myadapter.notifyDataSetChanged();


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Both the tag adapter and the grid adapter inflate their rows with mInflater, so it must
        // be set before either adapter draws.
        mInflater = LayoutInflater.from(getActivity());
        mFlowLayout = view.findViewById(R.id.id_flowlayout);
        GridView_ScrollView grideview = view.findViewById(R.id.grideview);
        grideview.setAdapter(myadapter = new myadapter());
        // Fills the category grid at once, from the embedded data and not from the network.
        Rightdata(categoryJson);
        // Page 0 is requested before the RecyclerView and findzhuantiadapter exist; this only
        // works because the response arrives asynchronously, after the adapter is set below. A
        // recreated view starts the topics again from page 0.
        moredata.clear();
        pageIndex = 0;
        MoreData(pageIndex);
        RecyclerView recycle = view.findViewById(R.id.recycle);
        view.findViewById(R.id.right_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ZhuanTiActivity.class));
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(layoutManager);
        // The adapter is given moredata, the list that MoreData appends to before it calls
        // notifyDataSetChanged.
        recycle.setAdapter(findzhuantiadapter = new FindZhuantiAdapter(getActivity(), moredata));
        findzhuantiadapter.setOnItemClickLitener(new FindZhuantiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes moredata, and the topic id is sent as a string, so
                // id 37 becomes the extra "37".
                int id = moredata.get(position).getId();
                startActivity(new Intent(getActivity(), ZhuanTiDetailActivity.class).putExtra("id", id + ""));
            }
        });

        recycle.addItemDecoration(new SpacesItemDecoration(10));
        mEditText = view.findViewById(R.id.mEditText);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP makes one Enter press open the search once, not once
                // for key-down and once for key-up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)//修改回车键功能
                {


                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the next screen opens.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    if (SplashActivity.istime || SplashActivity.isverson) {
                        Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                        // Concatenating with "" always gives a String; an empty box sends "".
                        intent.putExtra("tag", "" + mEditText.getText().toString());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TestActivity.class);
                        intent.putExtra("tag", "" + mEditText.getText().toString());
                        startActivity(intent);
                    }

                }
                // Returning false leaves the key unconsumed, so the EditText still runs its own
                // handling of the key.
                return false;
            }
        });
        img_search = view.findViewById(R.id.img_search);
        TextView toolbarTitle = view.findViewById(R.id.tool_bar_title);
        View iv_back = view.findViewById(R.id.iv_back);
        // Hides the back arrow of the toolbar layout that this view includes.
        iv_back.setVisibility(View.GONE);
        toolbarTitle.setText("发现美图");

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SplashActivity.istime || SplashActivity.isverson) {
                    Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                    intent.putExtra("tag", "" + mEditText.getText().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TestActivity.class);
                    intent.putExtra("tag", "" + mEditText.getText().toString());
                    startActivity(intent);

                }


            }
        });

        // Each tag inflates R.layout.tv with mFlowLayout as parent only for layout parameters; the
        // flow layout adds the returned view itself.
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // None of the strings in mVals equals "Android", so no tag starts out selected.
                return s.equals("Android");
            }
        });

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TimeControlUtils.readAssets(getActivity(), "lv.json");

                if (SplashActivity.istime || SplashActivity.isverson) {
                    Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                    intent.putExtra("tag", "" + mVals[position]);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), TestActivity.class);
                    intent.putExtra("tag", "" + mVals[position]);
                    startActivity(intent);

                }

                // Returning true marks the tap as handled.
                return true;
            }
        });
        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Checking only when the scroll becomes idle means one fling ends in at most one
                // page request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition;
                    // GridLayoutManager extends LinearLayoutManager, so it has to be tested first.
                    // With the manager set above, the LinearLayoutManager branch is the one taken.
                    if (layoutManager instanceof GridLayoutManager) {
                        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        //因为StaggeredGridLayoutManager的布局是交错的，得到的就不是一个普通的int型的position了.
                        int[] into = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(into);
                        lastVisibleItemPosition = findMax(into);
                    } else {
                        lastVisibleItemPosition = -1;
                    }
                    // Reaching the last item raises pageIndex before the request. A request that
                    // fails or is skipped puts it back; one that returns nothing does not, so a new
                    // idle at the end asks for the following page.
                    if (lastVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // For example, with 10 topics shown and item 9 as the last one visible, 9
                        // equals 10 - 1, so pageIndex goes from 0 to 1 and page 1 is requested.
                        pageIndex++;
                        MoreData(pageIndex);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }


        });


        // A grid tap only shows the tapped position as a toast, for example "3".
        grideview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Toast.makeText(getActivity(),position+"",Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Returns the largest of the per-span last visible positions, for example {7, 9} gives 9. It
     * reads into[0], so the array needs at least one span.
     */
    private int findMax(int[] into) {
        int max = into[0];
        for (int value : into) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Topics from every page, in the order their responses arrive; only onViewCreated clears it.
     */
    List<BizhiZhuantiModel.BodyBean> moredata = new ArrayList<>();
    /**
     * Base path for the topic pages; MoreData appends the page number and ".do".
     */
    String url = "http://api.bizhi.51app.cn/w/specialList//";

    /**
     * For page 2 the request path is url + "2.do".
     */
    private void MoreData(int page) {
        // When a Wi-Fi proxy is detected the request is skipped, and pageIndex, already increased
        // by the caller, is put back.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            // Undoes the caller's increment, so page 3 sets pageIndex back to 2 and the same page
            // is tried on the next idle at the end.
            pageIndex = page - 1;
            return;
        }
        // A loopj handler created on the main thread delivers its callbacks there, so onSuccess
        // can change moredata and notify the adapter directly.
        AsyncHttpClientUtil.getInstance().get(url + page + ".do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                // A body without "title" counts as holding no topics; pageIndex stays raised.
                if (!result.contains("title")) {
                    return;
                }

                List<BizhiZhuantiModel.BodyBean> data;
                try {
                    data = GsonUtil.buildGson().fromJson(result, BizhiZhuantiModel.class).getBody();
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON, such as an error page with a title, adds nothing.
                    return;
                }
                if (data == null || data.isEmpty()) {
                    return;
                }
                // New topics go to the end of the strip, after those already shown.
                moredata.addAll(data);
                findzhuantiadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Puts pageIndex back so the next idle at the end asks for the same page again.
                pageIndex = page - 1;
            }
        });
    }

    /**
     * Rows of the category grid; Rightdata replaces its contents.
     */
    List<LingshengModle1.ResultDTO.AaDTO> rlist = new ArrayList<>();
    /**
     * Eight category entries, each with title, description, pictureUrl and videoUrl; the grid
     * shows only title and pictureUrl.
     */
    String categoryJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"影视经典\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t01bb7c97550353b991.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"经典老歌\",\"description\":\" \",\"pictureUrl\":\"https://imagev2.xmcdn.com/group65/M0B/D4/1D/wKgMal1tJtfQsR8rAAIS3vJ5iMY965.jpg!strip=1&quality=7&magick=jpg&op_type=5&upload_type=album&name=mobile_large&device_type=ios\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E7%BB%8F%E5%85%B8%E8%80%81%E6%AD%8C.json\"},{\"title\":\"乐器原声\",\"description\":\" \",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t01d5d8e7147d89e4ad.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E4%B9%90%E5%99%A8%E5%8E%9F%E5%A3%B0.json\"},{\"title\":\"欧美经典\",\"description\":\" \",\"pictureUrl\":\"http://5b0988e595225.cdn.sohucs.com/images/20190925/f37e825277894a369ec69df55a11c454.jpeg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%AC%A7%E7%BE%8E%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"趣味搞笑\",\"description\":\" \",\"pictureUrl\":\"https://pic.vjshi.com/2018-08-03/05e6144d09d2d5ee67d5b3e3a29340c6/online/puzzle.jpg?x-oss-process=style/resize_w_720\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json\"},{\"title\":\"日韩劲爆\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t016d6e9b66ba9dd261.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%97%A5%E9%9F%A9%E5%8A%B2%E7%88%86.json\"},{\"title\":\"影视经典\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t01bb7c97550353b991.jpg\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json\"},{\"title\":\"游戏原声\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t016f93d0b3cd689bcb.png\",\"videoUrl\":\"http://ringtones.example/lingshengdaquan/%E6%B8%B8%E6%88%8F%E5%8E%9F%E5%A3%B0.json\"}],\"flag\":1}}";

    /**
     * Grid adapter that draws one row for each entry in rlist.
     */
    @SuppressLint("WrongConstant")
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Item count follows rlist, which Rightdata fills with the eight embedded entries.
            return rlist.size();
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
        public View getView(int position, View view, ViewGroup parent) {

            ViewHolder holder;

            // A row is inflated only when there is no recycled view; a reused row gets its views
            // back from the holder in its tag, which avoids findViewById on each bind.
            if (view == null) {

                view = mInflater.inflate(R.layout.mnspfragment_item, null);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.img = view.findViewById(R.id.img);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Title and picture are set on every bind because a recycled row still shows the
            // values of the entry it held before.
            holder.tv_title.setText(rlist.get(position).getTitle());


            ImageLoader.LoaderRounde(getActivity(), rlist.get(position).getPictureUrl(), holder.img);
            return view;


        }
    }

    /**
     * Holds a row's two child views so a recycled row can be bound without looking them up again.
     */
    class ViewHolder {

        private TextView tv_title;
        private ImageView img;
    }


}
