/*
 * Shows a two-pane category browser: a left ListView of categories parsed from the embedded
 * jsonData string, and a right GridView of subcategories fetched over HTTP for whichever category
 * is chosen. onCreateView builds the view once and then wires the views, the title bar and the
 * left data in that order, because iniLeftdata notifies leftListAdapter and Rightdata notifies
 * myadapter, so both adapters must exist first. mlist backs the left pane and rlist the grid, and
 * rightid records the category requested last. Tapping a grid cell opens a detail screen for that
 * subcategory, and the share label opens a plain-text share chooser.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import com.app.jdxsxp.Bizhi51.model.Bizhi51FenleiModel;
import com.app.jdxsxp.R;
import com.app.jdxsxp.adapter.LeftListAdapter;
import com.app.jdxsxp.model.MnModle;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListFragment extends Fragment implements View.OnClickListener{
    private View view;
    private LeftListAdapter leftListAdapter;
    private myadapter myadapter;
    private TextView tool_bar_title,tvshare;
    private View ad_layout;
    public static String[] chunwan = new String[] {

    };
    /**
     * Embedded category list in the shape Bizhi51FenleiModel parses: msgCode plus a body array
     * whose entries carry id, title and an image url; each id is what Rightdata appends to
     * righturl.
     */
    String jsonData = "{\"msgCode\":0,\"body\":[{\"id\":2,\"title\":\"风光风景\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478255322993\"},{\"id\":4,\"title\":\"花卉植物\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478255496447\"},{\"id\":5,\"title\":\"动物宠物\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478255636270\"},{\"id\":8,\"title\":\"节庆假日\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478256252063\"},{\"id\":10,\"title\":\"品牌欣赏\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478256340649\"},{\"id\":1546,\"title\":\"美食天下\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478256472904\"},{\"id\":1554,\"title\":\"体育运动\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478256579806\"},{\"id\":798,\"title\":\"机车世界\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478256687212\"},{\"id\":2098,\"title\":\"炫彩美图\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1477984935752\"},{\"id\":21866,\"title\":\"美丽文字\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478256930178\"},{\"id\":2180,\"title\":\"军事战争\",\"url\":\"http://img.bizhi.51app.cn/100000/2/1478257226300\"}]}";
    /**
     * Rightdata builds the request as righturl + id + "/0/0.do", so category id 2 gives righturl
     * followed by "2/0/0.do".
     */
    String righturl="http://api.bizhi.51app.cn/w/showCatSub//";

    /**
     * Handed to LeftListAdapter at construction; the fragment only changes it in place and then
     * calls notifyDataSetChanged on that adapter.
     */
    List<Bizhi51FenleiModel.BodyBean> mlist=new ArrayList<>();
    /**
     * Read directly by myadapter for its count and cells, so Rightdata clears and refills this
     * same list rather than replacing it.
     */
    List<MnModle.BodyBean.CatsBean> rlist=new ArrayList<>();
    /**
     * Id string of the latest Rightdata call; it stays null until iniLeftdata makes its first
     * request.
     */
    String rightid;
    /**
     * Kept from onCreateView so myadapter.getView can inflate grid cells later.
     */
    LayoutInflater inflater;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is built only once; when the fragment's view is created again, the cached view
        // is returned without rewiring listeners or reloading data.
        if(view==null) {
            view=inflater.inflate(R.layout.fragment_chunwan,container,false);

            iniUI();
            iniTitleUI();
            iniLeftdata();
        }
        return view;
    }

    /**
     * Parses jsonData, shuffles the categories so the left order differs on each build, and
     * requests the grid for whichever category lands first; if body is null or empty, a toast is
     * shown and the grid stays empty.
     */
    private void iniLeftdata() {
        Bizhi51FenleiModel bizhi51FenleiModel = GsonUtil.buildGson().fromJson(jsonData, Bizhi51FenleiModel.class);
        List<Bizhi51FenleiModel.BodyBean> body = bizhi51FenleiModel.getBody();
        if (null!=body&&!body.isEmpty()){
            mlist.addAll(body);
            Collections.shuffle(mlist);
            leftListAdapter.notifyDataSetChanged();
            // The non-empty check above guarantees that index 0 exists; the id is turned into a
            // string by concatenating it with "".
            Rightdata(mlist.get(0).getId()+"");
        }else {
            Toast.makeText(getActivity(),"暂无数据",Toast.LENGTH_SHORT).show();
        }


    }
    /**
     * Fetches the subcategories for one category id and replaces the grid contents with them; any
     * parse failure, or a reply without body or cats, leaves the grid empty.
     */
    private void Rightdata(String id) {
        // Responses can arrive out of order when categories are tapped quickly; only the answer
        // for the category asked for last fills the grid.
        rightid = id;
        AsyncHttpClientUtil.getInstance().get(righturl+id+"/0/0.do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                if (!id.equals(rightid)) {
                    return;
                }
                // Decodes the reply bytes with the platform default charset.
                String s = new String(binaryData);
                // Cleared before parsing, so a malformed or empty reply shows an empty grid rather
                // than the previous category's cells.
                rlist.clear();
                MnModle mnModle;
                // A JsonSyntaxException is caught and turned into null, so a malformed reply does
                // not escape from onSuccess.
                try {
                    mnModle = GsonUtil.buildGson().fromJson(s, MnModle.class);
                } catch (JsonSyntaxException e) {
                    mnModle = null;
                }
                if (mnModle != null && mnModle.getBody() != null && mnModle.getBody().getCats() != null) {
                    rlist.addAll(mnModle.getBody().getCats());
                }
                myadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // The grid is emptied only if this request is still the latest, so a late error
                // from an earlier tap does not wipe a newer result.
                if (id.equals(rightid)) {
                    rlist.clear();
                    myadapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Hides the view with id toolbar, shows the title and the share label, and routes clicks on
     * the share label to onClick.
     */
    private void iniTitleUI() {
        tool_bar_title = view.findViewById(R.id.tool_bar_title);
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
        tvshare = view.findViewById(R.id.tv_share1);
        tool_bar_title.setVisibility(View.VISIBLE);
        tvshare.setVisibility(View.VISIBLE);
        tvshare.setOnClickListener(this);
        tool_bar_title.setText("图片大师");
    }

    /**
     * Binds both panes to their adapters before any data is loaded, because the loaders call
     * notifyDataSetChanged on these adapters.
     */
    private void iniUI() {
        ListView listView= view.findViewById(R.id.left_listview);
        GridView gridView= view.findViewById(R.id.right_ListView);
        leftListAdapter = new LeftListAdapter(getActivity(), mlist);
        listView.setAdapter(leftListAdapter);
        //左侧分类监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a category requests its grid again; rightid changes at once, so a reply
                // for the earlier category is ignored.
                Rightdata(mlist.get(position).getId()+"");
            }
        });
        myadapter = new myadapter();
        gridView.setAdapter(myadapter);
        //右侧内容监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The extra named position carries the subcategory id as a string, not the grid
                // index.
                startActivity(new Intent(getActivity(), SecondDetaiTabActivity.class).putExtra("position",rlist.get(position).getId()+""));
            }
        });

        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

     @Override
    public void onClick(View v) {
        // Only the share label has a case; clicks on any other id do nothing.
        switch (v.getId()){
            case R.id.tv_share1:
                ShareCompat.IntentBuilder.from(getActivity())
                        .setType("text/plain")
                        .setText("我在应用市场发现一款非常不错的图片壁纸类应用 图片大全app，分享给你：http://app.mi.com/details?id=com.app.jdxsxp")
                        .startChooser();
        }
    }

    /**
     * Joins s and s1 with a fixed trailer into the text of a plain-text share chooser.
     */
    private void share(String s, String s1, String s2) {
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(s+s1+"分享内容来自《图片大全》APP下载:https://a.app.qq.com/o/simple.jsp?pkgname=com.app.jdxsxp")
                .startChooser();
    }



    @Override
    public void onResume() {
        // The analytics agent is told about resume before super.onResume and about pause before
        // super.onPause, which marks the period the page is visible.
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

    /**
     * Caches a grid cell's text and image views in the cell's tag, so recycled cells skip
     * findViewById.
     */
    class ViewHolder{

        private TextView textView;
        private ImageView imageView;

    }
    /**
     * Grid adapter over rlist; getItem returns null and getItemId returns 0, so the click handlers
     * look up rlist by position instead.
     */
    private class myadapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent, so the root layout_ attributes of star_item1 are
                // not applied from the GridView.
                convertView = inflater.inflate(R.layout.star_item1, null);
                holder = new ViewHolder();
                holder.textView = convertView.findViewById(R.id.text);
                holder.imageView = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.textView.setText(rlist.get(position).getTitle());
            // The suffix "@360,413.jpg" is appended to every url, so url U is loaded as U followed
            // by "@360,413.jpg".
            ImageLoader.LoaderNet(getActivity(), rlist.get(position).getUrl()+"@360,413.jpg", holder.imageView);
            return convertView;
        }
    }
}
