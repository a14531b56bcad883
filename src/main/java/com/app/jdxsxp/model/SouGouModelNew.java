/*
 * Holds a JSON search response as plain objects for Gson. A top-level status code and info message
 * wrap a DataDTO, which carries counters, query strings, nested string-list tag arrays and three
 * lists of nested records (AdPicDTO, ItemsDTO, TagListDTO). Gson fills the private fields directly
 * by matching each JSON key to a field name, with one key renamed through @SerializedName, and the
 * getters and setters only read and write those same fields. No member checks or transforms data,
 * so any key missing from the JSON leaves its field at the Java default: 0 for int, false for
 * boolean, null for String and List.
 */
package com.app.jdxsxp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the parsed response. It has only the implicit no-argument constructor, which Gson can
 * use to create it before assigning fields.
 */
public class SouGouModelNew {

    /**
     * Read straight from the JSON status key. A response without that key also leaves 0 here, so a
     * 0 cannot be told apart from an absent value.
     */
    private int status;
    /**
     * Null when the response has no info key, because nothing in the class assigns it except the
     * setter.
     */
    private String info;
    /**
     * Stays null when the response has no data object, so callers must check getData() before
     * reaching into its lists or counters.
     */
    private DataDTO data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without an enclosing SouGouModelNew instance. Gson
     * builds it, and the three nested record types below, directly from the nested JSON objects.
     */
    public static class DataDTO {

        private int blackLevel;
        private int cacheDocNum;
        private int hasPicsetRes;
        /**
         * Typed as String despite the is- prefix, so the JSON value is kept as text and no boolean
         * conversion happens here.
         */
        private String isQcResult;
        private int is_strong_style;
        private int maxEnd;
        private int painter_doc_count;
        private String parity;
        private String qo_info;
        private String queryCorrection;
        private String shopQuery;
        /**
         * totalItems and totalNum come from separate keys and are read independently. Nothing here
         * ties either of them to the size of the items list.
         */
        private int totalItems;
        private int totalNum;
        private String uuid;
        private String query;
        /**
         * A JSON key containing a hyphen cannot be a Java identifier, so the annotation maps the
         * key next-page onto this field. Without it, nextpage would stay null after parsing.
         */
        @SerializedName("next-page")
        private String nextpage;
        /**
         * Lists are stored and returned by reference through the getters and setters, with no
         * copying. Changes made to a list obtained from getItems() or a similar getter alter this
         * object's data.
         */
        private List<AdPicDTO> adPic;
        private List<ItemsDTO> items;
        private List<TagListDTO> tagList;
        /**
         * Nested string arrays: JSON such as [[a, b], [c]] becomes an outer list of two inner
         * lists, holding two strings and one string.
         */
        private List<List<String>> tag;
        /**
         * Same shape as tag but read from the tag_feed key. The two are filled independently of
         * each other.
         */
        private List<List<String>> tag_feed;
        /**
         * Flat string arrays, unlike tag and tag_feed. A JSON array of arrays under these keys
         * would not parse into List<String>.
         */
        private List<String> tagWords_feed;
        private List<String> tagWords;

        public List<AdPicDTO> getAdPic() {
            return adPic;
        }

        public void setAdPic(List<AdPicDTO> adPic) {
            this.adPic = adPic;
        }

        public int getBlackLevel() {
            return blackLevel;
        }

        public void setBlackLevel(int blackLevel) {
            this.blackLevel = blackLevel;
        }

        public int getCacheDocNum() {
            return cacheDocNum;
        }

        public void setCacheDocNum(int cacheDocNum) {
            this.cacheDocNum = cacheDocNum;
        }

        public int getHasPicsetRes() {
            return hasPicsetRes;
        }

        public void setHasPicsetRes(int hasPicsetRes) {
            this.hasPicsetRes = hasPicsetRes;
        }

        public String getIsQcResult() {
            return isQcResult;
        }

        public void setIsQcResult(String isQcResult) {
            this.isQcResult = isQcResult;
        }

        /**
         * The getter and setter keep the field's underscore, so callers use getIs_strong_style
         * rather than a camel-case form.
         */
        public int getIs_strong_style() {
            return is_strong_style;
        }

        public void setIs_strong_style(int is_strong_style) {
            this.is_strong_style = is_strong_style;
        }

        /**
         * Returns null, not an empty list, when the response has no items key, so loops over the
         * result need a null check first.
         */
        public List<ItemsDTO> getItems() {
            return items;
        }

        public void setItems(List<ItemsDTO> items) {
            this.items = items;
        }

        public int getMaxEnd() {
            return maxEnd;
        }

        public void setMaxEnd(int maxEnd) {
            this.maxEnd = maxEnd;
        }

        /**
         * Returns the value of the next-page key, or null when the response omits that key.
         */
        public String getNextpage() {
            return nextpage;
        }

