// Local stand-in for the app's servers (test-side code, not part of the app): the route registry.
package standin;

/**
 * Every request goes through ALL in order; the first route whose matches(host, path) is true and whose
 * answer(...) is not null answers it. Nothing answers: 404.
 *
 * To add an area: write one class in this package implementing {@link Route} (e.g. MeizuRoute for
 * api-theme.meizu.com; read paging/keyword with request.intParam("start", 0) / request.param("q"), return
 * Answer.json(...)), and add ONE line "new MeizuRoute()," in the area block below. Make sure its host is in
 * stubs/hosts. Pictures/sound in its answers: point them back at the stand-in, e.g. http://img.example/area/12.jpg
 * (any path ending in .jpg/.png/... answers a generated picture, any .mp3 a sound, any .mp4 a video).
 *
 * To serve a plain file instead (the maker's config/content feeds): put it at
 * stubs/server/data/<host>/<path> (see DataFiles for how names with non-ASCII characters are stored).
 */
public final class Routes {

    public static final Route[] ALL = {
        // --- areas: one line each ---
        new PingRoute(),
        new VideoRoute(),
        new MeizuSearchRoute(),
        new AdeskSearchRoute(),
        new Apc360SearchRoute(),
        new ImageSearchRoute(),
        new Bizhi51Route(),
        new AdeskCategoryRoute(),
        new Bizhi51CategoryRoute(),
        new Apc360CategoryRoute(),
        new MeizuSpecialRoute(),
        // --- keep last: plain files, then generated pictures / sound / video ---
        new DataFiles(),
        new Media(),
    };

    private Routes() {
    }
}
