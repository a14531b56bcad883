/*
 * Shows a shuffled, scrollable list of short text entries with optional native ads mixed in, and
 * copies an entry's text to the clipboard when it is tapped. On first view creation the layout is
 * inflated, the list is set up and an HTTP GET fetches the entries. The response is parsed with
 * Gson into WenzhangModle, and an empty, unparseable or failed answer falls back to the JSON kept
 * in yulu. Once mList is filled, ads are requested only when a stored flag, a splash-time flag and
 * a device-brand check allow it. Each loaded ad view is inserted at a computed index and tracked
 * in mAdViewPositionMap, so closing it can remove it again, and onDestroy releases the loaded ad
 * views.
 */
package com.app.jdxsxp.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jdxsxp.R;
import com.app.jdxsxp.activity.SplashActivity;
import com.app.jdxsxp.adapter.CustomAdapter1;
import com.app.jdxsxp.model.SplashModle;
import com.app.jdxsxp.model.WenzhangModle;
import com.app.jdxsxp.other.util.DownloadConfirmHelper;
import com.app.jdxsxp.util.AsyncHttpClientUtil;
import com.app.jdxsxp.util.GsonUtil;
import com.app.jdxsxp.util.ImageLoader;
import com.app.jdxsxp.util.MyProgressDialog;
import com.app.jdxsxp.util.SharedPreUtils;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The fragment is itself the ad listener, so every event for the manager built in
 * initNativeExpressAD arrives on the callback methods at the end of this class.
 */
public class Fragment_WZ extends Fragment implements NativeExpressAD.NativeExpressADListener {
    /**
     * Tag for the Log.e calls in the ad callbacks.
     */
    private static final String TAG = "原生";
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    public CustomAdapter1 mAdapter;
    private View view;
    LayoutInflater inflater;
    //广告
    private NativeExpressAD mADManager;
    /**
     * Ad views from the last onADLoaded call; it stays null until then, which is why onDestroy
     * checks it before looping.
     */
    private List<NativeExpressADView> mAdViewList;
    /**
     * Maps each ad view to its current index in the adapter's list; filled in onADLoaded,
     * re-recorded when the inner adapter binds an ad, read by onADClosed, and also handed to the
     * CustomAdapter1 constructor.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    /**
     * Ad number i is placed at FIRST_AD_POSITION + ITEMS_PER_AD * i, so with 1 and 8 the slots are
     * 1, 9, 17 and so on; both are mutable statics, so a change applies to every later onADLoaded.
     */
    public static int FIRST_AD_POSITION = 1;
    public static int ITEMS_PER_AD = 8;
    /**
     * Passed to loadAD, so a single ad is requested per load and in practice only the slot at
     * index 1 is filled.
     */
    public static final int AD_COUNT = 1; // 加载广告的条数


