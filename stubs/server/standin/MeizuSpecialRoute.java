// Local stand-in for the app's servers (test-side code, not part of the app): Meizu wallpaper topics.
package standin;

/**
 * api-theme.meizu.com topics (not the search):
 * - /wallpapers/public/v4.1/special/layout?max=<n>&start=<n>: one slice of the topic list, one block per topic,
 *   {"code":200,"value":{"blocks":[{"id","name","type","data":[{"id","name","logo"}]}]}}; past the end blocks is [].
 * - /wallpapers/public/special/detail/<id>: that topic, {"code":200,"value":{"detail":{"id","name","banner",
 *   "colors":{"bg_color","text_color"}},"wallpapers":[{"id","small_pap_address","big_pap_address"}]}};
 *   an unknown id answers {"code":300,"message":"专题不存在","value":null}.
 */
public class MeizuSpecialRoute implements Route {

    static final String LAYOUT = "/wallpapers/public/v4.1/special/layout";
    static final String DETAIL = "/wallpapers/public/special/detail/";
    /** topics 1..COUNT; each one's theme (category), colour and number of wallpapers follow from its id */
    static final int COUNT = 90;
    static final String[] THEMES = {"风景", "萌宠", "动漫", "星空", "花卉", "城市"};
    static final String[] COLORS = {"#2E7D32", "#EF6C00", "#6A1B9A", "#1A237E", "#AD1457", "#37474F"};

    @Override
    public boolean matches(String host, String path) {
        return host.equals("api-theme.meizu.com") && (path.equals(LAYOUT) || path.startsWith(DETAIL));
    }

    @Override
    public Answer answer(Request request) {
        if (request.path.equals(LAYOUT)) {
            int start = Math.max(0, request.intParam("start", 0));
            int max = Math.max(0, request.intParam("max", 10));
            StringBuilder blocks = new StringBuilder();
            for (int id = start + 1; id <= Math.min(COUNT, start + max); id++) {
                if (blocks.length() > 0) {
                    blocks.append(',');
                }
                blocks.append("{\"id\":").append(5000 + id).append(",\"name\":\"").append(name(id))
                        .append("\",\"type\":\"special\",\"data\":[{\"id\":").append(id).append(",\"name\":\"")
                        .append(name(id)).append("\",\"logo\":\"http://img.example/meizu/special/").append(id)
                        .append(".jpg\"}]}");
            }
            return Answer.json("{\"code\":200,\"message\":\"\",\"value\":{\"blocks\":[" + blocks + "]}}");
        }
        int id;
        try {
            id = Integer.parseInt(request.path.substring(DETAIL.length()));
        } catch (NumberFormatException e) {
            id = 0;
        }
        if (id < 1 || id > COUNT) {
            return Answer.json("{\"code\":300,\"message\":\"专题不存在\",\"value\":null}");
        }
        StringBuilder wallpapers = new StringBuilder();
        for (int k = 1; k <= 3 + id % 4; k++) {
            if (wallpapers.length() > 0) {
                wallpapers.append(',');
            }
            String base = "http://img.example/meizu/special/" + id + "/" + k;
            wallpapers.append("{\"id\":").append(id * 100 + k).append(",\"small_pap_address\":\"").append(base)
                    .append("_s.jpg\",\"big_pap_address\":\"").append(base).append(".jpg\"}");
        }
        return Answer.json("{\"code\":200,\"message\":\"\",\"value\":{\"detail\":{\"id\":" + id + ",\"name\":\""
                + name(id) + "\",\"banner\":\"http://img.example/meizu/banner/" + id + ".jpg\",\"colors\":{\"bg_color\":\""
                + COLORS[id % COLORS.length] + "\",\"text_color\":\"#FFFFFF\"}},\"wallpapers\":[" + wallpapers + "]}}");
    }

    static String name(int id) {
        return THEMES[id % THEMES.length] + "专题 第" + id + "期";
    }
}
