/*
 * Holds app-wide configuration values as strings, each with a built-in default, behind one lazily
 * created shared instance. Callers obtain the object through getSplashModle(), and any setter
 * called on it changes the value seen by every later reader in the process. Many values are
 * comma-separated token lists or numbers and flags stored as text, so parsing and comparison are
 * left to callers. Only arr starts as null; every other field has a non-null default until a
 * setter overwrites it.
 */
package com.app.jdxsxp.model;

import java.util.List;

/**
 * Has only the implicit public constructor, so code can still create separate instances with new.
 * Those instances do not share state with the one returned by getSplashModle().
 */
public class SplashModle {
    /**
     * Starts null and is set on the first call to getSplashModle(). It then lives for as long as
     * the class stays loaded.
     */
    private static SplashModle instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * Values changed through setters are therefore visible to any code that fetches the instance
     * afterwards.
     */
    public static SplashModle getSplashModle() {
        if (instance == null) {
            instance = new SplashModle();
        }
        return instance;
    }
    /**
     * The default is a comma-separated list whose entries carry spaces around them. A caller
     * splitting on commas gets tokens with leading or trailing spaces and needs to trim them
     * before comparing.
     */
    private String opencity = " beijing ,shanghai ,guangzhou ,shenzhen ,dongguang ,suzhou ,langfang, chengdu, sichuan ,chongqing ,hangzhou ,nanjing ,wuhan, xian ,tianjin";

    /**
     * The getter is named getOpenacity, which differs from both the field and setOpencity, so a
     * search for one spelling misses the other.
     */
    public String getOpenacity() {
        return opencity;
    }
    public void setOpencity(String opencity) {
        this.opencity = opencity;
    }

    /**
     * A numeric value stored as text. Callers have to convert it, and a non-numeric value passed
     * to the setter is stored unchanged.
     */
    private String timectl = "100";

    /**
     * Exposed as geTtimectl, spelled as it stands, and paired with setTimectl.
     */
    public String geTtimectl() {
        return timectl;
    }
    public void setTimectl(String timectl) {
        this.timectl = timectl;
    }

    /**
     * Mixes a number and names in one comma-separated string. Nothing here splits or validates the
     * tokens.
     */
    private String version = "96,vivo,xiaomi,redmi,google";

    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * This default and the searchindex default both end with a trailing space. An exact equals
     * against the bare word does not match unless the caller trims first.
     */
    private String closes51bizhi = "close ";

    public String getCloses51bizhi() {
        return closes51bizhi;
    }
    public void setCloses51bizhi(String closes51bizhi) {
        this.closes51bizhi = closes51bizhi;
    }

    private String searchindex = "huaban ";

    public String getSearchindex() {
        return searchindex;
    }
    public void setSearchindex(String searchindex) {
        this.searchindex = searchindex;
    }

    private String searchflurl = "http://config.example/tpdq_searchfenleijson.txt";

    public String getSearchflurl() {
        return searchflurl;
    }
    public void setSearchflurl(String searchflurl) {
        this.searchflurl = searchflurl;
    }

    /**
     * closespashad and closespashnativead start with the same list but are independent fields, so
     * setting one leaves the other unchanged.
     */
    private String closespashad = "google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

    public String getClosespashad() {
        return closespashad;
    }
    public void setClosespashad(String closespashad) {
        this.closespashad = closespashad;
    }

    private String closespashnativead = "google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

    public String getClosespashnativead() {
        return closespashnativead;
    }
    public void setClosespashnativead(String closespashnativead) {
        this.closespashnativead = closespashnativead;
    }

    /**
     * splautorun, closenativead and closebannerad start with identical default lists, each stored
     * separately and changed only through its own setter.
     */
    private String splautorun = "xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

    public String getSplautorun() {
        return splautorun;
    }
    public void setSplautorun(String splautorun) {
        this.splautorun = splautorun;
    }

    private String closenativead = "xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

    public String getClosenativead() {
        return closenativead;
    }
    public void setClosenativead(String closenativead) {
        this.closenativead = closenativead;
    }

    private String closebannerad = "xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

    public String getClosebannerad() {
        return closebannerad;
    }
    public void setClosebannerad(String closebannerad) {
        this.closebannerad = closebannerad;
    }

    /**
     * Counts are kept as strings, like timectl. Integer.parseInt on this default gives 10, and on
     * the nativeadnum default gives 2.
     */
    private String interidnum = "10";

