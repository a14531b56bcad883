// Local stand-in for the app's servers (test-side code, not part of the app): the picture searches of the
// search screen's tabs 花瓣 / 堆糖 / 360 / 搜狗 (SearchHuaBanFragment, SearchDuiTangFragment, Search360ragment,
// SearchSougouFragment).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture collection, PER_THEME pictures for each word of {@link OfferedWords}, searched by four APIs, each
 * answering in its own shape:
 * <ul>
 * <li>https://api.huaban.com/search?q=&amp;per_page=&amp;page= (page from 1) → {"pins":[{"file":{"key"}}]}
 *     (the app loads http://img.hb.aicdn.com/&lt;key&gt;)</li>
 * <li>https://www.duitang.com/napi/blog/list/by_search/?kw=&amp;start=[&amp;limit=24] →
 *     {"status":1,"data":{"object_list":[{"photo":{"path"}}],"next_start","more"}}</li>
 * <li>http://image.so.com/j?q=&amp;sn=&amp;pn= → {"total","end","list":[{"img","thumb","link"}]}</li>
 * <li>https://pic.sogou.com/napi/pc/searchList?query=&amp;start=&amp;xml_len= →
 *     {"status":0,"data":{"totalNum","next-page","items":[{"picUrl","thumbUrl","oriPicUrl","link"}]}}</li>
 * </ul>
 * An item matches when one of its tags equals the keyword or its title contains it. Past the end the list is
 * empty.
 */
public class ImageSearchRoute implements Route {

    static final String[] THEMES = OfferedWords.ALL;
    /** items per theme */
    static final int PER_THEME = 50;

    static final class Item {
        final int id;
        final String title;
        final String[] tags;

        Item(int id, String title, String[] tags) {
            this.id = id;
            this.title = title;
            this.tags = tags;
        }

        boolean matches(String keyword) {
            if (keyword == null || keyword.isEmpty()) {
                return false;
            }
            for (String tag : tags) {
                if (tag.equals(keyword)) {
                    return true;
                }
            }
            return title.contains(keyword);
        }
    }

    static final List<Item> ITEMS = new ArrayList<Item>();

    static {
        for (int n = 0; n < THEMES.length * PER_THEME; n++) {
            String theme = THEMES[n % THEMES.length];
            ITEMS.add(new Item(n + 1, theme + "壁纸 " + (n / THEMES.length + 1), new String[]{theme, "壁纸", "高清"}));
        }
    }

    @Override
    public boolean matches(String host, String path) {
        return (host.equals("api.huaban.com") && path.equals("/search"))
                || (host.equals("www.duitang.com") && path.equals("/napi/blog/list/by_search/"))
                || (host.equals("image.so.com") && path.equals("/j"))
                || (host.equals("pic.sogou.com") && path.equals("/napi/pc/searchList"));
    }

    @Override
    public Answer answer(Request request) {
        if (request.host.equals("api.huaban.com")) {
            return huaban(request);
        } else if (request.host.equals("www.duitang.com")) {
            return duitang(request);
        } else if (request.host.equals("image.so.com")) {
            return so360(request);
        }
        return sogou(request);
    }

    static List<Item> find(String keyword) {
        List<Item> found = new ArrayList<Item>();
        for (Item item : ITEMS) {
            if (item.matches(keyword == null ? null : keyword.trim())) {
                found.add(item);
            }
        }
        return found;
    }

    static List<Item> slice(List<Item> all, int from, int count) {
        int start = Math.max(0, from);
        int end = Math.min(all.size(), start + Math.max(0, count));
        return start >= end ? new ArrayList<Item>() : all.subList(start, end);
    }

    private Answer huaban(Request request) {
        List<Item> all = find(request.param("q"));
        int perPage = request.intParam("per_page", 20);
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray pins = new JsonArray();
        for (Item item : slice(all, (page - 1) * perPage, perPage)) {
            JsonObject file = new JsonObject();
            file.addProperty("key", "standin-huaban-" + item.id);
            file.addProperty("type", "image/png");
            // Every pin reports the same fixed 360 by 640 size from Media, whereas a real image
            // search reports each picture's own dimensions.
            file.addProperty("width", Media.WIDTH);
            file.addProperty("height", Media.HEIGHT);
            JsonObject pin = new JsonObject();
            pin.addProperty("pin_id", item.id);
            pin.addProperty("raw_text", item.title);
            pin.add("file", file);
            pins.add(pin);
        }
        JsonObject body = new JsonObject();
        body.addProperty("query", request.param("q"));
        body.addProperty("pin_count", all.size());
        body.add("pins", pins);
        return Answer.json(body.toString());
    }

    private Answer duitang(Request request) {
        List<Item> all = find(request.param("kw"));
        int start = request.intParam("start", 0);
        int limit = request.intParam("limit", 24);
        List<Item> page = slice(all, start, limit);
        JsonArray list = new JsonArray();
        for (Item item : page) {
            JsonObject photo = new JsonObject();
            // The photo path points at img.example, which the Media route answers with a generated
            // one-colour picture, not a real photo from the service's own image host.
            photo.addProperty("path", "http://img.example/duitang/" + item.id + ".jpg");
            photo.addProperty("width", Media.WIDTH);
            photo.addProperty("height", Media.HEIGHT);
            JsonObject blog = new JsonObject();
            blog.addProperty("id", item.id);
            blog.addProperty("msg", item.title);
            blog.add("photo", photo);
            list.add(blog);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("next_start", Math.max(0, start) + page.size());
        data.addProperty("more", Math.max(0, start) + page.size() < all.size() ? 1 : 0);
        data.addProperty("limit", limit);
        data.add("object_list", list);
        JsonObject body = new JsonObject();
        body.addProperty("status", 1);
        body.add("data", data);
        return Answer.json(body.toString());
    }

    private Answer so360(Request request) {
        List<Item> all = find(request.param("q"));
        int sn = request.intParam("sn", 0);
        List<Item> page = slice(all, sn, request.intParam("pn", 30));
        JsonArray list = new JsonArray();
        for (Item item : page) {
            JsonObject one = new JsonObject();
            one.addProperty("id", String.valueOf(item.id));
            one.addProperty("title", item.title);
            one.addProperty("img", "http://img.example/so360/" + item.id + ".jpg");
            one.addProperty("thumb", "http://img.example/so360/" + item.id + "_thumb.jpg");
            one.addProperty("link", "http://pictures.example/so360/" + item.id + ".html");
            one.addProperty("width", Media.WIDTH);
            one.addProperty("height", Media.HEIGHT);
            list.add(one);
        }
        JsonObject body = new JsonObject();
        body.addProperty("total", all.size());
        body.addProperty("end", Math.max(0, sn) + page.size() >= all.size());
        body.addProperty("lastindex", Math.max(0, sn) + page.size());
        body.add("list", list);
        return Answer.json(body.toString());
    }

    private Answer sogou(Request request) {
        String query = request.param("query");
        List<Item> all = find(query);
        int start = request.intParam("start", 0);
        List<Item> page = slice(all, start, request.intParam("xml_len", 48));
        JsonArray items = new JsonArray();
        int index = Math.max(0, start);
        for (Item item : page) {
            JsonObject one = new JsonObject();
            one.addProperty("docId", "standin-sogou-" + item.id);
            one.addProperty("index", index++);
            one.addProperty("title", item.title);
            one.addProperty("picUrl", "http://img.example/sogou/" + item.id + ".jpg");
            one.addProperty("thumbUrl", "http://img.example/sogou/" + item.id + "_thumb.jpg");
            one.addProperty("oriPicUrl", "http://img.example/sogou/" + item.id + "_ori.jpg");
            one.addProperty("link", "http://pictures.example/sogou/" + item.id + ".html");
            one.addProperty("width", Media.WIDTH);
            one.addProperty("height", Media.HEIGHT);
            items.add(one);
        }
        JsonObject data = new JsonObject();
        data.addProperty("query", query);
        data.addProperty("totalNum", all.size());
        data.addProperty("totalItems", all.size());
        data.addProperty("next-page", String.valueOf(index));
        data.add("items", items);
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.addProperty("info", "ok");
        body.add("data", data);
        return Answer.json(body.toString());
    }
}
