// Local stand-in for the app's servers (test-side code, not part of the app): the video feeds.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Live wallpaper videos:
 * - http://wallpaper.example/liveWallpaper/list.do?typeId=..&page=..&pageSize=.. (VideoFragment): the items of
 *   ITEMS in the category typeId, pages from 1;
 * - http://search.example/search/searchLivePhoto.do?key=..&page=..&pageSize=.. (SearchVideoDetaiFragmentItenNative)
 *   and the same path on ddmh.livehk.wsljf.com (SearchVideoFragmentNative): of PER_WORD videos named after each
 *   word of {@link OfferedWords}, those whose title holds the key, pages from 1.
 * Every searched video is a 动态壁纸 (live wallpaper): that word finds them all.
 * Answer: {"data":{"list":[{"movUrl","title","smallUrl"}]}}; past the end the list is empty.
 */
public class VideoRoute implements Route {

    /** id, title, category */
    private static final Object[][] ITEMS = {
        {1, "雪山日出", 2},
        {2, "海边落日", 2},
        {3, "森林溪流", 2},
        {4, "城市夜景", 2},
        {5, "星空银河", 2},
        {6, "樱花飘落", 2},
        {7, "动漫少女", 2},
        {8, "机甲战士", 2},
        {9, "可爱猫咪", 2},
        {10, "柴犬奔跑", 2},
        {11, "跑车飞驰", 2},
        {12, "篮球扣篮", 2},
        {13, "深海鱼群", 2},
        {14, "烟花绽放", 2},
        {15, "雨夜街灯", 2},
        {16, "极光之夜", 1},
        {17, "熊猫吃竹", 1},
        {18, "赛车漂移", 1},
        {19, "游戏角色", 1},
        {20, "情侣剪影", 1},
        {21, "玫瑰花开", 1},
        {22, "电影胶片", 1},
        {23, "足球射门", 1},
        {24, "水母漂浮", 1},
    };
    /** searched videos named after each offered word */
    private static final int PER_WORD = 20;

    @Override
    public boolean matches(String host, String path) {
        return (host.equals("wallpaper.example") && path.equals("/liveWallpaper/list.do"))
                || ((host.equals("search.example") || host.equals("ddmh.livehk.wsljf.com"))
                && path.equals("/search/searchLivePhoto.do"));
    }

    @Override
    public Answer answer(Request request) {
        List<Object[]> found = new ArrayList<Object[]>();
        int pageSize;
        if (request.host.equals("wallpaper.example")) {
            int typeId = request.intParam("typeId", 0);
            for (Object[] item : ITEMS) {
                if (typeId == 0 || (Integer) item[2] == typeId) {
                    found.add(item);
                }
            }
            pageSize = request.intParam("pageSize", 12);
        } else {
            String key = request.param("key") == null ? "" : request.param("key").trim().toLowerCase(Locale.ROOT);
            int id = 100;
            for (String word : OfferedWords.ALL) {
                for (int i = 1; i <= PER_WORD; i++) {
                    id++;
                    String title = word + " " + i;
                    if (!key.isEmpty() && (title + " 动态壁纸").toLowerCase(Locale.ROOT).contains(key)) {
                        found.add(new Object[]{id, title});
                    }
                }
            }
            pageSize = request.intParam("pageSize", 18);
        }
        int page = Math.max(1, request.intParam("page", 1));
        StringBuilder sb = new StringBuilder("{\"data\":{\"list\":[");
        for (int i = (page - 1) * pageSize; i < Math.min(found.size(), page * pageSize); i++) {
            Object[] item = found.get(i);
            if (sb.charAt(sb.length() - 1) == '}') {
                sb.append(',');
            }
            sb.append("{\"movUrl\":\"http://media.example/video/").append(item[0]).append(".mp4\",\"title\":\"")
                    .append(item[1]).append("\",\"smallUrl\":\"http://img.example/video/").append(item[0])
                    .append(".jpg\"}");
        }
        return Answer.json(sb.append("]}}").toString());
    }
}
