// Local stand-in for the app's servers (test-side code, not part of the app): api.bizhi.51app.cn.
package standin;

/**
 * api.bizhi.51app.cn: paths /w/&lt;name&gt;//&lt;arg&gt;/&lt;arg&gt;.do (the app writes a double slash after the name).
 * answer() splits the path into the name and its numeric args and hands them to the method of that name;
 * a name nobody handles answers null (next route, then 404). To add an endpoint: one more case in answer()
 * and its method, over this class's data or your own.
 *
 * specialList//&lt;page&gt;.do: the topics (专题), PAGE of them a page, {"msgCode":0,"body":[{"id","title","url"}]};
 * past the end "body":[] (which holds no "title", as the app checks).
 * specialDetail//&lt;id&gt;.do: one topic's wallpapers, {"msgCode":0,"body":[{"url"}]}; unknown id: "body":[].
 * Picture urls carry no suffix: the app appends "@360,413.jpg" / "@750,1334.jpg".
 */
public class Bizhi51Route implements Route {

    static final String HOST = "api.bizhi.51app.cn";
    static final String IMG = "http://img.example/bizhi51/";

    /** topics: id, title, number of wallpapers */
    static final Object[][] TOPICS = {
        {101, "春日花海", 5},
        {102, "城市夜景", 4},
        {103, "萌宠日常", 3},
        {104, "星空银河", 4},
        {105, "极简纯色", 2},
        {106, "二次元少女", 3},
    };
    static final int PAGE = 4;

    @Override
    public boolean matches(String host, String path) {
        return host.equals(HOST) && path.startsWith("/w/") && path.endsWith(".do");
    }

    @Override
    public Answer answer(Request request) {
        String[] parts = request.path.substring(3, request.path.length() - 3).split("/+");
        int[] args = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            try {
                args[i - 1] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        switch (parts[0]) {
            case "specialList":
                return args.length == 1 ? specialList(args[0]) : null;
            case "specialDetail":
                return args.length == 1 ? specialDetail(args[0]) : null;
            default:
                return null;
        }
    }

    static Answer specialList(int page) {
        StringBuilder body = new StringBuilder();
        for (int i = Math.max(page, 0) * PAGE; i < TOPICS.length && i < (page + 1) * PAGE; i++) {
            int id = (Integer) TOPICS[i][0];
            item(body, "{\"id\":" + id + ",\"title\":" + quote((String) TOPICS[i][1])
                    + ",\"url\":" + quote(IMG + "zt" + id) + "}");
        }
        return page(body);
    }

    static Answer specialDetail(int id) {
        StringBuilder body = new StringBuilder();
        for (Object[] topic : TOPICS) {
            if ((Integer) topic[0] == id) {
                for (int n = 1; n <= (Integer) topic[2]; n++) {
                    item(body, "{\"url\":" + quote(IMG + "zt" + id + "_" + n) + "}");
                }
            }
        }
        return page(body);
    }

    static void item(StringBuilder body, String json) {
        body.append(body.length() == 0 ? "" : ",").append(json);
    }

    static Answer page(StringBuilder body) {
        return Answer.json("{\"msgCode\":0,\"body\":[" + body + "]}");
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