    public String getInteridnum() {
        return interidnum;
    }
    public void setInteridnum(String interidnum) {
        this.interidnum = interidnum;
    }

    private String nativeadnum = "2";

    public String getNativeadnum() {
        return nativeadnum;
    }
    public void setNativeadnum(String nativeadnum) {
        this.nativeadnum = nativeadnum;
    }

    private String marketgood = "google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

    public String getMarketgood() {
        return marketgood;
    }
    public void setMarketgood(String marketgood) {
        this.marketgood = marketgood;
    }

    /**
     * This flag and the open* fields below default to the text 0. Because they are strings,
     * callers compare text rather than numbers.
     */
    private String openall = "0";
    public String getOpenall() {
        return openall;
    }
    /**
     * The only field without a default: getArr() returns null until setArr is called, and the list
     * passed in is kept by reference.
     */
    private List<Integer> arr;
    /**
     * Reached through getOpenDownad and setOpenDownad, whose names differ from the field.
     */
    private String downad = "close";

    public String getOpenDownad() {
        return downad;
    }


    public void setOpenDownad(String downad) {
        this.downad = downad;
    }
    public void setOpenall(String openall) {
        this.openall = openall;
    }

    private String openaddm = "0";

    public String getOpenaddm() {
        return openaddm;
    }
    public void setOpenaddm(String openaddm) {
        this.openaddm = openaddm;
    }

    private String openadbb = "xiaomi,redmi";

    public String getOpenadbb() {
        return openadbb;
    }
    public void setOpenadbb(String openadbb) {
        this.openadbb = openadbb;
    }

    private String openadurl = "0";

    public String getOpenadurl() {
        return openadurl;
    }
    public void setOpenadurl(String openadurl) {
        this.openadurl = openadurl;
    }

    /**
     * The Q-suffixed fields further down start with the same defaults as these unsuffixed ones but
     * are separate fields. Each of a pair has to be set on its own.
     */
    private String appid = "YOUR_GDT_APP_ID";

    public String getAppid() {
        return appid;
    }
    public void setAppid(String appid) {
        this.appid = appid;
    }

    private String bannerid = "YOUR_GDT_BANNER_ID";

