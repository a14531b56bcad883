// Local stand-in for the app's servers (test-side code, not part of the app): service.picasso.adesk.com categories.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * service.picasso.adesk.com, the wallpaper categories and each category's wallpapers (search and
 * /v1/push/keyword are another area's):
 *
 * /v1/vertical/category: {"msg":"success","code":0,"res":{"category":[{"id","name","cover"}]}}, every category.
 * /v1/vertical/category/&lt;id&gt;/vertical?order=new|hot&amp;skip=&amp;limit=: {"res":{"vertical":[{"id","wp","thumb",
 * "tag","favs"}]}}, the slice [skip, skip+limit) of that category in the order asked (new: newest first; hot: most
 * favs first); past the end "vertical":[]; an unknown category: 404.
 * Category number c (1..9) holds 190 + 10*c wallpapers; wallpaper n of category c is
 * http://img.example/adesk/&lt;id&gt;/&lt;n&gt;.jpg (n = 0 is the newest), with favs (n*173 + c*31) % 1000.
 */
public class AdeskCategoryRoute implements Route {

    static final String HOST = "service.picasso.adesk.com";
    static final String IMG = "http://img.example/adesk/";

    /** categories: id, name, tag */
    static final String[][] CATEGORIES = {
        {"5a0001", "风景", "风景"},
        {"5a0002", "动漫", "动漫"},
        {"5a0003", "美女", "美女"},
        {"5a0004", "明星", "明星"},
        {"5a0005", "游戏", "游戏"},
        {"5a0006", "文字", "文字"},
        {"5a0007", "情感", "情感"},
        {"5a0008", "动物", "萌宠"},
        {"5a0009", "汽车", "汽车"},
    };

    @Override
    public boolean matches(String host, String path) {
        return host.equals(HOST) && (path.equals("/v1/vertical/category")
                || path.matches("/v1/vertical/category/[^/]+/vertical"));
    }

    @Override
    public Answer answer(Request request) {
        StringBuilder out = new StringBuilder();
        if (request.path.equals("/v1/vertical/category")) {
            for (String[] category : CATEGORIES) {
                out.append(out.length() == 0 ? "" : ",").append("{\"id\":\"").append(category[0])
                        .append("\",\"name\":\"").append(category[1]).append("\",\"cover\":\"").append(IMG)
                        .append("cover/").append(category[0]).append(".jpg\"}");
            }
            return Answer.json("{\"msg\":\"success\",\"code\":0,\"res\":{\"category\":[" + out + "]}}");
        }
        String id = request.path.split("/")[4];
        int c = 0;
        for (int i = 0; i < CATEGORIES.length; i++) {
            if (CATEGORIES[i][0].equals(id)) {
                c = i + 1;
            }
        }
        if (c == 0) {
            return null;
        }
        final int number = c;
        List<Integer> items = new ArrayList<Integer>();
        for (int n = 0; n < 190 + 10 * c; n++) {
            items.add(n);
        }
        if ("hot".equals(request.param("order"))) {
            Collections.sort(items, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return favs(b, number) - favs(a, number);
                }
            });
        }
        int skip = Math.max(request.intParam("skip", 0), 0);
        int limit = request.intParam("limit", 30);
        for (int p = skip; p < items.size() && p < skip + limit; p++) {
            int n = items.get(p);
            out.append(out.length() == 0 ? "" : ",").append("{\"id\":\"").append(id).append('-').append(n)
                    .append("\",\"wp\":\"").append(IMG).append(id).append('/').append(n)
                    .append(".jpg\",\"thumb\":\"").append(IMG).append(id).append('/').append(n)
                    .append("_thumb.jpg\",\"tag\":[\"").append(CATEGORIES[c - 1][2]).append("\"],\"favs\":")
                    .append(favs(n, c)).append('}');
        }
        return Answer.json("{\"msg\":\"success\",\"code\":0,\"res\":{\"vertical\":[" + out + "]}}");
    }

    static int favs(int n, int c) {
        return (n * 173 + c * 31) % 1000;
    }
}
