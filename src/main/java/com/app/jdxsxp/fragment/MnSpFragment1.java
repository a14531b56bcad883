/*
 * Builds a discovery screen with a search box, a row of tag chips, a grid of categories parsed
 * from embedded JSON, and a horizontal list of topic blocks loaded page by page over HTTP.
 * onViewCreated wires it all together: Rightdata fills rlist for the grid adapter, and MoreData
 * appends pages to mblocks, which findzhuantiadapter displays. A scroll listener calls MoreData
 * again when the last block is visible. The offset p is shared between that listener and
 * MoreData's early-exit and failure paths. Typing Enter, tapping the search icon or tapping a tag
 * opens one of two activities, chosen by two static flags on SplashActivity, and passes the text
 * as the "tag" extra.
 */
package com.app.jdxsxp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.Bizhi51.adapter.FindZhuantiAdapter1;
import com.app.jdxsxp.R;
import com.app.jdxsxp.tpdqvv.activity.MeizuZhuanTiDetailActivity;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.activity.ZhuanTiActivity;
import com.app.jdxsxp.model.LingshengModle1;
import com.app.jdxsxp.model.MeizuZhuanTiModle;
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

/**
 * Keeps two lists as fields, rlist and mblocks, so its adapters and network callbacks can read and
 * update them after onViewCreated returns.
 */