    /**
     * Bundled fallback feed in the same shape WenzhangModle parses from the server: a success flag
     * and a data array whose entries carry content, picSrc, createTime and nickname among other
     * fields; iniDataJson uses it when the network gives nothing usable.
     */
    private String yulu = "{\"success\":1,\"data\":[{\"isZam\":0,\"headImg\":\"http://img.example/avatar/1.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248861,\"themeType\":9,\"content\":\"努力不是為了征服別人，而是為了看清自己的能力。地位的顯赫不是為了孤芳自賞，而是為了帥眾前行。一個人有了能量，不是為了滿足私慾，而是為了承擔更多的使命！\",\"picSrc\":\"http://data.rubaoo.com/FlaOEdcUhgAHG09ociIi6EUFtvZS\",\"commentNum\":0,\"uid\":334551,\"createTime\":\"2021-02-23\",\"nickname\":\"晨光\",\"zamNum\":23},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/2.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248860,\"themeType\":10,\"content\":\"刻意练习是有策略有反馈的练习。歌手吹纸巾可以训练他对气流的控制力,是唱歌的核心技能。吹气的力量太大会坚持不了多少时间,力量太小纸巾会掉下来,吹纸巾给出的反馈直观而有效。学习中的重难点也需要进行刻意练习。\",\"picSrc\":\"http://data.rubaoo.com/Fv-qdk_7rj-PoqejNrsKpAGjl1pS\",\"commentNum\":0,\"uid\":399463,\"createTime\":\"2021-02-23\",\"nickname\":\"walker\",\"zamNum\":6},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/3.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248859,\"themeType\":10,\"content\":\"成年人的友谊，应该就是站在各自的生活里，默默守望，彼此撑住，而不需要用太多的饭局、闲聊、吃喝玩乐填满。\",\"picSrc\":\"http://data.rubaoo.com/FlCtFE6EQoV70vFe7pplT6rWnWNQ\",\"commentNum\":0,\"uid\":203922,\"createTime\":\"2021-02-22\",\"nickname\":\"青禾\",\"zamNum\":27},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/4.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248857,\"themeType\":10,\"content\":\"不要把知识和智慧混淆：知识教你如何生存；智慧教你如何生活。\",\"picSrc\":\"http://data.rubaoo.com/FnjGiFLHi5t-5Hjhpe-hWMwIjCBv\",\"commentNum\":0,\"uid\":378804,\"createTime\":\"2021-02-22\",\"nickname\":\"lemon\",\"zamNum\":13},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/5.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248853,\"themeType\":9,\"content\":\"向着目标奔跑，何必在意折翼的翅膀，只要信心不死，就看得见方向，顺风适合行走，逆风更适合飞翔，人生路上什么都不怕，就怕自己投降。\",\"picSrc\":\"http://data.rubaoo.com/Fltz6HMCYXZ7hjcGfsXU4Il6MIHQ\",\"commentNum\":0,\"uid\":350425,\"createTime\":\"2021-02-22\",\"nickname\":\"木棉\",\"zamNum\":13},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/6.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248852,\"themeType\":9,\"content\":\"生活总是这样，不能叫人处处都满意。但我们还要热情地活下去。人活一生，值得爱的东西很多，不要因为一个不满意，就灰心。\",\"picSrc\":\"http://data.rubaoo.com/FoqJTG3yhjMM4SYIisKw4SGGa6ZX\",\"commentNum\":0,\"uid\":438803,\"createTime\":\"2021-02-22\",\"nickname\":\"夏至\",\"zamNum\":18},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/7.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248851,\"themeType\":9,\"content\":\"只有拼出来的精彩，没有等出来的辉煌。\",\"picSrc\":\"http://data.rubaoo.com/Fj2YuVNoz4CHD2j2C3Res2bGnVCs\",\"commentNum\":0,\"uid\":301848,\"createTime\":\"2021-02-22\",\"nickname\":\"星河\",\"zamNum\":9},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/8.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248849,\"themeType\":10,\"content\":\"每个人都是自己人生的作者结局是好是坏，都由你决定越努力，越幸运！\",\"picSrc\":\"http://data.rubaoo.com/Fh5U513RGBe5d_S_UuBvp9Piy9gr\",\"commentNum\":0,\"uid\":373661,\"createTime\":\"2021-02-22\",\"nickname\":\"竹影\",\"zamNum\":7},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/9.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248846,\"themeType\":14,\"content\":\"Never regret a day in your life. Good days give you happiness and bad days give you experience.美好的日子给你带来快乐，阴暗的日子给你带来经验。所以，不要对生命中的任何一天怀有遗憾。\",\"picSrc\":\"http://data.rubaoo.com/Fo9V-B4Q1eB14-6_M4dMFVcq1cSy\",\"commentNum\":0,\"uid\":371472,\"createTime\":\"2021-02-22\",\"nickname\":\"松风\",\"zamNum\":9},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/9.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248845,\"themeType\":10,\"content\":\"心若计较，处处都有怨言；心若放宽，时时都是春天。\",\"picSrc\":\"http://data.rubaoo.com/FjXDOM8LHS2I5DylbfPT6lxJIqXv\",\"commentNum\":0,\"uid\":371472,\"createTime\":\"2021-02-22\",\"nickname\":\"松风\",\"zamNum\":13},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/1.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248844,\"themeType\":9,\"content\":\"做事要適度，為人要保持尺度，拿捏分寸，需知剛剛好，才會遇見最美好。\",\"picSrc\":\"http://data.rubaoo.com/FpnwxkZXT69zCpMud6_8ERkBdkVj\",\"commentNum\":0,\"uid\":334551,\"createTime\":\"2021-02-22\",\"nickname\":\"晨光\",\"zamNum\":6},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/10.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248843,\"themeType\":9,\"content\":\"就算没有天分，只要你愿意每天花一点时间，做同样一件事情，不知不觉间，你就会走得很远。做事业，一定要坚持，深度耕耘！选择了，一定要相信，专注专心！\",\"picSrc\":\"http://data.rubaoo.com/Fu6DZGVphAh1bXpz28IAg2khJSop\",\"commentNum\":0,\"uid\":406132,\"createTime\":\"2021-02-22\",\"nickname\":\"云朵\",\"zamNum\":7},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/11.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248842,\"themeType\":10,\"content\":\"我们所有的努力所有的奋斗，都是为了拥有一个美好的未来。和遇见更好的自己。请把努力当成一种习惯，而不是三分钟热度。每一个你羡慕的收获，都是努力用心拼来的。\",\"picSrc\":\"http://data.rubaoo.com/FsPe1feJls4BlQd0z1I13r-E8KBk\",\"commentNum\":0,\"uid\":301772,\"createTime\":\"2021-02-22\",\"nickname\":\"海澜\",\"zamNum\":9},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/6.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248840,\"themeType\":9,\"content\":\"在最平凡的生活的，谦卑和努力，总有一天，你会站在最亮的地方，活成自己曾经渴望的模样。\",\"picSrc\":\"http://data.rubaoo.com/FrYaFfz7B3zUctmNqbqpRfjjCY-r\",\"commentNum\":0,\"uid\":438803,\"createTime\":\"2021-02-22\",\"nickname\":\"夏至\",\"zamNum\":5},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/12.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248839,\"themeType\":10,\"content\":\"余生很长，一定要学会对自己好一点；余生很短，请不要带着遗憾离场；余生很贵，请努力地活成自己喜欢的模样！\",\"picSrc\":\"http://data.rubaoo.com/FpVlzG33RlHSpfi1Qs0_6KXPjtym\",\"commentNum\":0,\"uid\":387764,\"createTime\":\"2021-02-22\",\"nickname\":\"alex\",\"zamNum\":8},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/12.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248837,\"themeType\":10,\"content\":\"所求皆如愿，所行化坦途，多喜乐，长安宁。\",\"picSrc\":\"http://data.rubaoo.com/FnS9zD0mrYl27UNO3rzNKOf_43TL\",\"commentNum\":0,\"uid\":387764,\"createTime\":\"2021-02-22\",\"nickname\":\"alex\",\"zamNum\":6},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/1.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248836,\"themeType\":9,\"content\":\" 平庸的人關心怎樣耗費時間，有才能的人竭力利用時間。\",\"picSrc\":\"http://data.rubaoo.com/FqmllDF9W2huvKb_uW8rCUvjK5Y6\",\"commentNum\":0,\"uid\":334551,\"createTime\":\"2021-02-22\",\"nickname\":\"晨光\",\"zamNum\":2},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/9.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248835,\"themeType\":14,\"content\":\"life is too short for us to wake up in the morning with regrets.人生苦短，所以每天不要带着遗憾醒来。\",\"picSrc\":\"http://data.rubaoo.com/FhN9ZiSl_yJlD6IR1oNl84ND_mdp\",\"commentNum\":0,\"uid\":371472,\"createTime\":\"2021-02-22\",\"nickname\":\"松风\",\"zamNum\":2},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/9.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248834,\"themeType\":9,\"content\":\"鸡汤再有理终究是别人的总结。故事再励志，也只是别人的经历。只有你自己才能改变自己。\",\"picSrc\":\"http://data.rubaoo.com/FnVvWcWL_oor_TE2OiPjFqRAETsp\",\"commentNum\":0,\"uid\":371472,\"createTime\":\"2021-02-22\",\"nickname\":\"松风\",\"zamNum\":4},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/2.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248832,\"themeType\":10,\"content\":\"忽略孩子的不足，而多看看孩子的优点，我们会发现孩子便会朝着我们期待的方向发展。\u3000\u3000\",\"picSrc\":\"http://data.rubaoo.com/Fnpd71bmofVqT5vQ3XcBIolYJ2du\",\"commentNum\":0,\"uid\":399463,\"createTime\":\"2021-02-22\",\"nickname\":\"walker\",\"zamNum\":3},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/9.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248831,\"themeType\":14,\"content\":\"“无事心不空，有事心不乱，大事心不畏，小事心不慢。 No matter what the heart is not empty, something is not chaos, great minds do not fear, trivial matters are not slow.\",\"picSrc\":\"http://data.rubaoo.com/Fi12b0qhZeWPRIn7HSzHRi9ZOkIF\",\"commentNum\":0,\"uid\":371472,\"createTime\":\"2021-02-22\",\"nickname\":\"松风\",\"zamNum\":6},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/9.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248830,\"themeType\":10,\"content\":\"睡前原谅一切，醒来不问过往。\",\"picSrc\":\"http://data.rubaoo.com/Fqu-4TaG7D1q7e2PwOviQ9mqBFK7\",\"commentNum\":0,\"uid\":371472,\"createTime\":\"2021-02-22\",\"nickname\":\"松风\",\"zamNum\":7},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/13.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248829,\"themeType\":10,\"content\":\"苦难本身不是财富，它会让强者更强，弱者更弱，智者更智，愚者更愚。弱者在乎面子，强者给人面子。当你是强者时请尊重弱者，当你是弱者时请尊重自己，尊重自己的最好方法就是成长自己，成长自己最好的方法分三步：读对书、交对友、拜对师。征服别人是英雄，征服自己是王者。\",\"picSrc\":\"http://data.rubaoo.com/FiIkFYykZUG7xx6Dvb3-jeQ-XYx9\",\"commentNum\":0,\"uid\":387819,\"createTime\":\"2021-02-22\",\"nickname\":\"远山\",\"zamNum\":1},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/1.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248828,\"themeType\":9,\"content\":\"光榮的路是狹窄的，一個人只能前進，不能後退；所以你應該繼續在這一條狹路上邁步前進，因為無數競爭的人都在你背後，一個緊隨著一個。\",\"picSrc\":\"http://data.rubaoo.com/FqFMU-Qkg47iLqTLDfnwt-vamg4W\",\"commentNum\":0,\"uid\":334551,\"createTime\":\"2021-02-22\",\"nickname\":\"晨光\",\"zamNum\":0},{\"isZam\":0,\"headImg\":\"http://img.example/avatar/11.jpg\",\"stateType\":1,\"isCollect\":0,\"themeId\":248827,\"themeType\":10,\"content\":\"几乎每一个成功的人，都有一段沉默的努力时光，里面有艰辛的汗水，也有无数次失败时的泪水。很多人都是在黎明前一刻认输了，只有那些能从黑暗中穿行而过的人，才获得了最终的成功。早安朋友！\",\"picSrc\":\"http://data.rubaoo.com/FvsG26S2cY1S5rxr49yJ5JUgXpMg\",\"commentNum\":0,\"uid\":301772,\"createTime\":\"2021-02-22\",\"nickname\":\"海澜\",\"zamNum\":3}]}";
    /**
     * Entries shown by the list, filled in place by addAll on either load path; the click handler
     * reads an entry's content from it by the position the adapter reports.
     */
    List<WenzhangModle.DataBean> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflated view is kept in a field, so when the fragment's view is created again the
        // same view is returned and neither the UI setup nor the request runs a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_artical1, container, false);
            // iniUI must run first because it reads the just-inflated view; iniData only starts an
            // asynchronous request whose callbacks run later on the main thread, so mAdapter,
            // created below, exists by the time they call notifyDataSetChanged.
            iniUI();
            iniData();