    public String getBannerid() {
        return bannerid;
    }
    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }
    private String splashid = "YOUR_GDT_SPLASH_ID";

    public String getSplashid() {
        return splashid;
    }
    public void setSplashid(String splashid) {
        this.splashid = splashid;
    }

    private String interid = "YOUR_GDT_INTER_ID";

    public String getInterid() {
        return interid;
    }
    public void setInterid(String interid) {
        this.interid = interid;
    }


    private String nativedtkp = "YOUR_GDT_NATIVE_DTKP_ID";

    public String getNativedtkp() {
        return nativedtkp;
    }
    public void setNativedtkp(String nativedtkp) {
        this.nativedtkp = nativedtkp;
    }


    private String nativedtnr = "YOUR_GDT_NATIVE_DTNR_ID";

    public String getNativedtnr() {
        return nativedtnr;
    }
    public void setNativedtnr(String nativedtnr) {
        this.nativedtnr = nativedtnr;
    }

    private String nativestxw = "YOUR_GDT_NATIVE_STXW_ID";

    public String getNativestxw() {
        return nativestxw;
    }
    public void setNativestxw(String nativestxw) {
        this.nativestxw = nativestxw;
    }

    private String appidQ = "YOUR_GDT_APP_ID";

    public String getAppidQ() {
        return appidQ;
    }
    public void setAppidQ(String appidQ) {
        this.appidQ = appidQ;
    }

    private String banneridQ = "YOUR_GDT_BANNER_ID";

    public String getBanneridQ() {
        return banneridQ;
    }
    public void setBanneridQ(String banneridQ) {
        this.banneridQ = banneridQ;
    }
    private String splashidQ = "YOUR_GDT_SPLASH_ID";

    public String getSplashidQ() {
        return splashidQ;
    }
    public void setSplashidQ(String splashidQ) {
        this.splashidQ = splashidQ;
    }


    private String interidQ = "YOUR_GDT_INTER_ID";

    public String getInteridQ() {
        return interidQ;
    }
    public void setInteridQ(String interidQ) {
        this.interidQ = interidQ;
    }


    private String nativedtkpQ = "YOUR_GDT_NATIVE_DTKP_ID";

    public String getNativedtkpQ() {
        return nativedtkpQ;
    }
    public void setNativedtkpQ(String nativedtkpQ) {
        this.nativedtkpQ = nativedtkpQ;
    }


    private String nativedtnrQ = "YOUR_GDT_NATIVE_DTNR_ID";

    public String getNativedtnrQ() {
        return nativedtnrQ;
    }
    public void setNativedtnrQ(String nativedtnrQ) {
        this.nativedtnrQ = nativedtnrQ;
    }

    private String nativestxwQ = "YOUR_GDT_NATIVE_STXW_ID";

    public String getNativestxwQ() {
        return nativestxwQ;
    }
    public void setNativestxwQ(String nativestxwQ) {
        this.nativestxwQ = nativestxwQ;
    }

    private String opena = "0";

    public String getOpena() {
        return opena;
    }
    public void setOpena(String opena) {
        this.opena = opena;
    }

    private String openb = "0";

    public String getOpenb() {
        return openb;
    }
    public void setOpenb(String openb) {
        this.openb = openb;
    }

    private String openc = "0";

    public String getOpenc() {
        return openc;
    }
    public void setOpenc(String openc) {
        this.openc = openc;
    }

    private String opend = "0";

    public String getOpend() {
        return opend;
    }
    public void setOpend(String opend) {
        this.opend = opend;
    }

    private String opene = "0";

    public String getOpene() {
        return opene;
    }
    public void setOpene(String opene) {
        this.opene = opene;
    }

    private String openf = "0";

    public String getOpenf() {
        return openf;
    }
    public void setOpenf(String openf) {
        this.openf = openf;
    }

    private String openi = "0";

    public String getOpeni() {
        return openi;
    }
    public void setOpeni(String openi) {
        this.openi = openi;
    }

    /**
     * adurldm, adurlbb and adurl start with the same text and are updated independently.
     */
    private String adurldm = "http://app.dict.baidu.com/dictapp/game/game5";

    public String getAdurldm() {
        return adurldm;
    }
    public void setAdurldm(String adurldm) {
        this.adurldm = adurldm;
    }

    private String adurlbb = "http://app.dict.baidu.com/dictapp/game/game5";

    public String getAdurlbb() {
        return adurlbb;
    }
    public void setAdurlbb(String adurlbb) {
        this.adurlbb = adurlbb;
    }

    private String adurl = "http://app.dict.baidu.com/dictapp/game/game5";

    public String getAdurl() {
        return adurl;
    }
    public void setAdurl(String adurl) {
        this.adurl = adurl;
    }

    private String gzhurl = "https://assets.example/gzhh.jpg";

    public String getGzhurl() {
        return gzhurl;
    }
    public void setGzhurl(String gzhurl) {
        this.gzhurl = gzhurl;
    }

    public List<Integer> getArr() {
        return arr;
    }

    public void setArr(List<Integer> arr) {
        this.arr = arr;
    }

    /**
     * For these five fields the class declares all setters first and all getters afterwards. Each
     * getter simply returns its field.
     */
    private String csjappid = "YOUR_CSJ_APP_ID";
    private String csjbannerid = "YOUR_CSJ_BANNER_ID";
    private String csjbanneridp = "YOUR_CSJ_BANNER_P_ID";
    private String csjinterid = "YOUR_CSJ_INTER_ID";
    private String csjinteridkp = "YOUR_CSJ_INTER_KP_ID";

    public void setCsjappid(String csjappid) {
        this.csjappid = csjappid;
    }
    public void setCsjbannerid(String csjbannerid) {
        this.csjbannerid = csjbannerid;
    }
    public void setCsjbanneridp(String csjbanneridp) {
        this.csjbanneridp = csjbanneridp;
    }
    public void setCsjinterid(String csjinterid) {
        this.csjinterid = csjinterid;
    }
    public void setCsjinteridkp(String csjinteridkp) {
        this.csjinteridkp = csjinteridkp;
    }


    public String getCsjappid() {
        return csjappid;
    }
    public String getCsjbannerid() {
        return csjbannerid;
    }
    public String getCsjbanneridp() {
        return csjbanneridp;
    }
    public String getCsjinterid() {
        return csjinterid;
    }
    public String getCsjinteridkp() {
        return csjinteridkp;
    }
}