public class MnSpFragment1 extends Fragment {
    private EditText mEditText;
    private ImageView img_search;
    private GridView_ScrollView grideview;
    private LayoutInflater mInflater;
    /**
     * Backing list for the category grid; Rightdata clears and refills it, and myadapter reads it
     * by position.
     */
    List<LingshengModle1.ResultDTO.AaDTO> rlist=new ArrayList<>();
    private myadapter myadapter;
    private TagFlowLayout mFlowLayout;
    /**
     * Tag texts shown in the flow layout; a tapped tag's position indexes straight into this
     * array, so the order of the entries is the order on screen.
     */
    private String[] mVals = new String[]
            {"猫咪", "微信聊天背景", "2022虎年",
                    "头像图片", "文字图片", "城市夜景", "唯美",
                    "早安", "动漫", "情侣头像", "美食",
                    "手机壁纸", "文艺", "汽车", "摄影", "搞笑表情", "暴富"};
    /**
     * Created inside onViewCreated after the first MoreData call; the success callback calls
     * notifyDataSetChanged on it, so it must exist before any response arrives.
     */
    private FindZhuantiAdapter1 findzhuantiadapter;
    /**
     * Start offset for the topic request, appended as the value of "start" in topicUrl. The first request
     * uses 50, and each scroll to the end adds 30, so the requests go 50, 80, 110 and so on.
     */
    int p=50;
/**
 * Embedded category data in the result.aa shape that LingshengModle1 parses; each entry becomes
 * one grid cell, in this order, with its title and pictureUrl.
 */
String categoryJson="{\n" +
        "  \"status\": 1,\n" +
        "  \"msg\": \"ok\",\n" +
        "  \"result\": {\n" +
        "    \"aa\": [\n" +
        "      {\n" +
        "        \"title\": \"影视经典\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://p1.ssl.qhimgs1.com/sdr/400__/t01bb7c97550353b991.jpg\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"经典老歌\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://imagev2.xmcdn.com/group65/M0B/D4/1D/wKgMal1tJtfQsR8rAAIS3vJ5iMY965.jpg!strip=1&quality=7&magick=jpg&op_type=5&upload_type=album&name=mobile_large&device_type=ios\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E7%BB%8F%E5%85%B8%E8%80%81%E6%AD%8C.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"乐器原声\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://p3.ssl.qhimgs1.com/sdr/400__/t01d5d8e7147d89e4ad.jpg\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E4%B9%90%E5%99%A8%E5%8E%9F%E5%A3%B0.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"欧美经典\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"http://5b0988e595225.cdn.sohucs.com/images/20190925/f37e825277894a369ec69df55a11c454.jpeg\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E6%AC%A7%E7%BE%8E%E7%BB%8F%E5%85%B8.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"趣味搞笑\",\n" +
        "        \n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://pic.vjshi.com/2018-08-03/05e6144d09d2d5ee67d5b3e3a29340c6/online/puzzle.jpg?x-oss-process=style/resize_w_720\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"日韩劲爆\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://p1.ssl.qhimgs1.com/sdr/400__/t016d6e9b66ba9dd261.jpg\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E6%97%A5%E9%9F%A9%E5%8A%B2%E7%88%86.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"影视经典\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://p1.ssl.qhimgs1.com/sdr/400__/t01bb7c97550353b991.jpg\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E5%BD%B1%E8%A7%86%E7%BB%8F%E5%85%B8.json\"\n" +
        "      },\n" +
        "      {\n" +
        "        \"title\": \"游戏原声\",\n" +
        "        \"description\": \" \",\n" +
        "        \"pictureUrl\": \"https://p1.ssl.qhimgs1.com/sdr/400__/t016f93d0b3cd689bcb.png\",\n" +
        "        \"videoUrl\": \"http://media.example/lingshengdaquan/%E6%B8%B8%E6%88%8F%E5%8E%9F%E5%A3%B0.json\"\n" +
        "      }\n" +
        "    ],\n" +
        "    \"flag\": 1\n" +
        "  }\n" +
        "}";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_event_test,container,false);
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Caches the two child views of a grid row so findViewById runs only when the row is first
     * inflated, not on every rebind.
     */
    class ViewHolder{
        private TextView tv_title;
        private ImageView img;
    }
    /**
     * Grid adapter over rlist; rows are bound by position straight from that list, so getItem and
     * getItemId are not used to reach the data.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows rlist directly, so any change to rlist must be followed by
            // notifyDataSetChanged for the grid to match.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // A null convertView means no recycled row is available: a new one is inflated and its
            // holder is stored as the tag; otherwise the stored holder is reused.
            if (convertView==null){
                convertView=mInflater.inflate(R.layout.lingsheng_item1,null);
                holder=new ViewHolder();
                holder.tv_title=convertView.findViewById(R.id.tv_title);
                holder.img=convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }
            holder.tv_title.setText(rlist.get(position).getTitle());
            // The image is requested again on every bind, so a recycled row gets the picture of
            // its new position rather than keeping the old one.
            ImageLoader.LoaderNet(getActivity(),rlist.get(position).getPictureUrl(),holder.img);

            return convertView;
        }
    }
    /**
     * Parses the embedded JSON and puts its entries in rlist, replacing what a recreated view had
     * shown. It needs myadapter to be set first, and it throws if the JSON has no result object or
     * no aa list.
     */
    private void Rightdata(String json) {
        // A JsonSyntaxException from malformed JSON is not caught here and would leave the grid
        // empty.
        LingshengModle1 schemedata = GsonUtil.buildGson().fromJson(json,LingshengModle1.class);
        List<LingshengModle1.ResultDTO.AaDTO>aa=schemedata.getResult().getAa();
        // Clearing before adding keeps a second call, for example after the view is recreated,
        // from doubling the entries.
        rlist.clear();
        rlist.addAll(aa);
        myadapter.notifyDataSetChanged();
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // mInflater must be set before either adapter draws, because myadapter.getView and the tag
        // adapter both inflate through it.
        mInflater = LayoutInflater.from(getActivity());
        mFlowLayout=view.findViewById(R.id.id_flowlayout);
        grideview=view.findViewById(R.id.grideview);
        myadapter = new myadapter();
        // The adapter is attached before Rightdata runs, so the notifyDataSetChanged inside
        // Rightdata reaches a live grid.
        grideview.setAdapter(myadapter);
        Rightdata(categoryJson);
        // The first topic page is requested before findzhuantiadapter is created a few lines
        // below. This only works because the response arrives on a later callback, and the success
        // handler notifies that adapter. A recreated view starts the topics again from offset 50.
        mblocks.clear();
        p=50;
        MoreData(p);
        RecyclerView recycle=view.findViewById(R.id.recycle);
        view.findViewById(R.id.right_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" control opens the full topic list screen and passes no extras.
                startActivity(new Intent(getActivity(), ZhuanTiActivity.class));
            }
        });
        // Horizontal orientation makes the topic blocks scroll sideways; the scroll listener below
        // also uses this manager's last visible position.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        // The adapter receives the mblocks list itself, so blocks that MoreData appends to it show
        // up after notifyDataSetChanged without being passed in again.
        recycle.setAdapter(findzhuantiadapter=new FindZhuantiAdapter1(getActivity(),mblocks));
        findzhuantiadapter.setOnItemClickLitener(new FindZhuantiAdapter1.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets the id of the block's first data item, converted to a
                // string and sent as the "id" extra.
                int id=mblocks.get(position).getData().get(0).getId();
                startActivity(new Intent(getActivity(), MeizuZhuanTiDetailActivity.class).putExtra("id",id+""));
            }
        });
        recycle.addItemDecoration(new SpacesItemDecoration(10));
        mEditText = view.findViewById(R.id.mEditText);
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking only ACTION_UP keeps one key press from
                // starting the search twice, once on down and once on up. Returning false lets the
                // EditText handle the key as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //执行搜索功能
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before leaving the screen, using the window token of
                    // whatever view currently has focus.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Only when both SplashActivity flags are false does the search go to
                    // TestActivity; if either flag is true it goes to SearchAllActivity, and the
                    // same choice is repeated for the icon and tag taps.
                    if (!SplashActivity.istime&&!SplashActivity.isverson){
                        Intent intent=new Intent(getActivity(), TestActivity.class);
                        // Prefixing with "" yields a plain String extra; an empty box sends an
                        // empty tag.
                        intent.putExtra("tag",""+mEditText.getText().toString());
                        startActivity(intent);
                    }else {
                        Intent intent=new Intent(getActivity(), SearchAllActivity.class);
                        intent.putExtra("tag",""+mEditText.getText().toString());
                        startActivity(intent);
                    }

                }
                return false;
            }
        });
        img_search = view.findViewById(R.id.img_search);
        TextView toolbar_title = view.findViewById(R.id.tool_bar_title);
        View iv_back = view.findViewById(R.id.iv_back);
        // The back arrow of the shared toolbar layout is hidden.
        iv_back.setVisibility(View.GONE);
        toolbar_title.setText("发现美图");
        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SplashActivity.istime&&!SplashActivity.isverson){
                    Intent intent=new Intent(getActivity(), TestActivity.class);
                    intent.putExtra("tag",""+mEditText.getText().toString());
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), SearchAllActivity.class);
                    intent.putExtra("tag",""+mEditText.getText().toString());
                    startActivity(intent);
                }
            }
        });
        // Each string in mVals becomes one TextView chip, inflated from the tv layout.
        mFlowLayout.setAdapter(new TagAdapter<String>(mVals)
        {

            @Override
            public View getView(FlowLayout parent, int position, String s)
            {
                // Inflating with the flow layout as parent but attachToRoot false gives the chip
                // the right layout params and leaves adding it to TagFlowLayout.
                TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // A tag starts selected only if its text equals "Android"; no entry in mVals does,
                // so no chip begins selected.
                return s.equals("Android");
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
        {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                TimeControlUtils.readAssets(getActivity(),"lv.json");
                if (!SplashActivity.istime&&!SplashActivity.isverson){
                    Intent intent=new Intent(getActivity(), TestActivity.class);
                    // The position reported by TagFlowLayout matches the index in mVals, because
                    // the adapter was built from that same array.
                    intent.putExtra("tag",""+mVals[position]);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(getActivity(), SearchAllActivity.class);
                    intent.putExtra("tag",""+mVals[position]);
                    startActivity(intent);
                }

                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
        {
            @Override
            public void onSelected(Set<Integer> selectPosSet)
             {
            }
        });
        recycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loading is checked only when scrolling stops, so one fling triggers at most one
                // request instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//当前状态为停止滑动
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    // Starts at -1 so a layout manager of none of the three types never matches a
                    // real last position.
                    int lastCompletelyVisibleItemPosition = -1;
                    if (layoutManager instanceof GridLayoutManager) {
                        // 通过LayoutManager找到当前显示的最后的item的position
                        lastCompletelyVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof LinearLayoutManager) {
                        // This branch serves the horizontal LinearLayoutManager set above;
                        // GridLayoutManager is a subclass, which is why it is tested first.
                        lastCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                        // StaggeredGridLayoutManager有多列，取各列最后可见位置中的最大值

                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                        lastCompletelyVisibleItemPosition = findMax(lastPositions);
                    }
                    //  判断lastCompletelyVisibleItemPosition是否为最后一个item,如果是则加载更多
                    if (lastCompletelyVisibleItemPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                        // p is advanced before the request, so a failed or skipped request can
                        // put it back.
                        p+=30;
                        // Example: p goes from 50 to 80, so the request appends start=80 to
                        // topicUrl.
                        MoreData(p);
                    }
                }
            }
        });
    }
    /**
     * Returns the largest of the per-span last positions, for example 7 for {4, 7, 5}; a staggered
     * layout's last visible item can be in any column.
     */
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
    /**
     * Topic blocks in the order their pages arrived; the adapter and the click listener read this
     * same list.
     */
    List<MeizuZhuanTiModle.ValueBean.BlocksBean>mblocks=new ArrayList<>();
    /**
     * The URL ends with "start=" so the offset can be appended; it asks for max=30 per page, the
     * same step by which p advances.
     */
    String topicUrl="http://api-theme.meizu.com/wallpapers/public/v4.1/special/layout?os=3&mzos=7.0&screen_size=10x10&language=zh-CN&locale=c&country=&imei=86611733&sn=A029&device_model=M&uid=1416&firmware=Fly&v=5&vc=2&net=wifi&max=30&start=";
    /**
     * Requests one page of topic blocks at offset start and appends it to mblocks. When a Wi-Fi proxy
     * is detected, a toast is shown and no request is sent. A skipped or failed request puts p back
     * to the offset before start, so the next scroll to the end asks for start again.
     */
    private void MoreData(int start) {
        // When a Wi-Fi proxy is detected, the request is not made at all.
        if (TimeControlUtils.isSetWifiProxy(getActivity())){
            Toast.makeText(getActivity(),"当前网络异常！！",Toast.LENGTH_SHORT).show();
            // Example: start 80 sets p back to 50, so the next scroll to the end raises it to 80
            // again and retries the same page.
            p=start-30;
            return;
        }

        // The handler's callbacks can run after the view is destroyed; they then still write to
        // mblocks and p.
        AsyncHttpClientUtil.getInstance().get(topicUrl+start,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset before handing it to Gson.
                String re=new String(responseBody);
                MeizuZhuanTiModle meizuZhuanTiModle;
                try {
                    meizuZhuanTiModle=GsonUtil.buildGson().fromJson(re,MeizuZhuanTiModle.class);
                } catch (JsonSyntaxException e) {
                    meizuZhuanTiModle=null;
                }
                // A body that is not JSON, or one without a value object or blocks list, skips
                // the page.
                List<MeizuZhuanTiModle.ValueBean.BlocksBean> blocks=meizuZhuanTiModle==null||meizuZhuanTiModle.getValue()==null?null:meizuZhuanTiModle.getValue().getBlocks();
                if (blocks==null){
                    return;
                }
                // Pages are appended, never replaced, so blocks accumulate across scrolls until
                // onViewCreated clears mblocks.
                mblocks.addAll(blocks);
                findzhuantiadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only a failed request rolls p back; a successful response with an unusable body
                // leaves p advanced, so that page is not asked for again.
                p=start-30;
            }
        });
    }
}
