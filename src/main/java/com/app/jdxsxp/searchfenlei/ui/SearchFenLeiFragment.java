/*
 * Loads categories with their keywords once, keeps them in three lists shared with the adapters,
 * and turns a tapped keyword into a search. iniData fetches and parses the JSON, refills mlist and
 * keylist in place and calls showKeys(0); showKeys copies one category's keywords into rlist,
 * which the grid draws; search filters the word and opens one of two search screens.
 */
package com.app.jdxsxp.searchfenlei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.app.jdxsxp.Bizhi51.model.Bizhi51FenleiModel;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.adapter.LeftListAdapter;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.searchfenlei.DensityUtil;
import com.app.jdxsxp.searchfenlei.DimenConstant;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.TimeControlUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The 大全 page of the wallpaper tab: search keywords by category. The categories and their
 * keywords come from SplashModle.getSearchflurl() as
 * {"body":[{"id":1,"title":"风景","keys":["山水","海边"]}]}; id and title are read through
 * Bizhi51FenleiModel (the LeftListAdapter's item type), the keys of each entry beside it. The left
 * list picks a category, the right grid shows its keywords, and a keyword starts a search.
 */
public class SearchFenLeiFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the page is inflated and its data requested only once per
     * fragment instance.
     */
    private View view;
    /**
     * Saved for the grid adapter, which inflates its cells with it.
     */
    private LayoutInflater inflater;
    private LeftListAdapter leftListAdapter;
    private myadapter myadapter;
    private ListView listView;
    /**
     * The same list object LeftListAdapter is given, so it is refilled with clear and addAll,
     * never reassigned; a new list would leave the adapter drawing the old one.
     */
    List<Bizhi51FenleiModel.BodyBean> mlist = new ArrayList<>();
    /**
     * The keywords of each category, in the order of mlist.
     */
    List<List<String>> keylist = new ArrayList<>();
    /**
     * The keywords of the selected category, backing the grid; grid position n is rlist entry n,
     * which the grid click reads.
     */
    List<String> rlist = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_search_fenlei, container, false);
            iniUI();
            iniData();
        }
        return view;
    }

    private void iniUI() {
        listView = view.findViewById(R.id.fenlei_left);
        GridView gridView = view.findViewById(R.id.fenlei_right);
        // The category column takes a quarter of the screen; the grid gets the rest.
        listView.getLayoutParams().width = DimenConstant.SCREEN_WIDTH / 4;
        // For the column width above, a SCREEN_WIDTH of 1080 px gives 270 px.
        leftListAdapter = new LeftListAdapter(getActivity(), mlist);
        listView.setAdapter(leftListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showKeys(position);
            }
        });
        myadapter = new myadapter();
        gridView.setAdapter(myadapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(rlist.get(position));
            }
        });
    }

    private void showKeys(int position) {
        // Precondition: position is below keylist.size(). The grid then shows a copy of that
        // category's keywords, so clearing rlist later leaves keylist intact.
        listView.setItemChecked(position, true);
        rlist.clear();
        rlist.addAll(keylist.get(position));
        myadapter.notifyDataSetChanged();
    }

    private void search(String word) {
        // readAssets with lv.json runs on every search, before the check; a word found in
        // DownloadGuolvData.guolvString is refused with a toast and no screen opens.
        TimeControlUtils.readAssets(getActivity(), "lv.json");
        if (DownloadGuolvData.guolvString.contains(word)) {
            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same choice of search screen as the discover tab.
        if (SplashActivity.istime || SplashActivity.isverson) {
            Intent intent = new Intent(getActivity(), SearchAllActivity.class);
            intent.putExtra("tag", word);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), TestActivity.class);
            intent.putExtra("tag", word);
            startActivity(intent);
        }
    }

    private void iniData() {
        // When this returns true no request is sent, and since the view is kept, the page stays
        // empty for this fragment instance.
        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get(SplashModle.getSplashModle().getSearchflurl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Hidden before any early return, and in onFailure too, so each path closes the
                // dialog.
                MyProgressDialog.dialogHide();
                // The fragment may have left its activity while the request ran; then nothing is
                // shown or stored.
                if (getActivity() == null) {
                    return;
                }
                String response = new String(responseBody);
                List<Bizhi51FenleiModel.BodyBean> body = null;
                List<List<String>> keys = new ArrayList<>();
                try {
                    // Keywords are read with org.json and id and title with Gson, both from the
                    // same body array, so keys.get(i) belongs to body.get(i).
                    JSONArray array = new JSONObject(response).getJSONArray("body");
                    for (int i = 0; i < array.length(); i++) {
                        List<String> words = new ArrayList<>();
                        JSONArray keyArray = array.getJSONObject(i).optJSONArray("keys");
                        // An entry without a keys array gets an empty list: for
                        // [{"keys":["山水","海边"]},{"id":2}] keys becomes [[山水, 海边], []], and picking
                        // the second category empties the grid.
                        for (int j = 0; keyArray != null && j < keyArray.length(); j++) {
                            words.add(keyArray.getString(j));
                        }
                        keys.add(words);
                    }
                    body = GsonUtil.buildGson().fromJson(response, Bizhi51FenleiModel.class).getBody();
                } catch (JSONException e) {
                    // A body that is missing or not an array ends here and is reported like an
                    // empty one.
                    body = null;
                }
                // Also guards showKeys(0), which needs at least one category.
                if (body == null || body.isEmpty()) {
                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both lists are replaced together, only after a full parse, so their indices stay
                // paired.
                mlist.clear();
                mlist.addAll(body);
                keylist.clear();
                keylist.addAll(keys);
                leftListAdapter.notifyDataSetChanged();
                // Selects the first category so the grid is filled as soon as data arrives.
                showKeys(0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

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
            TextView textView;
            // Cells are recycled; a new one is inflated only when none is offered, with its height
            // fixed at 40 dp through AbsListView.LayoutParams, the type GridView children need.
            if (convertView == null) {
                textView = (TextView) inflater.inflate(R.layout.search_fenlei_item, parent, false);
                textView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(40)));
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(rlist.get(position));
            return textView;
        }
    }
}