            // The adapter receives mList twice together with the shared position map, and is then
            // given a reference to itself through setCustomAdapter1.
            mAdapter = new CustomAdapter1(getActivity(), mList, mAdViewPositionMap, mList);
            mAdapter.setCustomAdapter1(mAdapter);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickLitener(new CustomAdapter1.OnItemClickLitener() {

                @Override
                public void onItemClick(View view, int position) {
                    //复制
                    WenzhangModle.DataBean item = mList.get(position);
                    // Tapping a row puts that entry's content on the system clipboard as plain
                    // text and confirms with a short toast.
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("复制", item.getContent()));
                    Toast.makeText(getActivity(), "复制文章成功！", Toast.LENGTH_SHORT).show();


                }

            });

        }
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        // Each ad view obtained in onADLoaded is destroyed before the fragment goes away; if no
        // ads were ever loaded the list is null and nothing is done.
        if (mAdViewList != null) {
            for (NativeExpressADView ad : mAdViewList) {
                ad.destroy();
            }
        }
        super.onDestroy();
    }



    /**
     * Adapter variant that keeps entries and ad views together in one untyped list, mData, and
     * picks the row type by checking whether an element is an ad view.
     */
    public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        static final int TYPE_DATA = 0;
        static final int TYPE_AD = 1;
        private List<Object> mData;

        public void addADViewToPosition(int position, NativeExpressADView adView) {
            // An ad is inserted only at an index already inside the list, so it lands in front of
            // the element there and is never appended at the end; with 5 elements, index 1 pushes
            // elements 1 to 4 down by one, while a null ad view or an index of 5 or more is
            // ignored.
            if (position >= 0 && position < mData.size() && adView != null) {
                mData.add(position, adView);
            }
        }

        /**
         * Removes the element at the given index and notifies the outer mAdapter of the removal
         * and of a range change; the index comes from the caller, as onADClosed takes it from the
         * position map.
         */
        public void removeADView(int position, NativeExpressADView adView) {
            mData.remove(position);
            mAdapter.notifyItemRemoved(position); // position为adView在当前列表中的位置
            mAdapter.notifyItemRangeChanged(0, mData.size() - 1);
        }

        @Override
        public int getItemCount() {

            // A null list counts as empty, so no rows are shown before mData is set.
            if (mData != null) {
                return mData.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Any element that is an ad view yields TYPE_AD; everything else is treated as an
            // entry.
            return (mData.get(position) instanceof NativeExpressADView) ? TYPE_AD : TYPE_DATA;
        }

        /**
         * One holder type serves both layouts; views a layout does not contain come back null from
         * findViewById, so ad rows only use container and entry rows only use the text and image
         * views.
         */
        class CustomViewHolder extends RecyclerView.ViewHolder {

            public ImageView mImageView;
            public TextView tv_title, tv_name, tv_time;
            public ViewGroup container;
            public ImageView pic;


            public CustomViewHolder(View view) {
                super(view);
                //初始化布局中的控件
                tv_title = view.findViewById(R.id.tv_title);
                tv_time = view.findViewById(R.id.tv_time);
                tv_name = view.findViewById(R.id.tv_name);
                mImageView = view.findViewById(R.id.imgView);
                pic = view.findViewById(R.id.pic);
                this.container = view.findViewById(R.id.express_ad_container);
            }
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            // Ad rows re-record their index in the shared position map on every bind, so
            // onADClosed uses the index from the latest bind.
            if (TYPE_AD == getItemViewType(position)) {
                NativeExpressADView adView = (NativeExpressADView) mData.get(position);
                mAdViewPositionMap.put(adView, position); // 把每个广告在列表中位置记录下来
                // If this holder already shows this very ad view, binding stops here so the ad is
                // not detached and rendered again.
                if (holder.container.getChildCount() > 0
                        && holder.container.getChildAt(0) == adView) {
                    return;
                }

                if (holder.container.getChildCount() > 0) {
                    holder.container.removeAllViews();
                }
                // A view can have only one parent and addView throws if the ad is still attached
                // elsewhere, such as to another recycled holder, so it is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }

                holder.container.addView(adView);
                // render is called only after the ad sits in its container.
                adView.render(); // 渲染广告


            } else {
                // Entry rows load picSrc into both the plain and the round head image, and fill
                // the text, time and name views from the entry at this index in mList.
                ImageLoader.LoaderNet(getActivity(), mList.get(position).getPicSrc(),
                        holder.mImageView);
                ImageLoader.LoaderCircleNetHead(getActivity(), mList.get(position).getPicSrc(),
                        holder.pic);
                holder.tv_title.setText(mList.get(position).getContent());
                holder.tv_time.setText(mList.get(position).getCreateTime());
                holder.tv_name.setText(mList.get(position).getNickname());

            }
        }


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            int layout;
            // The view type from getItemViewType selects either the ad layout with its container
            // or the entry layout.
            if (TYPE_AD == viewType) {
                layout = R.layout.item_express_ad;
            } else {
                layout = R.layout.item_articsl;
            }
            View inflate_view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, null);
            return new CustomViewHolder(inflate_view);
        }
    }

    private void initNativeExpressAD() {
        float density = getResources().getDisplayMetrics().density;

        //自适应宽高
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);

        // The ad fills the full width and sizes its height automatically; the placement id comes
        // from SplashModle, and this fragment is passed as the listener that receives the result.
        this.mADManager = new NativeExpressAD(getActivity(), adSize, SplashModle.getSplashModle()
                .getNativestxwQ(), this);
        // loadAD returns at once; loaded ads arrive later in onADLoaded and a failure in onNoAD.
        mADManager.loadAD(AD_COUNT);
    }

    //获取信息

    private void iniData() {
        // The progress dialog is shown before the GET and hidden first thing in both callbacks, so
        // it is dismissed even when the fragment has already lost its activity.
        MyProgressDialog.dialogShow(getActivity());
        AsyncHttpClientUtil.getInstance().get("http://content.example/lizhiyulu.txt",
                new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset.
                String response = new String(responseBody);
                MyProgressDialog.dialogHide();
                // The answer may arrive after the user has left this page.
                if (getActivity() == null) return;
                WenzhangModle newsModle;
                try {
                    newsModle = GsonUtil.buildGson().fromJson(response, WenzhangModle.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON, such as an error page, is treated like an empty one.
                    newsModle = null;
                }
                List<WenzhangModle.DataBean> data = newsModle == null ? null : newsModle.getData();
                // An empty or non-JSON body, or a missing or empty data array, falls back to the
                // bundled feed instead of showing an empty list.
                if (data == null || data.isEmpty()) {
                    iniDataJson();
                    Toast.makeText(getActivity(), "抱歉！服务器异常,暂无数据", Toast.LENGTH_SHORT).show();
                } else {
                    // Entries are shuffled before being added, so the order differs on every load.
                    Collections.shuffle(data);
                    mList.addAll(data);
                    // Ads are requested only when the cancelad flag is false,
                    // SplashActivity.istime is true and the lower-cased device brand appears in
                    // the closenativead value; the check follows addAll because onADLoaded places
                    // ads only at indexes below mList.size().
                    if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime && SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase()))
                        initNativeExpressAD();
                    // The adapter is refreshed after the entries are added whether or not ads were
                    // requested.
                    mAdapter.notifyDataSetChanged();

                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                    Throwable error) {
                MyProgressDialog.dialogHide();
                if (getActivity() == null) return;
                // Any HTTP failure, such as a timeout or an error status, falls back to the
                // bundled feed after the activity check.
                iniDataJson();
                Toast.makeText(getActivity(), "抱歉！数据加载失败或者服务器异常", Toast.LENGTH_SHORT).show();
            }

        });
    }

    private void iniDataJson() {
        // Parses the bundled yulu JSON with the same Gson setup as the network path; a missing
        // data array leaves the list empty and only shows a toast.
        WenzhangModle newsModle = GsonUtil.buildGson().fromJson(yulu, WenzhangModle.class);
        newsModle.getSuccess();
        List<WenzhangModle.DataBean> data = newsModle.getData();
        if (data == null) {
            Toast.makeText(getActivity(), "抱歉！服务器异常,暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            // Shuffled like the network data, so the fallback order also changes on each load.
            Collections.shuffle(data);
            mList.addAll(data);
            // The same rule as on the network path gates the ads: the cancelad flag, istime and
            // the device brand.
            if (!SharedPreUtils.getBoolean("cancelad") && SplashActivity.istime && SplashModle.getSplashModle().getClosenativead().contains(SplashActivity.getDeviceBrand().toLowerCase()))
                initNativeExpressAD();
            mAdapter.notifyDataSetChanged();

        }

    }

    private void iniUI() {
        // Reads from the view field, so it works only after onCreateView has inflated it.
        mRecyclerView = view.findViewById(R.id.listview);//直接找到控件直接用
        // A LinearLayoutManager with default settings lays the rows out in one vertical column.
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // The layout's toolbar is hidden on this page.
        view.findViewById(R.id.toolbar).setVisibility(View.GONE);
    }

    @Override
    public void onNoAD(AdError error) {
        // When no ad can be loaded nothing is inserted; the error code and message are only
        // logged.
        Log.e(TAG, String.format("onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg()));

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        Log.e(TAG, "onADLoaded: " + adList.size());
        // The delivered list is kept so onDestroy can release every ad later.
        mAdViewList = adList;
        // With one ad and a list of 20 entries, i = 0 gives index 1, below 20, so the ad goes in
        // front of the second entry; with an empty list the ad is skipped but still kept in
        // mAdViewList.
        for (int i = 0; i < mAdViewList.size(); i++) {
            int position = FIRST_AD_POSITION + ITEMS_PER_AD * i; // position是广告要去的位置，从0开始
            if (position < mList.size()) { // 对于小于列表长度的position，mData.add(position, object)是添加到该位置前面，因此用<，只管放ad就是了
                mAdViewPositionMap.put(mAdViewList.get(i), position); // 把每个广告在列表中位置记录下来
                mAdapter.addADViewToPosition(position, mAdViewList.get(i));
            }
            // The download-confirm listener is attached to every loaded ad when the helper flag is
            // on, including ads whose slot fell beyond the list.
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mAdViewList.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
        }
        // One full refresh covers all insertions made in the loop.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Render results, exposures and clicks are only logged; none of them changes the list.
     */
    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.e(TAG, "onRenderFail: " + adView.toString());

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.e(TAG, "onRenderSuccess: " + adView.toString());

    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.e(TAG, "onADExposure: " + adView.toString());

    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.e(TAG, "onADClicked: " + adView.toString());

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.e(TAG, "onADClosed: " + adView.toString());
        // The index recorded for this ad is looked up in the map and passed to removeADView so the
        // closed ad's row is taken out of the list.
        if (mAdapter != null) {
            int removedPosition = mAdViewPositionMap.get(adView); // 在这里找到之前广告所在的索引
            mAdapter.removeADView(removedPosition, adView);

        }
    }

    /**
     * Leaving the app through an ad is only logged.
     */
    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.e(TAG, "onADLeftApplication: " + adView.toString());

    }
}
