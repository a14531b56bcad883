// Local stand-in for the app's servers (test-side code, not part of the app): 360 wallpaper search.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * http://wallpaper.apc.360.cn/index.php?c=WallPaper&a=search&count=99&kw=<kw>&start=<n>
 * answers {"total":n,"data":[{"id","tag","url","img_1024_768"}]}: the items of its own data set (PER_THEME for each
 * word of {@link OfferedWords}) whose tag contains kw, from start, at most count; past the end "data" is empty.
 * Other c/a of index.php: not this route.
 */
public class Apc360SearchRoute implements Route {

    /** pictures tagged with each offered word */
    private static final int PER_THEME = 130;

    @Override
    public boolean matches(String host, String path) {
        return host.equals("wallpaper.apc.360.cn") && path.equals("/index.php");
    }

    @Override
    public Answer answer(Request request) {
        if (!"WallPaper".equals(request.param("c")) || !"search".equals(request.param("a"))) {
            return null;
        }
        String kw = request.param("kw");
        int start = request.intParam("start", 0);
        int count = request.intParam("count", 99);
        List<Integer> ids = new ArrayList<Integer>();
        List<String> tags = new ArrayList<String>();
        int id = 1000;
        for (String theme : OfferedWords.ALL) {
            for (int i = 1; i <= PER_THEME; i++) {
                id++;
                if (kw != null && !kw.isEmpty() && theme.contains(kw)) {
                    ids.add(id);
                    tags.add(theme);
                }
            }
        }
        StringBuilder data = new StringBuilder();
        for (int i = Math.max(start, 0); i < ids.size() && i < start + count; i++) {
            if (data.length() > 0) {
                data.append(',');
            }
            int n = ids.get(i);
            data.append("{\"id\":\"").append(n).append("\",\"tag\":\"").append(tags.get(i))
                    .append("\",\"url\":\"http://img.example/360-search/").append(n).append(".jpg\"")
                    .append(",\"img_1024_768\":\"http://img.example/360-search/").append(n).append("_1024_768.jpg\"}");
        }
        return Answer.json("{\"errno\":\"0\",\"total\":\"" + ids.size() + "\",\"data\":[" + data + "]}");
    }
}
