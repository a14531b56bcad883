// Local stand-in for the app's servers (test-side code, not part of the app): 360 wallpaper categories.
package standin;

/**
 * wallpaper.apc.360.cn /index.php?c=WallPaperAndroid&a=getAppsByCategory&cid=<id>&start=<n>&count=<n>: one slice
 * of a category's wallpapers, {"errno","errmsg","total","data":[{"id","class_id","tag","url"}]}; past the end (or
 * an unknown category) an empty data array. Other actions (the search) are left to the next route.
 */
public class Apc360CategoryRoute implements Route {

    /** category id, name, number of wallpapers (the landscape list's ids) */
    static final Object[][] CATEGORIES = {
        {6, "美女", 120}, {9, "风景", 105}, {10, "视觉创意", 40}, {11, "明星影视", 40}, {12, "汽车", 60},
        {14, "萌宠动物", 30}, {15, "小清新", 30}, {16, "体育", 20}, {22, "军事", 20}, {30, "情感", 20},
        {35, "文字", 20},
    };

    @Override
    public boolean matches(String host, String path) {
        return host.equals("wallpaper.apc.360.cn") && path.equals("/index.php");
    }

    @Override
    public Answer answer(Request request) {
        if (!"getAppsByCategory".equals(request.param("a"))) {
            return null;
        }
        int cid = request.intParam("cid", -1);
        int start = Math.max(0, request.intParam("start", 0));
        int count = Math.max(0, request.intParam("count", 10));
        Object[] category = null;
        for (Object[] c : CATEGORIES) {
            if ((Integer) c[0] == cid) {
                category = c;
            }
        }
        int total = category == null ? 0 : (Integer) category[2];
        StringBuilder data = new StringBuilder();
        for (int n = start; n < Math.min(total, start + count); n++) {
            if (data.length() > 0) {
                data.append(',');
            }
            data.append("{\"id\":\"").append(cid * 10000 + n).append("\",\"class_id\":\"").append(cid)
                    .append("\",\"tag\":\"").append(category[1]).append("\",\"url\":\"http://img.example/360hp/")
                    .append(cid).append('/').append(n).append(".jpg\"}");
        }
        return Answer.json("{\"errno\":\"0\",\"errmsg\":\"正常\",\"total\":\"" + total + "\",\"data\":[" + data + "]}");
    }
}
