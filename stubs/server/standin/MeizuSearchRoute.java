// Local stand-in for the app's servers (test-side code, not part of the app): Meizu wallpaper search.
package standin;

import java.util.ArrayList;
import java.util.List;

/**
 * http://api-theme.meizu.com/wallpapers/public/search?...&max=30&q=<kw>&start=<n>
 * answers {"value":{"data":[{"id","name","big"}]}}: the items of its own data set (PER_THEME named after each word
 * of {@link OfferedWords}) whose name contains q,
 * from start, at most max; past the end "data" is empty.
 */
public class MeizuSearchRoute implements Route {

    /** pictures named after each offered word */
    private static final int PER_THEME = 40;

    @Override
    public boolean matches(String host, String path) {
        return host.equals("api-theme.meizu.com") && path.equals("/wallpapers/public/search");
    }

    @Override
    public Answer answer(Request request) {
        String q = request.param("q");
        int start = request.intParam("start", 0);
        int max = request.intParam("max", 30);
        List<String> names = new ArrayList<String>();
        List<Integer> ids = new ArrayList<Integer>();
        int id = 0;
        for (String theme : OfferedWords.ALL) {
            for (int i = 1; i <= PER_THEME; i++) {
                id++;
                String name = theme + " " + i;
                if (q != null && !q.isEmpty() && name.contains(q)) {
                    names.add(name);
                    ids.add(id);
                }
            }
        }
        StringBuilder data = new StringBuilder();
        for (int i = Math.max(start, 0); i < names.size() && i < start + max; i++) {
            if (data.length() > 0) {
                data.append(',');
            }
            data.append("{\"id\":").append(ids.get(i)).append(",\"name\":\"").append(names.get(i))
                    .append("\",\"big\":\"http://img.example/meizu-search/").append(ids.get(i)).append(".jpg\"}");
        }
        return Answer.json("{\"code\":200,\"value\":{\"data\":[" + data + "]}}");
    }
}
