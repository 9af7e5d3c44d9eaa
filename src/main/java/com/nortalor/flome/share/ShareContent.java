/*
 * Serializable carrier for share settings. It has generic title, description, url, image and
 * content fields, per-target overrides for Weixin session, Weixin timeline and QQ Space, and a
 * shareList of target names. DEFAULT_EMPTY_SHARECONTENT is a JSON template of type "webShare" with
 * blank text fields and five targets. The nested enums list page load states and the kinds of web
 * actions that type can name.
 */
package com.nortalor.flome.share;

import java.io.Serializable;
import java.util.ArrayList;

public class ShareContent implements Serializable {

    /**
     * Fixed at 1 so that changing fields does not make Java serialization reject data stored
     * earlier under the same class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Its keys match the field names type, shareList, content, url, title, description and image;
     * every text value is empty and shareList names five targets.
     */
    public static final String DEFAULT_EMPTY_SHARECONTENT = "{\"type\":\"webShare\",\"shareList\":" +
            " [\"ShareTypeSinaWeibo\",\"ShareTypeQQSpace\",\"ShareTypeWeixinSession\",\"ShareTypeWeixinTimeline\",\"ShareTypeQQFriend\"]," +
            "\"content\":\"\",\"url\":\"\",\"title\":\"\",\"description\":\"\",\"image\":\"\"}";

    private String type;

    private String title;

    private String description;

    private String url;
    private String image;
    private String content;
    private String from;

    private String weixinSessionContent;
    private String weixinSessionTitle;
    private String weixinSessionUrl;
    private String weixinSessionImage;
    private String weixinTimelineContent;
    private String weixinTimelineTitle;
    private String weixinTimelineUrl;
    private String weixinTimelineImage;
    private String qqSpaceTitle;
    private String qqSpaceUrl;
    private String qqSpaceImage;
    private int debug;
    private int weixinLogin;
    private String bzWebviewBtn;
    /**
     * Lists share target identifiers, such as the five in DEFAULT_EMPTY_SHARECONTENT.
     */
    ArrayList<String> shareList;

    public void setContent(String content) {
        this.content = content;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDebug() {
        return debug;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWeixinLogin() {
        return weixinLogin;
    }

    @Override
    public String toString() {
        // Includes every field, so it shows the per-target overrides even when they are null.
        return "ShareContent [type=" + type + ", title=" + title + ", description=" + description + ", url=" + url + ", image=" + image + ", content=" + content
                + ", from=" + from
                + ", weixinSessionContent=" + weixinSessionContent + ", weixinSessionTitle=" + weixinSessionTitle + ", weixinSessionUrl=" + weixinSessionUrl
                + ", weixinSessionImage=" + weixinSessionImage + ", weixinTimelineContent=" + weixinTimelineContent
                + ", weixinTimelineTitle=" + weixinTimelineTitle + ", weixinTimelineUrl=" + weixinTimelineUrl
                + ", weixinTimelineImage=" + weixinTimelineImage + ", qqSpaceTitle=" + qqSpaceTitle + ", qqSpaceUrl=" + qqSpaceUrl
                + ", qqSpaceImage=" + qqSpaceImage + ", debug=" + debug + ", weixinLogin=" + weixinLogin
                + ", bzWebViewBtn=" + bzWebviewBtn + ", shareList=" + shareList + "]";
    }

    public String getBzWebviewBtn() {
        return bzWebviewBtn;
    }

    public static enum WebStauts {
        ERROR, FINISH, START;
    }

    public static enum WebType {
        /**
         * The constant names are spelled like the type strings, so WebType.valueOf(getType())
         * resolves "webShare". valueOf throws IllegalArgumentException for an unknown string and
         * NullPointerException for null.
         */
        askCode, getCode, webShare, shop, readThread, postThread, weixinLogin, goToXingFuShengHuo;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }
}
