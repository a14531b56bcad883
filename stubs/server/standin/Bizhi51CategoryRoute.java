// Local stand-in for the app's servers (test-side code, not part of the app): 51app wallpaper categories.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The 51app category tree and its wallpapers (specialList/specialDetail are another area's, Bizhi51Route):
 *
 * api.bizhi.51app.cn and api.picture-service.example /w/showCatSub//&lt;id&gt;/&lt;sort&gt;/&lt;page&gt;.do:
 * {"msgCode":0,"body":{"cats":[{"id","title","url"}],"list":[{"id","title","url"}]}}. cats = the subcategories
 * of &lt;id&gt; (page 0 only), list = PAGE of its wallpapers (sort 0: newest first, 1: hot first); past the end
 * both are empty (and the answer holds no "title"); an unknown id: 404.
 * api.wallpaper.51app.cn /w/newest//&lt;page&gt;.do: {"msgCode":0,"body":[{"id","title","url"}]}, the five newest
 * wallpapers of every top category, newest first, PAGE a page; past the end "body":[].
 *
 * The tree: the top categories below; top t has 3 + t%4 subcategories t*100+i (i = 1..), titled top title + WORDS[i-1];
 * subcategory t*100+1 alone has two of its own, (t*100+1)*10+j, titled its title + SIDES[j-1].
 * Category c holds 20 + (c%5)*10 wallpapers: n = 0 (newest) .. , picture http://img.example/51app/&lt;c&gt;/&lt;n&gt;
 * (no suffix: the app appends "@360,413.jpg" / "@750,1334.jpg"), posted n days + (c%97) minutes ago.
 */
public class Bizhi51CategoryRoute implements Route {

    static final String IMG = "http://img.example/51app/";
    static final int PAGE = 24;

    static final Object[][] TOPS = {
        {2, "风光风景"}, {4, "花卉植物"}, {5, "动物宠物"}, {7, "动漫卡通"}, {8, "节庆假日"}, {10, "品牌欣赏"},
        {1546, "美食天下"}, {1554, "体育运动"}, {798, "机车世界"}, {2098, "炫彩美图"}, {21866, "美丽文字"},
        {2180, "军事战争"},
    };
    static final String[] WORDS = {"精选", "高清", "唯美", "清新", "经典", "创意"};
    static final String[] SIDES = {"竖屏", "横屏"};

    @Override
    public boolean matches(String host, String path) {
        return ((host.equals("api.bizhi.51app.cn") || host.equals("api.picture-service.example"))
                && path.startsWith("/w/showCatSub/") && path.endsWith(".do"))
                || (host.equals("api.wallpaper.51app.cn") && path.startsWith("/w/newest/") && path.endsWith(".do"));
    }

    @Override
    public Answer answer(Request request) {
        String[] parts = request.path.substring(3, request.path.length() - 3).split("/+");
        int[] args = new int[parts.length - 1];
        try {
            for (int i = 1; i < parts.length; i++) {
                args[i - 1] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (parts[0].equals("newest") && args.length == 1) {
            return newest(args[0]);
        }
        if (parts[0].equals("showCatSub") && args.length == 3 && title(args[0]) != null) {
            return showCatSub(args[0], args[1], args[2]);
        }
        return null;
    }

    static Answer showCatSub(final int id, int sort, int page) {
        StringBuilder cats = new StringBuilder();
        if (page == 0) {
            for (int sub : subs(id)) {
                item(cats, sub, title(sub), IMG + "cat/" + sub);
            }
        }
        List<Integer> items = new ArrayList<Integer>();
        for (int n = 0; n < total(id); n++) {
            items.add(n);
        }
        if (sort == 1) {
            Collections.sort(items, new Comparator<Integer>() {
                @Override
                public int compare(Integer a, Integer b) {
                    return hot(b, id) - hot(a, id);
                }
            });
        }
        StringBuilder list = new StringBuilder();
        for (int p = Math.max(page, 0) * PAGE; p < items.size() && p < (page + 1) * PAGE; p++) {
            wallpaper(list, id, items.get(p));
        }
        return Answer.json("{\"msgCode\":0,\"body\":{\"cats\":[" + cats + "],\"list\":[" + list + "]}}");
    }

    static Answer newest(int page) {
        List<int[]> items = new ArrayList<int[]>();
        for (Object[] top : TOPS) {
            for (int n = 0; n < 5; n++) {
                items.add(new int[]{(Integer) top[0], n});
            }
        }
        Collections.sort(items, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return age(a[0], a[1]) - age(b[0], b[1]);
            }
        });
        StringBuilder body = new StringBuilder();
        for (int p = Math.max(page, 0) * PAGE; p < items.size() && p < (page + 1) * PAGE; p++) {
            wallpaper(body, items.get(p)[0], items.get(p)[1]);
        }
        return Answer.json("{\"msgCode\":0,\"body\":[" + body + "]}");
    }

    /** title of category id, or null when there is none */
    static String title(int id) {
        for (Object[] top : TOPS) {
            if ((Integer) top[0] == id) {
                return (String) top[1];
            }
        }
        if (isTop(id / 100) && subs(id / 100).contains(id)) {
            return title(id / 100) + WORDS[id % 100 - 1];
        }
        if (subs(id / 10).contains(id)) {
            return title(id / 10) + SIDES[id % 10 - 1];
        }
        return null;
    }

    static boolean isTop(int id) {
        for (Object[] top : TOPS) {
            if ((Integer) top[0] == id) {
                return true;
            }
        }
        return false;
    }

    static List<Integer> subs(int id) {
        List<Integer> subs = new ArrayList<Integer>();
        if (isTop(id)) {
            for (int i = 1; i <= 3 + id % 4; i++) {
                subs.add(id * 100 + i);
            }
        } else if (id % 100 == 1 && isTop(id / 100)) {
            for (int j = 1; j <= SIDES.length; j++) {
                subs.add(id * 10 + j);
            }
        }
        return subs;
    }

    static int total(int id) {
        return 20 + (id % 5) * 10;
    }

    static int hot(int n, int id) {
        return (n * 37 + id) % 101;
    }

    static int age(int id, int n) {
        return n * 24 * 60 + id % 97;
    }

    static void wallpaper(StringBuilder out, int id, int n) {
        item(out, id * 1000L + n, title(id) + " " + (n + 1), IMG + id + "/" + n);
    }

    static void item(StringBuilder out, long id, String title, String url) {
        out.append(out.length() == 0 ? "" : ",").append("{\"id\":").append(id).append(",\"title\":\"").append(title)
                .append("\",\"url\":\"").append(url).append("\"}");
    }
}
