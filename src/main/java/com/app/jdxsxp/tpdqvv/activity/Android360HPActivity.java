/*
 * Shows a grid of wallpaper categories, each a title over a cover image, and opens the detail
 * screen for the tapped category. onCreate builds the grid and its adapter, then fetches the
 * category list from a remote text file while a progress dialog is shown. A parsed, non-empty list
 * is appended to mjordan. An empty body, unparsable text, a missing result, an empty list or a
 * network failure all fall back to the list embedded in the json field. The adapter reads mjordan
 * directly, so each change to it is followed by notifyDataSetChanged.
 */
package com.app.jdxsxp.tpdqvv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.base.BaseActivity;
import com.app.jdxsxp.tpdqvv.model.ModleJordan;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.MyProgressDialog;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class Android360HPActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Built-in payload in the shape ModleJordan expects: status, msg, and a result holding the aa
     * category array. Each description is the category id later sent to the detail screen.
     */
    String  json = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"美女\",\"description\":\"6\",\"pictureUrl\":\"https://p2.ssl.qhimgs1.com/sdr/400__/t0100eb6d8b1dfd95ec.jpg\",\"videoUrl\":\"htt\"},{\"title\":\"风景\",\"description\":\"9\",\"pictureUrl\":\"http://picnew7.photophoto.cn/20130714/dongmanfengjingtupian-08071322_1.jpg\",\"videoUrl\":\"ht\"},{\"title\":\"视觉创意\",\"description\":\"10\",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t015ebf98809510638d.jpg\",\"videoUrl\":\"hu\"},{\"title\":\"明星影视\",\"description\":\"11\",\"pictureUrl\":\"https://f11.baidu.com/it/u=2316170485,126722076&fm=175&s=B2D3E16CC402075541E02CB20300C091&w=471&h=664&img.JPEG&access=215967316\",\"videoUrl\":\"hty\"},{\"title\":\"汽车\",\"description\":\"12\",\"pictureUrl\":\"https://p3.ssl.qhimgs1.com/sdr/400__/t01ddb739cfa10baef3.jpg\",\"videoUrl\":\"htag\"},{\"title\":\"萌宠动物\",\"description\":\"14\",\"pictureUrl\":\"https://hbimg.huabanimg.com/046b3237a114076fb6389fbdce931e0c766cf2161eb7e-XYBhKu_fw236\",\"videoUrl\":\"htttr2\"},{\"title\":\"小清新\",\"description\":\"15\",\"pictureUrl\":\"http://www.leawo.cn/attachment/201211/5/756442_1352103221R10h.jpg\",\"videoUrl\":\"http:8\"},{\"title\":\"体育\",\"description\":\"16\",\"pictureUrl\":\"http://www.toopic.cn/public/uploads/small/165804479991165804479946.jpg\",\"videoUrl\":\"htjlov\"},{\"title\":\"军事\",\"description\":\"22\",\"pictureUrl\":\"https://pica.zhimg.com/v2-0f2639ff88276ae557c6ec91bce033ef_1440w.jpg?source=172ae18b\",\"videoUrl\":\"httpsc\"},{\"title\":\"情感\",\"description\":\"30\",\"pictureUrl\":\"http://p5.itc.cn/images02/20200721/7f37024ddd1c4bee9fbc7e14a207ff4a.jpeg\",\"videoUrl\":\"htih\"},{\"title\":\"文字\",\"description\":\"35\",\"pictureUrl\":\"https://c-ssl.duitang.com/uploads/item/202003/23/20200323195919_ecxgs.thumb.1000_0.jpg\",\"videoUrl\":\"h\"}],\"flag\":1}}";
   String  url = "http://app-config.example/hengpingbizhi/tpdqhpbizhi.txt";
    /**
     * Assigned in iniUI, which onCreate runs before iniData, so it is set by the time any load
     * callback calls notifyDataSetChanged.
     */
    myAdapter adapter;
    /**
     * Backing list the adapter reads by position; items are only appended, never cleared.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_360hp);
        iniUI();
        iniData();
    }
    private void iniUI(){
        GridView gridView = findViewById(R.id.gride);
        findViewById(R.id.iv_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tool_bar_title)) .setText("横屏高清壁纸");
        gridView.setAdapter(adapter = new myAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(Android360HPActivity.this, Android360HPDetailActivity.class);
                // The description goes out as ID1, which the detail screen uses as its category
                // id. For example, description "6" is sent as "6". The empty-string prefix turns a
                // null value into the text "null".
                intent.putExtra("ID1",""+mjordan.get(position).getDescription());
                intent.putExtra("title",""+mjordan.get(position).getTitle());
                startActivity(intent);

            }
        });

    }
    private void iniData(){
        // The dialog is shown before the request and hidden in both callbacks, so each outcome
        // closes it.
        MyProgressDialog.dialogShow(Android360HPActivity.this);
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset, which on Android is UTF-8.
                String response = new String(responseBody);
                MyProgressDialog.dialogHide();
                if (!response.isEmpty()){
                    ModleJordan modleJordan;
                    // A malformed body throws JsonSyntaxException, which is caught so the built-in
                    // list is used instead of the callback failing.
                    try {
                        modleJordan = GsonUtil.buildGson().fromJson(response, ModleJordan.class);
                    } catch (JsonSyntaxException e) {
                        modleJordan = null;
                    }
                    // Each level is checked in turn, so a missing result gives null rather than an
                    // exception.
                    List<ModleJordan.ResultBean.AaBean> aa = modleJordan == null || modleJordan.getResult() == null ? null : modleJordan.getResult().getAa();
                    // Also falls back to the built-in list when the remote text is not JSON or has
                    // no categories.
                    if (aa==null||aa.isEmpty()){
                        JsonData();
                    }else {
                        mjordan.addAll(aa);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // An empty body also falls back to the built-in list.
                    JsonData();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP error the grid still gets categories from the built-in
                // list.
                MyProgressDialog.dialogHide();
                JsonData();
            }
        });
    }
    /**
     * Relies on the embedded json having result.aa, because no null checks are made here.
     */
    private void JsonData(){
        ModleJordan modleJordan = GsonUtil.buildGson().fromJson(json, ModleJordan.class);
        List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
        mjordan.addAll(aa);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * getItem and getItemId return placeholders, so the click handler reads mjordan by position
     * instead.
     */
    class myAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mjordan.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row keeps its holder in its tag, so findViewById runs only when a row is
            // first inflated.
            ViewHodel hodel = null;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_fl_pic, null);
                hodel = new ViewHodel();
                hodel.mImageView = view.findViewById(R.id.imageView8);
                hodel.list = view.findViewById(R.id.list);
                view.setTag(hodel);
            }else {
                hodel = (ViewHodel) view.getTag();
            }

            hodel.list.setText(mjordan.get(i).getTitle());
            // Loads the category cover from its URL into the row's image view.
            ImageLoader.LoaderNetn(Android360HPActivity.this, mjordan.get(i).getPictureUrl(), hodel.mImageView);
            return view;
        }

        class ViewHodel{
            private ImageView mImageView;
            TextView list;
        }
    }
}
