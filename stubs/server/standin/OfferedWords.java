// Local stand-in for the app's servers (test-side code, not part of the app): the search words the app offers.
package standin;

/**
 * The words that the app itself offers a user to tap, each once. Every search route builds its collection over
 * them, so each offered word finds items in each tab that searches that kind of thing. Words from:
 * SearchVedioTabFragment's channels; MnSpFragment's tag cloud (mVals); the keys of
 * data/config.example/tpdq_searchfenleijson.txt; the hot keywords of {@link AdeskSearchRoute}; the categories of
 * data/data.example/faxian/touxiang.json.
 */
final class OfferedWords {

    static final String[] ALL = {
        "风景", "动漫", "美女", "萌宠", "星空", "汽车", "游戏", "城市", "海洋", "花卉", "可爱", "炫酷", "情侣", "体育", "影视",
        "猫咪", "微信聊天背景", "2023兔年", "头像图片", "文字图片", "城市夜景", "唯美", "早安", "情侣头像", "美食",
        "手机壁纸", "文艺", "摄影", "搞笑表情", "暴富",
        "山水", "海边", "雪山", "森林", "日落", "海贼王", "火影忍者", "宫崎骏", "初音", "狗狗", "熊猫", "科幻", "动作",
        "暴力", "励志", "伤感", "简约", "节日",
        "花", "雪景", "血腥", "极简", "建筑",
        "男生头像", "女生头像", "卡通头像", "风景头像",
    };

    private OfferedWords() {
    }
}