        public void setNextpage(String nextpage) {
            this.nextpage = nextpage;
        }

        public int getPainter_doc_count() {
            return painter_doc_count;
        }

        public void setPainter_doc_count(int painter_doc_count) {
            this.painter_doc_count = painter_doc_count;
        }

        public String getParity() {
            return parity;
        }

        public void setParity(String parity) {
            this.parity = parity;
        }

        public String getQo_info() {
            return qo_info;
        }

        public void setQo_info(String qo_info) {
            this.qo_info = qo_info;
        }

        public String getQueryCorrection() {
            return queryCorrection;
        }

        public void setQueryCorrection(String queryCorrection) {
            this.queryCorrection = queryCorrection;
        }

        public String getShopQuery() {
            return shopQuery;
        }

        public void setShopQuery(String shopQuery) {
            this.shopQuery = shopQuery;
        }

        public List<List<String>> getTag() {
            return tag;
        }

        public void setTag(List<List<String>> tag) {
            this.tag = tag;
        }

        public List<String> getTagWords() {
            return tagWords;
        }

        public void setTagWords(List<String> tagWords) {
            this.tagWords = tagWords;
        }

        public List<String> getTagWords_feed() {
            return tagWords_feed;
        }

        public void setTagWords_feed(List<String> tagWords_feed) {
            this.tagWords_feed = tagWords_feed;
        }

        public List<List<String>> getTag_feed() {
            return tag_feed;
        }

        public void setTag_feed(List<List<String>> tag_feed) {
            this.tag_feed = tag_feed;
        }

        public int getTotalItems() {
            return totalItems;
        }

