/*
 * Builds a discovery screen with a search box, a flow of fixed tag words, a grid of feature
 * entries loaded from a remote text file, and a horizontal list of topics loaded one page at a
 * time. The view is inflated and wired once, then cached and returned on later calls. The search
 * box, the tags and the grid entries each start another activity. For search and tags, two static
 * flags on SplashActivity choose between SearchAllActivity and TestActivity. The page counter p is
 * shared by the scroll listener, which advances it, and by MoreData's failure callback, which puts
 * it back.
 */
package com.app.jdxsxp.fragment;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.jdxsxp.Bizhi51.adapter.FindZhuantiAdapter;
import com.app.jdxsxp.Bizhi51.model.BizhiZhuantiModel;
import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.GxtxDeteailActivity;
import com.app.jdxsxp.activity.LingshengDeteailActivity;
import com.app.jdxsxp.activity.QingChunMeiNvPicActivity;
import com.app.jdxsxp.activity.SearchAllActivity;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.activity.TestActivity;
import com.app.jdxsxp.activity.WangMingActivity;
import com.app.jdxsxp.activity.ZhuanTiActivity;
import com.app.jdxsxp.activity.ZhuanTiDetailActivity;
import com.app.jdxsxp.apk.ApkActivity;
import com.app.jdxsxp.model.LingshengModle1;
import com.app.jdxsxp.service.CameraWallpaperService;
import com.app.jdxsxp.tpdqvv.activity.Android360HPActivity;
import com.app.jdxsxp.tpdqvv.model.ModleJordan;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.DownloadGuolvData;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.SharedPreUtils;
import com.app.jdxsxp.util.TimeControlUtils;
import com.app.jdxsxp.view.GridView_ScrollView;
import com.app.jdxsxp.view.SpacesItemDecoration;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MnSpFragment extends Fragment {
    /**
     * Cached root view: onCreateView inflates and wires everything only while this is null, so a
     * later call returns the same hierarchy and starts no new downloads.
     */
    View view;
    private EditText mEditText;
    private ImageView img_search;
    /**
     * Tag words for the flow layout; the tag click listener reads mVals[position], so a tap sends
     * the word at the tapped index of this array.
     */
    private String[] mVals = {"猫咪", "微信聊天背景", "2023兔年", "头像图片", "文字图片", "城市夜景", "唯美",
            "早安", "动漫", "情侣头像", "美食", "手机壁纸", "文艺", "汽车", "摄影", "搞笑表情",
            "暴富",};
    private TagFlowLayout mFlowLayout;
    private LayoutInflater mInflater;
    private FindZhuantiAdapter findzhuantiadapter;
    /**
     * Topic page number: starts at 0, which onCreateView requests first, and is raised by one each
     * time the topic list settles on its last item.
     */
    int p = 0;
    private myadapter myadapter;
    String categoryJson = "{\"status\":1,\"msg\":\"ok\",\"result\":{\"aa\":[{\"title\":\"个性头像\",\"description\":\" \"" +
            ",\"pictureUrl\":\"http://pic.qqtn.com/up/2018-3/15208203964124067.jpg\",\"videoUrl\":\"http \"},{\"title" +
            "\":\"个性表情\",\"description\":\" \",\"pictureUrl\":\"http://img.72qq.com/file/202204/08/fddb50f5c4.j" +
            "pg\",\"videoUrl\":\"http \"},{\"title\":\"个性图片\",\"description\":\" \",\"pictureUrl\":\"http://img" +
            ".touxiangwu.com/2020/3/mMNFBf.jpg\",\"videoUrl\":\"http \"},{\"title\":\"个性网名\",\"description\":\" " +
            "\",\"pictureUrl\":\"http://apps.bdimg.com/store/static/kvt/0f5a05bb7469cecf5f29cb046b0bf294.jpg\",\"vi" +
            "deoUrl\":\"htt \"},{\"title\":\"个性说说\",\"description\":\" \",\"pictureUrl\":\"http://www.3fantizi.com" +
            "/article/pic/TP10708_08.jpg\",\"videoUrl\":\"http \"},{\"title\":\"情侣头像\",\"description\":\" \",\"pic" +
            "tureUrl\":\"http://pic.qqtn.com/up/2018-2/15184007512924497.jpg\",\"videoUrl\":\"http:  \"},{\"title\":\"" +
            "精美壁纸\",\"description\":\" \",\"pictureUrl\":\"https://p1.ssl.qhimgs1.com/sdr/400__/t019294ef80cbade" +
            "5b7.jpg\",\"videoUrl\":\"http://data.example/lingshengdaquan/%E8%B6%A3%E5%91%B3%E6%90%9E%E7%AC%91.json\"" +
            "},{\"title\":\"透明壁纸\",\"description\":\" \",\"pictureUrl\":\"https://p5.ssl.qhimgs1.com/sdr/400__/t0" +
            "13a514f430e76c5e5.jpg\",\"videoUrl\":\"http://data.example/lingshengdaquan/%E6%97%A5%E9%9F%A9%E5%8A%B2" +
            "%E7%88%86.json\"}],\"flag\":1}}";
    /**
     * Grid entries; filled only by Rightdata and read by position both in myadapter and in the
     * grid click listener.
     */
    List<LingshengModle1.ResultDTO.AaDTO> rlist = new ArrayList<>();
    /**
     * Local copy of the stored "isopen" flag, read again from SharedPreUtils on each tap of the
     * live wallpaper entry.
     */
    private boolean isopen;
    /**
     * Requests CAMERA through XXPermissions; a full grant stores the flag and opens the live
     * wallpaper screen, a denial only shows a toast.
     */
    private void requestPermission() {
        XXPermissions.with(getActivity())
                .permission(Permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                        // When `all` is false, not every requested permission was granted, so no
                        // flag is stored and no wallpaper screen is opened.
                        if (!all) {
                            return;
                        }
                        // The flag is stored only once the permission is granted, so a denial
                        // asks again on the next tap.
                        SharedPreUtils.putBoolean("isopen", true);
                        // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens
                        // the system preview for CameraWallpaperService, where the user still has
                        // to confirm it.
                        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(getActivity(), CameraWallpaperService.class));
                        startActivity(intent);
                        Toast.makeText(getActivity(), "获取权限成功", Toast.LENGTH_SHORT).show();


                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        Toast.makeText(getActivity(), "获取权限失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Shows a dialog that explains why the camera is needed before asking for it; the positive
     * button leads to requestPermission and the negative button closes the dialog.
     */
    private void Notice() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("透明壁纸需要你开启摄像头权限")
                .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermission();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后不做任何操作
                    }
                })
                .create();
        dialog.show();
        // getButton only returns the dialog's buttons once show() has run, so the colouring has to
        // come after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.colorPrimary1));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.colorPrimary1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    private String url;
    /**
     * Downloads the grid configuration, parses it as LingshengModle1 and puts its result list into
     * rlist; on a failed request rlist keeps whatever it held before.
     */
    private void Rightdata() {
        url = "https://config.example/mnfragment_home.txt";


        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {


                // new String(byte[]) decodes with the platform default charset.
                String s = new String(response);


                // Clearing before the parse means a repeat call replaces the grid entries instead
                // of adding to them, and a bad body leaves the grid empty.
                rlist.clear();
                LingshengModle1 modle;
                try {
                    modle = GsonUtil.buildGson().fromJson(s, LingshengModle1.class);
                } catch (JsonSyntaxException e) {
                    modle = null;
                }
                // A body that is not JSON, or one without a result list, leaves the grid empty.
                if (modle == null || modle.getResult() == null || modle.getResult().getAa() == null) {
                    myadapter.notifyDataSetChanged();
                    return;
                }
                rlist.addAll(modle.getResult().getAa());
                myadapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });


    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        if (null == view) {

            // Everything up to the closing brace runs once per fragment instance, because view
            // stays set after this.
            view = inflater.inflate(R.layout.fragment_event_test, container, false);
            mFlowLayout = view.findViewById(R.id.id_flowlayout);

            GridView_ScrollView gridView = view.findViewById(R.id.grideview);
            myadapter = new myadapter();
            gridView.setAdapter(myadapter);
            // Both downloads start here, so the grid and page 0 of the topics load only once, when
            // the view is first built.
            Rightdata();
            MoreData(p);

            RecyclerView recycle = view.findViewById(R.id.recycle);
            view.findViewById(R.id.right_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), ZhuanTiActivity.class));
                }
            });
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recycle.setLayoutManager(linearLayoutManager);
            // The adapter is given moredata itself; MoreData appends to this same list and then
            // notifies, so moredata must not be replaced by a new list.
            findzhuantiadapter = new FindZhuantiAdapter(getActivity(), moredata);
            recycle.setAdapter(findzhuantiadapter);
            findzhuantiadapter.setOnItemClickLitener(new FindZhuantiAdapter.OnItemClickLitener() {


                @Override
                public void onItemClick(View view, int position) {

                    // The position indexes moredata, and the topic id is passed to the detail
                    // screen as a string extra named "id".
                    int id = moredata.get(position).getId();
                    startActivity(new Intent(getActivity(), ZhuanTiDetailActivity.class).putExtra("id", id + ""));
                }

            });
            recycle.addItemDecoration(new SpacesItemDecoration(10));


            mEditText = view.findViewById(R.id.mEditText);
            mEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Key events arrive for both press and release; acting only on ACTION_UP
                    // starts one activity per Enter. Returning false leaves the key to the
                    // EditText as well.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // If DownloadGuolvData.guolvString contains the typed text, the search is
                        // refused with a toast and nothing is started.
                        if (DownloadGuolvData.guolvString.contains(mEditText.getText().toString() + "")) {
                            Toast.makeText(getActivity(), "抱歉~没有收录该搜索词", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        // The same flag test picks the target activity in the Enter handler, the
                        // search button and the tag click, and all three pass the text as the
                        // "tag" extra.
                        if (SplashActivity.istime || SplashActivity.isverson) {
                            Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                            intent.putExtra("tag", mEditText.getText().toString() + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TestActivity.class);
                            intent.putExtra("tag", mEditText.getText().toString() + "");
                            startActivity(intent);

                        }
                    }
                    return false;
                }
            });

            img_search = view.findViewById(R.id.img_search);
            TextView tool_bar_title = view.findViewById(R.id.tool_bar_title);
            view.findViewById(R.id.iv_back).setVisibility(View.GONE);
            tool_bar_title.setText("发现美图");
            img_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the Enter key, the search button refuses only an empty box and does
                    // not check guolvString.
                    if (mEditText.getText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "请输入搜索词", Toast.LENGTH_SHORT).show();
                    } else {
                        if (SplashActivity.istime || SplashActivity.isverson) {
                            Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                            intent.putExtra("tag", mEditText.getText().toString() + "");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), TestActivity.class);
                            intent.putExtra("tag", mEditText.getText().toString() + "");
                            startActivity(intent);

                        }
                    }


                }
            });
            // One TextView is inflated from R.layout.tv for each word, and randNum picks its
            // background each time the view is built.
            mFlowLayout.setAdapter(new TagAdapter<String>(mVals) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.tv,
                            mFlowLayout, false);
                    tv.setText(s);
                    tv.setBackgroundColor(randNum());

                    return tv;
                }

                @Override
                public boolean setSelected(int position, String s) {
                    //设置默认选中
                    return s.equals("Android");
                }
            });
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    TimeControlUtils.readAssets(getActivity(), "lv.json");
                    if (SplashActivity.istime || SplashActivity.isverson) {
                        Intent intent = new Intent(getActivity(), SearchAllActivity.class);
                        intent.putExtra("tag", mVals[position] + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), TestActivity.class);
                        intent.putExtra("tag", mVals[position] + "");
                        startActivity(intent);

                    }

                    // Returning true consumes the click.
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
                    // Paging is checked only once scrolling settles, so a fling triggers at most
                    // one request when it stops.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 当前状态为停止滑动
                        // 获取最后一个可见的itemPosition
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        int lastVisibleItem;
                        // GridLayoutManager extends LinearLayoutManager, so it has to be tested
                        // first; this list itself is given a horizontal LinearLayoutManager.
                        if (lm instanceof GridLayoutManager) {
                            GridLayoutManager gridManager = ((GridLayoutManager) lm);
                            lastVisibleItem = gridManager.findLastVisibleItemPosition();
                        } else if (lm instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = ((LinearLayoutManager) lm);
                            lastVisibleItem = linearManager.findLastVisibleItemPosition();
                        } else if (lm instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredManager = ((StaggeredGridLayoutManager) lm);
                            int[] lastPositions = new int[staggeredManager.getSpanCount()];
                            staggeredManager.findLastVisibleItemPositions(lastPositions);
                            // A staggered grid reports one last position per span, and the largest
                            // of them is the furthest item shown.
                            lastVisibleItem = findMax(lastPositions);
                        } else {
                            // With a layout manager of another type, -1 only matches itemCount - 1
                            // when the list is empty.
                            lastVisibleItem = -1;
                        }
                        int itemCount = recyclerView.getLayoutManager().getItemCount();

                        // 最后可见的是最后一项时加载下一页
                        if (lastVisibleItem == itemCount - 1) {
                            // p is advanced before the request; a failed request puts it back, so
                            // that page is asked for again on the next scroll to the end. An empty
                            // page is not retried.
                            p++;
                            MoreData(p);


                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                }

            });
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Branches are tried in order: a title containing either of the first two
                    // words goes to WangMingActivity even if it would also match a later test. The
                    // later tests compare whole titles except the last, which checks only for a
                    // substring.
                    if (rlist.get(position).getTitle().contains("说说") || rlist.get(position).getTitle().contains("网名")) {
                        startActivity(new Intent(getActivity(), WangMingActivity.class).putExtra("url",rlist.get(position).getVideoUrl()));
                    } else if (rlist.get(position).getTitle().equals("APK提取器")) {
                        startActivity(new Intent(getActivity(), ApkActivity.class));
                    } else if (rlist.get(position).getTitle().equals("透明壁纸")) {
                        // The flag is read fresh from preferences on every tap, so a grant saved
                        // by requestPermission takes effect on the next tap.
                        isopen = SharedPreUtils.getBoolean("isopen");
                        if (isopen) {
                            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(getActivity(), CameraWallpaperService.class));
                            startActivity(intent);
                        } else {
                            Notice();

                        }
                    } else if (rlist.get(position).getTitle().equals("横屏壁纸")) {
                        startActivity(new Intent(getActivity(), Android360HPActivity.class));
                    } else if (rlist.get(position).getTitle().equals("清纯美女")) {
                        startActivity(new Intent(getActivity(), QingChunMeiNvPicActivity.class));
                    } else if (rlist.get(position).getTitle().contains("铃声")) {
                        startActivity(new Intent(getActivity(), LingshengDeteailActivity.class).putExtra("url", rlist.get(position).getVideoUrl()));
                    } else {
                        // An entry with an empty videoUrl opens TestActivity with its title as the
                        // "tag" extra; any other entry opens GxtxDeteailActivity with the URL.
                        if (rlist.get(position).getVideoUrl().isEmpty()) {
                            Intent intent = new Intent(getActivity(), TestActivity.class);
                            intent.putExtra("tag", rlist.get(position).getTitle());
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), GxtxDeteailActivity.class).putExtra("url", rlist.get(position).getVideoUrl()));
                        }
                    }


                }
            });

        }
        // Later calls return the cached view with its listeners and adapters still attached.
        return view;
    }

    /**
     * Shows a progress dialog, downloads the hot word list as ModleJordan and, on a usable body,
     * reassigns mVals; the dialog is hidden on both success and failure.
     */
    private void iniHotWord() {
        MyProgressDialog.dialogShow(getActivity());
        String url = "http://data.example/tpds_hotword.txt";
        AsyncHttpClientUtil.getInstance().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String s = new String(response);
                // The dialog is hidden before parsing, so the early returns below still leave it
                // closed.
                MyProgressDialog.dialogHide();
                ModleJordan modleJordan;
                try {
                    modleJordan = GsonUtil.buildGson().fromJson(s, ModleJordan.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                // A body that is not JSON, or one without a result list, changes nothing.
                if (modleJordan == null || modleJordan.getResult() == null || modleJordan.getResult().getAa() == null) return;
                // On success, mVals becomes a new array built from mjordan, sized by the
                // downloaded list.
                List<ModleJordan.ResultBean.AaBean> aa = modleJordan.getResult().getAa();
                mVals = mjordan.toArray(new String[aa.size()]);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyProgressDialog.dialogHide();
            }
        });


    }

    /**
     * Math.random() returns a value in [0, 1), so multiplying by 10 gives an index from 0 to 9;
     * for example 0.37 gives index 3, the fourth entry. The table lists five colours twice, so
     * each colour has a two-in-ten chance.
     */
    public static int randNum() {
        int color[] = {0xfffad4d8, 0xffc5f0e8, 0xfffae3b4, 0xffcce7f8, 0xffe5fac5,
                0xfffad4d8, 0xffc5f0e8, 0xfffae3b4, 0xffcce7f8, 0xffe5fac5,
        };
        return color[(int) (Math.random() * 10)];
    }

    /**
     * Returns the largest value in the array; the array must have at least one element, which
     * holds because a staggered grid has at least one span.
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
     * Source list that iniHotWord turns into the new mVals array.
     */
    List<ModleJordan.ResultBean.AaBean> mjordan = new ArrayList<>();
    /**
     * Base address for topic pages; MoreData appends the page number and ".do", so page 3 becomes
     * urlzt + "3.do".
     */
    String urlzt = "http://api.bizhi.51app.cn/w/specialList//";
    /**
     * Topics shown in the horizontal list; pages are only appended, never cleared, so they pile up
     * in the order their responses arrive.
     */
    List<BizhiZhuantiModel.BodyBean> moredata = new ArrayList<>();

    /**
     * When TimeControlUtils.isSetWifiProxy reports true, MoreData shows a network toast and sends
     * no request. Here p, already raised by the scroll listener, is not put back.
     */
    private void MoreData(int page) {

        if (TimeControlUtils.isSetWifiProxy(getActivity())) {
            Toast.makeText(getActivity(), "当前网络异常！请检查网络！", Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncHttpClientUtil.getInstance().get(urlzt + page + ".do", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                String s = new String(response);
                // A response that does not contain "title" is dropped before parsing; p is not
                // restored either, so the following scroll asks for the next page.
                if (!s.contains("title")) return;
                List<BizhiZhuantiModel.BodyBean> body;
                try {
                    body = GsonUtil.buildGson().fromJson(s, BizhiZhuantiModel.class).getBody();
                } catch (JsonSyntaxException e) {
                    return;
                }
                // An empty or missing body, or one that is not JSON (such as an error page with a
                // title), leaves the list and the adapter untouched.
                if (body == null || body.isEmpty()) {
                    return;
                }
                moredata.addAll(body);
                findzhuantiadapter.notifyDataSetChanged();


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The page is put back, so the next scroll to the end asks for it again.
                p = page - 1;
            }
        });

    }

    /**
     * Holds the two child views of a grid cell; it is stored as the cell's tag so a recycled cell
     * skips findViewById.
     */
    class ViewHolder {
        private TextView tv_title;
        private ImageView img;
    }

    /**
     * Grid adapter over rlist; getCount follows rlist, so every change to rlist is followed by
     * notifyDataSetChanged.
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
            // A new cell is inflated and given a holder; a recycled one reuses the holder saved in
            // its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mnspfragment_item, null);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.img = convertView.findViewById(R.id.img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A recycled cell gets new content on each bind: its title here and a rounded image
            // loaded from the entry's picture URL below.
            holder.tv_title.setText(rlist.get(position).getTitle());

            ImageLoader.LoaderRounde(getActivity(), rlist.get(position).getPictureUrl(), holder.img);
            return convertView;
        }
    }
}
