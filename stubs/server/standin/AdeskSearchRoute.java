// Local stand-in for the app's servers (test-side code, not part of the app): adesk searches and hot keywords.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * - http://so.picasso.adesk.com/v1/search/vertical/resource/<kw>?limit=30&...&skip=<n>
 *   answers {"res":{"vertical":[{"id","tag","thumb","wp"}]}}: the pictures (PICTURES for each word of
 *   {@link OfferedWords}) whose tag contains kw, from skip, at most limit; past the end "vertical" is empty.
 * - http://service.picasso.adesk.com/v1/push/keyword?...&first=<batch> answers {"res":{"keyword":[{"items":[..]}]}}:
 *   batch 1, 2, ... of BATCH keywords; past the end "items" is empty.
 * - http://service.videowp.adesk.com/v1/search?limit=30&...&key=<kw>&skip=<n>
 *   answers {"res":[{"id","name","img","video"}]}: the videos (VIDEOS for each offered word) whose name contains
 *   key, from skip, at most limit; past the end "res" is empty.
 */
public class AdeskSearchRoute implements Route {

    /** pictures tagged with each offered word */
    private static final int PICTURES = 45;
    /** videos named after each offered word */
    private static final int VIDEOS = 38;
    /** the hot keywords, in the order the batches hand them out */
    private static final List<String> KEYWORDS = Arrays.asList(
            "风景", "动漫", "星空", "汽车", "海边", "城市", "猫咪", "花",
            "雪景", "森林", "血腥", "日落", "极简", "建筑");
    private static final int BATCH = 8;

    @Override
    public boolean matches(String host, String path) {
        return (host.equals("so.picasso.adesk.com") && path.startsWith("/v1/search/vertical/resource/"))
                || (host.equals("service.picasso.adesk.com") && path.equals("/v1/push/keyword"))
                || (host.equals("service.videowp.adesk.com") && path.equals("/v1/search"));
    }

    @Override
    public Answer answer(Request request) {
        if (request.host.equals("service.picasso.adesk.com")) {
            int batch = request.intParam("first", 1);
            StringBuilder items = new StringBuilder();
            for (int i = (batch - 1) * BATCH; i >= 0 && i < KEYWORDS.size() && i < batch * BATCH; i++) {
                items.append(items.length() > 0 ? "," : "").append('"').append(KEYWORDS.get(i)).append('"');
            }
            return Answer.json("{\"res\":{\"keyword\":[{\"items\":[" + items + "]}]},\"code\":0}");
        }
        boolean video = request.host.equals("service.videowp.adesk.com");
        String kw = video ? request.param("key")
                : request.path.substring("/v1/search/vertical/resource/".length());
        int skip = request.intParam("skip", 0);
        int limit = request.intParam("limit", 30);
        List<String> found = new ArrayList<String>();
        int id = 0;
        for (String theme : OfferedWords.ALL) {
            for (int i = 1; i <= (video ? VIDEOS : PICTURES); i++) {
                id++;
                if (kw != null && !kw.isEmpty() && theme.contains(kw)) {
                    found.add(id + ":" + theme);
                }
            }
        }
        StringBuilder list = new StringBuilder();
        for (int i = Math.max(skip, 0); i < found.size() && i < skip + limit; i++) {
            String n = found.get(i).substring(0, found.get(i).indexOf(':'));
            String tag = found.get(i).substring(found.get(i).indexOf(':') + 1);
            list.append(list.length() > 0 ? "," : "");
            if (video) {
                list.append("{\"id\":\"v").append(n).append("\",\"name\":\"").append(tag).append(' ').append(n)
                        .append("\",\"img\":\"http://img.example/videowp/").append(n).append(".jpg\"")
                        .append(",\"video\":\"http://media.example/videowp/").append(n).append(".mp4\"}");
            } else {
                list.append("{\"id\":\"p").append(n).append("\",\"tag\":[\"").append(tag)
                        .append("\"],\"thumb\":\"http://img.example/adesk-search/").append(n).append("_thumb.jpg\"")
                        .append(",\"wp\":\"http://img.example/adesk-search/").append(n).append(".jpg\"}");
            }
        }
        return Answer.json(video ? "{\"res\":[" + list + "],\"code\":0}"
                : "{\"res\":{\"vertical\":[" + list + "]},\"code\":0}");
    }
}