        public void setTotalItems(int totalItems) {
            this.totalItems = totalItems;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getQuery() {
            return query;
        }

        public void setQuery(String query) {
            this.query = query;
        }

        public List<TagListDTO> getTagList() {
            return tagList;
        }

        public void setTagList(List<TagListDTO> tagList) {
            this.tagList = tagList;
        }

        /**
         * One record per element of adPic. Its index and docId are plain values copied from the
         * JSON, and nothing here links them to entries in items.
         */
        public static class AdPicDTO {

            private String mfid;
            private int index;
            private String docId;
            /**
             * Thumbnail dimensions are ints, so a missing key yields 0. A caller that divides one
             * by the other, for example to get an aspect ratio, must guard against that zero.
             */
            private int thumbWidth;
            private int thumbHeight;

            public String getDocId() {
                return docId;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getMfid() {
                return mfid;
            }

            public void setMfid(String mfid) {
                this.mfid = mfid;
            }

            public int getThumbHeight() {
                return thumbHeight;
            }

            public void setThumbHeight(int thumbHeight) {
                this.thumbHeight = thumbHeight;
            }

            public int getThumbWidth() {
                return thumbWidth;
            }

            public void setThumbWidth(int thumbWidth) {
                this.thumbWidth = thumbWidth;
            }
        }

        /**
         * One record per element of the items array, with many optional keys. Each absent key
         * simply leaves its field at 0 or null, so a record may carry only a few populated values.
         */
        public static class ItemsDTO {

            private String author;
            private String author_name;
            private String author_pageurl;
            private String author_picurl;
            private String author_thumbUrl;
            private String author_thumb_mfid;
            /**
             * Numeric fields such as this one are declared int, so the matching JSON values must
             * be whole numbers within int range for parsing to succeed.
             */
            private int biaoqing;
            private String ch_site_name;
            private String cutBoardInputSkin;
            private String docId;
            private int docidx;
            private int gifpic;
            private int grouppic;
            /**
             * width and height sit alongside thumbWidth and thumbHeight as separate keys. The two
             * pairs are read independently and need not agree.
             */
            private int height;
            private int https_convert;
            private int index;
            private String lastModified;
            /**
             * Declared String although the name suggests a count. Gson stores a JSON number or
             * string here as text, so callers must parse it themselves.
             */
            private String like_num;
            private String link;
            private String locImageLink;
            private String mf_id;
            private String name;
            /**
             * The URL-like fields (oriPicUrl, picUrl, thumbUrl, url, link, wapLink, locImageLink)
             * are separate keys, and none is derived from another. Any of them may be null while
             * the others are set.
             */
            private String oriPicUrl;
            private String painter_year;
            private String picUrl;
            private String publishmodified;
            private int size;
            private String summarytype;
            private int thumbHeight;
            private String thumbUrl;
            private int thumbWidth;
            private String title;
            private String type;
            private String url;
            private String wapLink;
            private int width;
            private int scale;
            private int did;
            private String imgTag;
            private String bgColor;
            private String imgDefaultUrl;

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public void setAuthor_name(String author_name) {
                this.author_name = author_name;
            }

            public String getAuthor_pageurl() {
                return author_pageurl;
            }

            public void setAuthor_pageurl(String author_pageurl) {
                this.author_pageurl = author_pageurl;
            }

            public String getAuthor_picurl() {
                return author_picurl;
            }

            public void setAuthor_picurl(String author_picurl) {
                this.author_picurl = author_picurl;
            }

            public String getAuthor_thumbUrl() {
                return author_thumbUrl;
            }

            public void setAuthor_thumbUrl(String author_thumbUrl) {
                this.author_thumbUrl = author_thumbUrl;
            }

            public String getAuthor_thumb_mfid() {
                return author_thumb_mfid;
            }

            public void setAuthor_thumb_mfid(String author_thumb_mfid) {
                this.author_thumb_mfid = author_thumb_mfid;
            }

            public int getBiaoqing() {
                return biaoqing;
            }

            public void setBiaoqing(int biaoqing) {
                this.biaoqing = biaoqing;
            }

            public String getCh_site_name() {
                return ch_site_name;
            }

            public void setCh_site_name(String ch_site_name) {
                this.ch_site_name = ch_site_name;
            }

            public String getCutBoardInputSkin() {
                return cutBoardInputSkin;
            }

            public void setCutBoardInputSkin(String cutBoardInputSkin) {
                this.cutBoardInputSkin = cutBoardInputSkin;
            }

            public String getDocId() {
                return docId;
            }

            public void setDocId(String docId) {
                this.docId = docId;
            }

            public int getDocidx() {
                return docidx;
            }

            public void setDocidx(int docidx) {
                this.docidx = docidx;
            }

            public int getGifpic() {
                return gifpic;
            }

            public void setGifpic(int gifpic) {
                this.gifpic = gifpic;
            }

            public int getGrouppic() {
                return grouppic;
            }

            public void setGrouppic(int grouppic) {
                this.grouppic = grouppic;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getHttps_convert() {
                return https_convert;
            }

            public void setHttps_convert(int https_convert) {
                this.https_convert = https_convert;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public String getLastModified() {
                return lastModified;
            }

            public void setLastModified(String lastModified) {
                this.lastModified = lastModified;
            }

            public String getLike_num() {
                return like_num;
            }

            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getLocImageLink() {
                return locImageLink;
            }

            public void setLocImageLink(String locImageLink) {
                this.locImageLink = locImageLink;
            }

            public String getMf_id() {
                return mf_id;
            }

            public void setMf_id(String mf_id) {
                this.mf_id = mf_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOriPicUrl() {
                return oriPicUrl;
            }

            public void setOriPicUrl(String oriPicUrl) {
                this.oriPicUrl = oriPicUrl;
            }

            public String getPainter_year() {
                return painter_year;
            }

            public void setPainter_year(String painter_year) {
                this.painter_year = painter_year;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPublishmodified() {
                return publishmodified;
            }

            public void setPublishmodified(String publishmodified) {
                this.publishmodified = publishmodified;
            }

            public int getSize() {
                return size;
            }

            public void setSize(int size) {
                this.size = size;
            }

            public String getSummarytype() {
                return summarytype;
            }

            public void setSummarytype(String summarytype) {
                this.summarytype = summarytype;
            }

            public int getThumbHeight() {
                return thumbHeight;
            }

            public void setThumbHeight(int thumbHeight) {
                this.thumbHeight = thumbHeight;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public int getThumbWidth() {
                return thumbWidth;
            }

            public void setThumbWidth(int thumbWidth) {
                this.thumbWidth = thumbWidth;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getWapLink() {
                return wapLink;
            }

            public void setWapLink(String wapLink) {
                this.wapLink = wapLink;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getScale() {
                return scale;
            }

            public void setScale(int scale) {
                this.scale = scale;
            }

            public int getDid() {
                return did;
            }

            public void setDid(int did) {
                this.did = did;
            }

            public String getImgTag() {
                return imgTag;
            }

            public void setImgTag(String imgTag) {
                this.imgTag = imgTag;
            }

            public String getBgColor() {
                return bgColor;
            }

            public void setBgColor(String bgColor) {
                this.bgColor = bgColor;
            }

            public String getImgDefaultUrl() {
                return imgDefaultUrl;
            }

            public void setImgDefaultUrl(String imgDefaultUrl) {
                this.imgDefaultUrl = imgDefaultUrl;
            }
        }

        /**
         * Element of tagList: a key/value text pair plus a flag. When the flag key is missing,
         * active stays false.
         */
        public static class TagListDTO {

            private String key;
            private String value;
            private boolean active;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            /**
             * The boolean getter uses the is- prefix, so callers read the flag as isActive().
             */
            public boolean isActive() {
                return active;
            }

            public void setActive(boolean active) {
                this.active = active;
            }
        }
    }
}
