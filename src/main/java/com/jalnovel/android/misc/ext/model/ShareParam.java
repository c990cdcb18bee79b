/*
 * Describes one share request as plain data: a base set of text, link, image and tracking fields,
 * plus a much larger set of options for the DouYin target. Callers fill a Builder through chained
 * setters and call build(), which hands every field to a constructor in one step. No method here
 * checks, converts or sends the values. ShareParam objects expose only getters, so their fields
 * keep the references they had at build() time, though the lists and beans those fields point to
 * stay mutable. DouYin reuses the base fields through its superclass constructor and adds media,
 * title, sticker, privacy and background settings, described by nested enums and Serializable
 * beans filled with setters before they reach its Builder.
 */
package com.jalnovel.android.misc.ext.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fields common to every share target. All fields except mediaType are final and none
 * has a setter, so values are fixed at construction. No field is checked for null, so any of them
 * may be null when a caller leaves it unset.
 */
public class ShareParam {
    private final String title;// 标题
    private final String content;// 内容
    private final Uri targetUri;// 跳转链接
    private final ShareImage image;// 分享图片
    private final ShareImage thumbnail;// 压缩图片
    private final String from;// 来源
    private final String shareBizId;// 分享内容id
    private final String shareBizType;// 分享内容type
    private final String webUrl;
    /**
     * Not final, but nothing in the class assigns it after the constructor, so in practice it is
     * as fixed as the others. It defaults to IMAGE through the nine-argument constructor and
     * through the Builder.
     */
    private ShareMediaType mediaType;// 媒体类型

    /**
     * Broad media kind for the base share; IMAGE is the only value this class ever picks by
     * default.
     */
    public enum ShareMediaType {
        TEXT, IMAGE, VIDEO
    }

    /**
     * Shortcut for callers that do not choose a media type: it delegates to the full constructor
     * with IMAGE. DouYin uses this form, so every DouYin instance carries IMAGE here whatever its
     * own MediaType is.
     */
    public ShareParam(String title, String content, Uri targetUri, ShareImage image,
                      ShareImage thumbnail, String from, String shareBizId, String shareBizType, String webUrl) {
        this(title, content, targetUri, image, thumbnail, from, shareBizId, shareBizType, webUrl, ShareMediaType.IMAGE);
    }

    /**
     * Stores each argument as given, with no copying or validation.
     */
    public ShareParam(String title, String content, Uri targetUri, ShareImage image,
                      ShareImage thumbnail, String from, String shareBizId,
                      String shareBizType, String webUrl, ShareMediaType mediaType) {
        this.title = title;
        this.content = content;
        this.targetUri = targetUri;
        this.image = image;
        this.thumbnail = thumbnail;
        this.from = from;
        this.shareBizId = shareBizId;
        this.shareBizType = shareBizType;
        this.webUrl = webUrl;
        this.mediaType = mediaType;
    }


    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public ShareImage getImage() {
        return image;
    }

    public String getShareBizId() {
        return shareBizId;
    }

    public String getShareBizType() {
        return shareBizType;
    }

    /**
     * For a DouYin object this returns IMAGE in every case, because its constructor goes through
     * the nine-argument form. The DouYin media choice is read with getMediaType instead.
     */
    public ShareMediaType getShareMediaType() {
        return mediaType;
    }

    public Uri getTargetUri() {
        return targetUri;
    }


    public ShareImage getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getWebUrl() {
        return webUrl;
    }



    /**
     * Mutable builder for the base class. Each setter returns the same builder so calls can be
     * chained, and unset fields stay null except mediaType, which starts as IMAGE. build() does
     * not reset anything, so the builder can be reused and each call yields a new ShareParam
     * holding the current values.
     */
    public static class Builder {
        private String title;// 标题
        private String content;// 内容
        private Uri targetUri = null;// 跳转链接
        private ShareImage image;// 分享图片
        private ShareImage thumbnail;// 压缩图片
        private String from;// 来源
        private String shareBizId;// 分享内容id
        private String shareBizType;// 分享内容type
        private String webUrl;
        private ShareMediaType mediaType = ShareMediaType.IMAGE;// 媒体类型

        /**
         * Passes the ten fields by position. Their order must match the constructor's parameter
         * list, because several neighbours are all String and a swap would still compile.
         */
        public ShareParam build() {
            return new ShareParam(title, content, targetUri, image,
                    thumbnail, from, shareBizId, shareBizType, webUrl, mediaType);
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setFrom(String from) {
            this.from = from;
            return this;
        }

        public Builder setImage(ShareImage image) {
            this.image = image;
            return this;
        }

        public Builder setMediaType(ShareMediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setShareBizId(String shareBizId) {
            this.shareBizId = shareBizId;
            return this;
        }

        public Builder setShareBizType(String shareBizType) {
            this.shareBizType = shareBizType;
            return this;
        }

        public Builder setTargetUri(Uri targetUri) {
            this.targetUri = targetUri;
            return this;
        }

        public Builder setThumbnail(ShareImage thumbnail) {
            this.thumbnail = thumbnail;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

    }

    /**
     * Share request for the DouYin target. The private constructor means the nested Builder is the
     * only way to create one. The builder's base fields go to the superclass, and the rest are
     * copied field by field into the final fields below.
     */
    public static class DouYin extends ShareParam {

        /**
         * Separate from the inherited ShareMediaType field. This one uses the nested MediaType
         * enum, and its value comes from DouYin.Builder, which defaults it to MIX.
         */
        private final MediaType mediaType;//媒体类型
        private final ShareTargetType shareTargetType;//分享目标
        private final LandedPageType landedPageType;//分享会在哪个落地页展示
        private final List<String> mediaPaths;//媒体文件路径
        private final List<MediaItem> shareMedia;//媒体文件列表
        private final String shareId;//分享id
        /**
         * Independent of ShareTitle's own shortTitle. The two are set by different calls and
         * nothing here keeps them in step.
         */
        private final String shortTitle;
        private final List<String> hashTagList;
        private final ShareTitle shareTitle;
        private final List<TitleMarker> titleMarkers;
        private final List<StickerInfo> stickers;
        private final List<ImageSticker> imageStickers;
        private final List<HashtagSticker> hashtagStickers;
        private final List<MentionSticker> mentionStickers;
        /**
         * A single object kept apart from the stickers list, even though PoiSticker is also a
         * StickerInfo and could appear in that list as well.
         */
        private final PoiSticker poiSticker;
        private final QuickFlashSticker quickFlashSticker;
        private final MicroAppInfo microAppInfo;
        private final String poiId;
        private final String shareDailyH5Path;
        private final boolean publishStory;
        private final boolean imageAlbumMode;
        private final PrivateStatus privateStatus;
        private final DownloadType downloadType;
        private final ShareBackground backgroundModel;
        /**
         * Stored next to dailyBackgroundImagePath and backgroundModel with no rule here choosing
         * between them; all three can be set at once.
         */
        private final int dailyBackgroundColor;
        private final String dailyBackgroundImagePath;
        private final String effectId;
        private final String callerLocalEntry;

        /**
         * Assigns the builder's list fields by reference, so the built object and the builder
         * share the same list objects. An addHashTag, addMediaPath, addSticker or addTitleMarker
         * call on the same builder after build() therefore also changes what this object's getters
         * return.
         */
        private DouYin(Builder builder) {
            // The superclass gets nine arguments, so the base mediaType is always IMAGE here and
            // the builder's mediaType is kept only in this class.
            super(builder.title, builder.content, builder.targetUri, builder.image,
                    builder.thumbnail, builder.from, builder.shareBizId, builder.shareBizType, builder.webUrl);
            mediaType = builder.mediaType;
            shareTargetType = builder.shareTargetType;
            landedPageType = builder.landedPageType;
            mediaPaths = builder.mediaPaths;
            shareMedia = builder.shareMedia;
            shareId = builder.shareId;
            shortTitle = builder.shortTitle;
            hashTagList = builder.hashTagList;
            shareTitle = builder.shareTitle;
            titleMarkers = builder.titleMarkers;
            stickers = builder.stickers;
            imageStickers = builder.imageStickers;
            hashtagStickers = builder.hashtagStickers;
            mentionStickers = builder.mentionStickers;
            poiSticker = builder.poiSticker;
            quickFlashSticker = builder.quickFlashSticker;
            microAppInfo = builder.microAppInfo;
            poiId = builder.poiId;
            shareDailyH5Path = builder.shareDailyH5Path;
            // publishStory and imageAlbumMode are primitives that read false when their setters
            // were never called. dailyBackgroundColor likewise reads 0, so an unset value cannot
            // be told apart from one set explicitly.
            publishStory = builder.publishStory;
            imageAlbumMode = builder.imageAlbumMode;
            privateStatus = builder.privateStatus;
            downloadType = builder.downloadType;
            backgroundModel = builder.backgroundModel;
            dailyBackgroundColor = builder.dailyBackgroundColor;
            dailyBackgroundImagePath = builder.dailyBackgroundImagePath;
            effectId = builder.effectId;
            callerLocalEntry = builder.callerLocalEntry;
        }

        public ShareBackground getBackgroundModel() {
            return backgroundModel;
        }

        public String getCallerLocalEntry() {
            return callerLocalEntry;
        }

        public int getDailyBackgroundColor() {
            return dailyBackgroundColor;
        }

        public String getDailyBackgroundImagePath() {
            return dailyBackgroundImagePath;
        }

        public DownloadType getDownloadType() {
            return downloadType;
        }

        public String getEffectId() {
            return effectId;
        }

        /**
         * May be the builder's default empty list, a caller-supplied list, or null if
         * setHashTagList(null) was the last call on that list before build().
         */
        public List<String> getHashTagList() {
            return hashTagList;
        }

        public List<HashtagSticker> getHashtagStickers() {
            return hashtagStickers;
        }

        public List<ImageSticker> getImageStickers() {
            return imageStickers;
        }

        public LandedPageType getLandedPageType() {
            return landedPageType;
        }

        public List<String> getMediaPaths() {
            return mediaPaths;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public List<MentionSticker> getMentionStickers() {
            return mentionStickers;
        }

        public MicroAppInfo getMicroAppInfo() {
            return microAppInfo;
        }

        public String getPoiId() {
            return poiId;
        }

        public PoiSticker getPoiSticker() {
            return poiSticker;
        }

        public PrivateStatus getPrivateStatus() {
            return privateStatus;
        }

        public QuickFlashSticker getQuickFlashSticker() {
            return quickFlashSticker;
        }

        public String getShareDailyH5Path() {
            return shareDailyH5Path;
        }

        public String getShareId() {
            return shareId;
        }

        /**
         * Null unless setShareMedia was called, unlike mediaPaths, which the builder starts as an
         * empty list. Code reading both must handle each case.
         */
        public List<MediaItem> getShareMedia() {
            return shareMedia;
        }

        public ShareTargetType getShareTargetType() {
            return shareTargetType;
        }

        public ShareTitle getShareTitle() {
            return shareTitle;
        }

        public String getShortTitle() {
            return shortTitle;
        }

        public List<StickerInfo> getStickers() {
            return stickers;
        }

        public List<TitleMarker> getTitleMarkers() {
            return titleMarkers;
        }

        public boolean isImageAlbumMode() {
            return imageAlbumMode;
        }

        public boolean isPublishStory() {
            return publishStory;
        }

        /**
         * Collects DouYin options through chained setters. Defaults are mediaType MIX,
         * shareTargetType EDIT and landedPageType EDIT, plus empty lists for mediaPaths,
         * hashTagList, titleMarkers and stickers. The other lists, objects and strings start null,
         * and so do privateStatus and downloadType, which start as null rather than UNDEFINED.
         */
        public static class Builder {
            private MediaType mediaType = MediaType.MIX;//媒体类型
            private ShareTargetType shareTargetType = ShareTargetType.EDIT;//分享目标
            private LandedPageType landedPageType = LandedPageType.EDIT;//分享会在哪个落地页展示
            private ShareImage image;// 分享图片
            private ShareImage thumbnail;// 压缩图片
            private String shareId;//分享id
            private List<String> mediaPaths = new ArrayList<>();//媒体文件路径
            /**
             * Unlike mediaPaths just above, this list starts null and has no add method, so it can
             * only be supplied whole.
             */
            private List<MediaItem> shareMedia;
            private String title;
            private String content;
            private List<String> hashTagList = new ArrayList<>();
            private String shortTitle;
            private ShareTitle shareTitle;
            private List<TitleMarker> titleMarkers = new ArrayList<>();
            private List<StickerInfo> stickers = new ArrayList<>();
            /**
             * These three typed sticker lists start null and, having no add methods, are supplied
             * whole through their setters.
             */
            private List<ImageSticker> imageStickers;
            private List<HashtagSticker> hashtagStickers;
            private List<MentionSticker> mentionStickers;
            private PoiSticker poiSticker;
            private QuickFlashSticker quickFlashSticker;
            private MicroAppInfo microAppInfo;
            private String poiId;
            private String shareDailyH5Path;
            private boolean publishStory;
            private boolean imageAlbumMode;
            private PrivateStatus privateStatus;
            private DownloadType downloadType;
            private ShareBackground backgroundModel;
            private int dailyBackgroundColor;
            private String dailyBackgroundImagePath;
            /**
             * These base fields, together with image, thumbnail, title and content above, only
             * feed the superclass constructor. DouYin has no fields of its own for them.
             */
            private Uri targetUri;// 跳转链接
            private String from;// 来源
            private String shareBizId;// 分享内容id
            private String shareBizType;// 分享内容type
            private String webUrl;
            private String effectId;
            private String callerLocalEntry;

            /**
             * Appends to the current list, creating one first if an earlier setHashTagList(null)
             * cleared it. If a caller's list was installed with setHashTagList, the tag goes into
             * that caller's own list. A list that does not support add makes this call throw
             * UnsupportedOperationException. Duplicates are kept.
             */
            public Builder addHashTag(String hashTag) {
                if (hashTagList == null) {
                    hashTagList = new ArrayList<>();
                }
                hashTagList.add(hashTag);
                return this;
            }


            /**
             * Same create-if-null-then-append rule as addHashTag, applied to mediaPaths. For
             * example, addMediaPath("a") followed by setMediaPaths(other) leaves only the contents
             * of other, because the setter replaces the whole list. Call setters before adders to
             * keep both.
             */
            public Builder addMediaPath(String mediaPath) {
                if (mediaPaths == null) {
                    mediaPaths = new ArrayList<>();
                }
                mediaPaths.add(mediaPath);
                return this;
            }

            /**
             * Accepts any StickerInfo subtype, so PoiSticker, MentionSticker, HashtagSticker and
             * CustomSticker entries can share this list. ImageSticker does not extend StickerInfo,
             * so it cannot be passed here, only through setImageStickers.
             */
            public Builder addSticker(StickerInfo sticker) {
                if (stickers == null) {
                    stickers = new ArrayList<>();
                }
                stickers.add(sticker);
                return this;
            }

            /**
             * Same rule as addHashTag, applied to title markers. TitleMarker is abstract, so
             * entries are concrete subclasses such as MentionTitleMarker or HashtagTitleMarker.
             */
            public Builder addTitleMarker(TitleMarker titleMarker) {
                if (titleMarkers == null) {
                    titleMarkers = new ArrayList<>();
                }
                titleMarkers.add(titleMarker);
                return this;
            }


            /**
             * Does not validate option combinations or clear the builder. Calling it twice returns
             * two DouYin objects that share the same list instances.
             */
            public DouYin build() {
                return new DouYin(this);
            }

            public Builder setBackgroundModel(ShareBackground backgroundModel) {
                this.backgroundModel = backgroundModel;
                return this;
            }

            public Builder setCallerLocalEntry(String callerLocalEntry) {
                this.callerLocalEntry = callerLocalEntry;
                return this;
            }

            public Builder setContent(String content) {
                this.content = content;
                return this;
            }

            /**
             * Stored as a raw int that nothing here converts or checks. If never called, the
             * DouYin object receives 0.
             */
            public Builder setDailyBackgroundColor(int dailyBackgroundColor) {
                this.dailyBackgroundColor = dailyBackgroundColor;
                return this;
            }

            public Builder setDailyBackgroundImagePath(String dailyBackgroundImagePath) {
                this.dailyBackgroundImagePath = dailyBackgroundImagePath;
                return this;
            }

            /**
             * If this is never called, the built object holds null, not DownloadType.UNDEFINED.
             */
            public Builder setDownloadType(DownloadType downloadType) {
                this.downloadType = downloadType;
                return this;
            }

            public Builder setEffectId(String effectId) {
                this.effectId = effectId;
                return this;
            }

            public Builder setFrom(String from) {
                this.from = from;
                return this;
            }

            /**
             * Replaces the whole list, discarding any tags added so far. Null is accepted, and a
             * later addHashTag then starts a fresh list.
             */
            public Builder setHashTagList(List<String> hashTagList) {
                this.hashTagList = hashTagList;
                return this;
            }

            public Builder setHashtagStickers(List<HashtagSticker> hashtagStickers) {
                this.hashtagStickers = hashtagStickers;
                return this;
            }

            public Builder setImage(ShareImage image) {
                this.image = image;
                return this;
            }

            public Builder setImageAlbumMode(boolean imageAlbumMode) {
                this.imageAlbumMode = imageAlbumMode;
                return this;
            }

            public Builder setImageStickers(List<ImageSticker> imageStickers) {
                this.imageStickers = imageStickers;
                return this;
            }

            public Builder setLandedPageType(LandedPageType landedPageType) {
                this.landedPageType = landedPageType;
                return this;
            }

            public Builder setMediaPaths(List<String> mediaPaths) {
                this.mediaPaths = mediaPaths;
                return this;
            }

            public Builder setMediaType(MediaType mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public Builder setMentionStickers(List<MentionSticker> mentionStickers) {
                this.mentionStickers = mentionStickers;
                return this;
            }

            public Builder setMicroAppInfo(MicroAppInfo microAppInfo) {
                this.microAppInfo = microAppInfo;
                return this;
            }

            public Builder setPoiId(String poiId) {
                this.poiId = poiId;
                return this;
            }

            public Builder setPoiSticker(PoiSticker poiSticker) {
                this.poiSticker = poiSticker;
                return this;
            }

            /**
             * If this is never called, the built object holds null, not PrivateStatus.UNDEFINED.
             */
            public Builder setPrivateStatus(PrivateStatus privateStatus) {
                this.privateStatus = privateStatus;
                return this;
            }

            /**
             * Defaults to false when never called.
             */
            public Builder setPublishStory(boolean publishStory) {
                this.publishStory = publishStory;
                return this;
            }

            public Builder setQuickFlashSticker(QuickFlashSticker quickFlashSticker) {
                this.quickFlashSticker = quickFlashSticker;
                return this;
            }

            public Builder setShareBizId(String shareBizId) {
                this.shareBizId = shareBizId;
                return this;
            }

            public Builder setShareBizType(String shareBizType) {
                this.shareBizType = shareBizType;
                return this;
            }

            public Builder setShareDailyH5Path(String shareDailyH5Path) {
                this.shareDailyH5Path = shareDailyH5Path;
                return this;
            }

            public Builder setShareId(String shareId) {
                this.shareId = shareId;
                return this;
            }

            public Builder setShareMedia(List<MediaItem> shareMedia) {
                this.shareMedia = shareMedia;
                return this;
            }

            public Builder setShareTargetType(ShareTargetType shareTargetType) {
                this.shareTargetType = shareTargetType;
                return this;
            }

            public Builder setShareTitle(ShareTitle shareTitle) {
                this.shareTitle = shareTitle;
                return this;
            }

            public Builder setShortTitle(String shortTitle) {
                this.shortTitle = shortTitle;
                return this;
            }

            /**
             * Replaces any stickers added earlier with addSticker. The given list itself is kept,
             * not copied, so later addSticker calls append to it.
             */
            public Builder setStickers(List<StickerInfo> stickers) {
                this.stickers = stickers;
                return this;
            }

            public Builder setTargetUri(Uri targetUri) {
                this.targetUri = targetUri;
                return this;
            }

            public Builder setThumbnail(ShareImage thumbnail) {
                this.thumbnail = thumbnail;
                return this;
            }

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            /**
             * Replaces markers added earlier with addTitleMarker, and keeps the caller's list
             * itself as the target of later adds.
             */
            public Builder setTitleMarkers(List<TitleMarker> titleMarkers) {
                this.titleMarkers = titleMarkers;
                return this;
            }

            public Builder setWebUrl(String webUrl) {
                this.webUrl = webUrl;
                return this;
            }

        }

        /**
         * UNDEFINED is a declared value, but the builder does not default to it; the field stays
         * null until setDownloadType is called.
         */
        public enum DownloadType {
            UNDEFINED, ALLOW_DOWNLOAD, DENY_DOWNLOAD
        }

        public enum LandedPageType {
            EDIT, PUBLISH
        }

        /**
         * MIX is the value DouYin.Builder starts with. The same enum also tags each MediaItem
         * individually.
         */
        public enum MediaType {
            IMAGE, VIDEO, ALBUM, MIX
        }

        public enum PrivateStatus {
            UNDEFINED, PUBLIC, PRIVATE, FRIENDS
        }

        /**
         * EDIT is the builder default for this and for the separate LandedPageType. Each is set on
         * its own, so changing only one leaves the other at EDIT.
         */
        public enum ShareTargetType {
            PUBLISH, EDIT, DAILY
        }

        /**
         * Serializable bean with a no-argument constructor and setters. Its colour and image
         * fields are plain strings kept exactly as given, with no format check.
         */
        public static class ShareBackground implements Serializable {
            private String bottomColor; // 背景颜色下
            private String topColor;//背景颜色上
            private String webImageURL;//网络图片路径

            public ShareBackground() {
            }

            public String getBottomColor() {
                return bottomColor;
            }

            public String getTopColor() {
                return topColor;
            }

            public String getWebImageURL() {
                return webImageURL;
            }

            public void setBottomColor(String bottomColor) {
                this.bottomColor = bottomColor;
            }

            public void setTopColor(String topColor) {
                this.topColor = topColor;
            }

            public void setWebImageURL(String webImageURL) {
                this.webImageURL = webImageURL;
            }
        }

        /**
         * Pairs one path with its own MediaType, so a shareMedia list can vary the kind item by
         * item, while mediaPaths holds bare path strings.
         */
        public static class MediaItem implements Serializable {

            private MediaType mediaType;//媒体类型
            private String mediaPath;//媒体文件路径

            public MediaItem() {
            }

            public String getMediaPath() {
                return mediaPath;
            }

            public MediaType getMediaType() {
                return mediaType;
            }

            public void setMediaPath(String mediaPath) {
                this.mediaPath = mediaPath;
            }

            public void setMediaType(MediaType mediaType) {
                this.mediaType = mediaType;
            }


        }

        /**
         * index is an int that defaults to 0, so an unset index looks the same as a real zero.
         * TitleMention below follows the same pattern, with an openId in place of text.
         */
        public static class TitleHashtag implements Serializable {
            private int index;
            private String text;

            public int getIndex() {
                return index;
            }

            public String getText() {
                return text;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        public static class TitleMention implements Serializable {

            private int index;
            private String openId;

            public int getIndex() {
                return index;
            }

            public String getOpenId() {
                return openId;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }
        }

        /**
         * taskId is a primitive long that reads 0 when unset, while the string fields read null.
         */
        public static class MicroAppInfo implements Serializable {

            private String agentClientKey;
            private String appId;
            private String appTitle;
            private String appUrl;
            private String description;
            private long taskId;

            public String getAgentClientKey() {
                return agentClientKey;
            }

            public String getAppId() {
                return appId;
            }

            public String getAppTitle() {
                return appTitle;
            }

            public String getAppUrl() {
                return appUrl;
            }

            public String getDescription() {
                return description;
            }

            public long getTaskId() {
                return taskId;
            }

            public void setAgentClientKey(String agentClientKey) {
                this.agentClientKey = agentClientKey;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setAppTitle(String appTitle) {
                this.appTitle = appTitle;
            }

            public void setAppUrl(String appUrl) {
                this.appUrl = appUrl;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setTaskId(long taskId) {
                this.taskId = taskId;
            }
        }

        /**
         * Groups title text with its hashtag and mention entries. Both lists start null and are
         * stored by reference, not copied.
         */
        public static class ShareTitle implements Serializable{
            private List<TitleHashtag> hashtags;
            private List<TitleMention> mentions;
            private String shortTitle;
            private String text;

            public ShareTitle() {
            }

            public List<TitleHashtag> getHashtags() {
                return hashtags;
            }

            public List<TitleMention> getMentions() {
                return mentions;
            }

            public String getShortTitle() {
                return shortTitle;
            }

            public String getText() {
                return text;
            }

            public void setHashtags(List<TitleHashtag> hashtags) {
                this.hashtags = hashtags;
            }

            public void setMentions(List<TitleMention> mentions) {
                this.mentions = mentions;
            }

            public void setShortTitle(String shortTitle) {
                this.shortTitle = shortTitle;
            }

            public void setText(String text) {
                this.text = text;
            }
        }

        /**
         * Coordinates are boxed Float, so null marks an unset position rather than 0.0.
         * PoiSticker, MentionSticker, HashtagSticker and ImageSticker follow the same convention.
         */
        public static class QuickFlashSticker implements Serializable {
            private Float locationX;
            private Float locationY;
            private String stickerId;
            private String textInfo;

            public QuickFlashSticker() {
            }

            public Float getLocationX() {
                return locationX;
            }

            public Float getLocationY() {
                return locationY;
            }

            public String getStickerId() {
                return stickerId;
            }

            public String getTextInfo() {
                return textInfo;
            }

            public void setLocationX(Float locationX) {
                this.locationX = locationX;
            }

            public void setLocationY(Float locationY) {
                this.locationY = locationY;
            }

            public void setStickerId(String stickerId) {
                this.stickerId = stickerId;
            }

            public void setTextInfo(String textInfo) {
                this.textInfo = textInfo;
            }
        }

        /**
         * Abstract base for title markers. start is an int that defaults to 0, and subclasses add
         * either an openId or a name.
         */
        public static abstract class TitleMarker implements Serializable {
            private int start;

            public int getStart() {
                return start;
            }

            public void setStart(int start) {
                this.start = start;
            }
        }

        /**
         * Empty abstract base that serves only as a common type, letting one stickers list hold
         * different sticker kinds.
         */
        public static abstract class StickerInfo implements Serializable {
        }

        public static class PoiSticker extends StickerInfo{
            private String poiId;
            private Float locationX;
            private Float locationY;

            public PoiSticker() {
            }

            public Float getLocationX() {
                return locationX;
            }

            public Float getLocationY() {
                return locationY;
            }

            public String getPoiId() {
                return poiId;
            }

            public void setLocationX(Float locationX) {
                this.locationX = locationX;
            }

            public void setLocationY(Float locationY) {
                this.locationY = locationY;
            }

            public void setPoiId(String poiId) {
                this.poiId = poiId;
            }
        }

        public static class MentionSticker extends StickerInfo {
            private String openId;
            private Float locationX;
            private Float locationY;

            public MentionSticker() {
            }

            public Float getLocationX() {
                return locationX;
            }

            public Float getLocationY() {
                return locationY;
            }

            public String getOpenId() {
                return openId;
            }

            public void setLocationX(Float locationX) {
                this.locationX = locationX;
            }

            public void setLocationY(Float locationY) {
                this.locationY = locationY;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }
        }

        /**
         * Adds an openId to the inherited start value.
         */
        public static class MentionTitleMarker extends TitleMarker {
            private String openId;

            public MentionTitleMarker() {
            }

            public String getOpenId() {
                return openId;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }
        }

        /**
         * Carries a name alongside the inherited start value.
         */
        public static class HashtagTitleMarker extends  TitleMarker {
            private String name;

            public HashtagTitleMarker(){
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class HashtagSticker  extends StickerInfo{
            private String name;
            private Float locationX;
            private Float locationY;

            public HashtagSticker() {
            }

            public Float getLocationX() {
                return locationX;
            }

            public Float getLocationY() {
                return locationY;
            }

            public String getName() {
                return name;
            }

            public void setLocationX(Float locationX) {
                this.locationX = locationX;
            }

            public void setLocationY(Float locationY) {
                this.locationY = locationY;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Implements only Serializable, not StickerInfo, so it lives in its own imageStickers
         * list. The field is spelled deleteable while its accessors are isDeletable and
         * setDeletable, which matters to any tool that maps bean properties by name.
         */
        public static class ImageSticker implements Serializable {
            private String stickerImagePath;
            private Float minimumScale;
            private Float locationX;
            private Float locationY;
            private Float maxEdge;
            private boolean editable;
            private boolean deleteable;

            public ImageSticker() {
            }

            public Float getLocationX() {
                return locationX;
            }

            public Float getLocationY() {
                return locationY;
            }

            public Float getMaxEdge() {
                return maxEdge;
            }

            public Float getMinimumScale() {
                return minimumScale;
            }

            public String getStickerImagePath() {
                return stickerImagePath;
            }

            public boolean isDeletable() {
                return deleteable;
            }

            public boolean isEditable() {
                return editable;
            }

            public void setDeletable(boolean deleteable) {
                this.deleteable = deleteable;
            }

            public void setEditable(boolean editable) {
                this.editable = editable;
            }

            public void setLocationX(Float locationX) {
                this.locationX = locationX;
            }

            public void setLocationY(Float locationY) {
                this.locationY = locationY;
            }

            public void setMaxEdge(Float maxEdge) {
                this.maxEdge = maxEdge;
            }

            public void setMinimumScale(Float minimumScale) {
                this.minimumScale = minimumScale;
            }

            public void setStickerImagePath(String stickerImagePath) {
                this.stickerImagePath = stickerImagePath;
            }
        }

        /**
         * Uses primitive floats and ints, so unset values read 0, except rotate and scale, which
         * start at 0.0 and 1.0. A fresh sticker therefore has scale 1 and no rotation. Nothing
         * checks that endTime is after startTime.
         */
        public static class CustomSticker extends StickerInfo {
            private float offsetX;
            private float offsetY;
            private float normalizedSizeX;
            private float normalizedSizeY;
            private float rotate = 0.0F;
            private float scale = 1.0F;
            private String path;
            private int startTime;
            private int endTime;

            public CustomSticker() {
            }

            public int getEndTime() {
                return endTime;
            }

            public float getNormalizedSizeX() {
                return normalizedSizeX;
            }

            public float getNormalizedSizeY() {
                return normalizedSizeY;
            }

            public float getOffsetX() {
                return offsetX;
            }

            public float getOffsetY() {
                return offsetY;
            }

            public String getPath() {
                return path;
            }

            public float getRotate() {
                return rotate;
            }

            public float getScale() {
                return scale;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public void setNormalizedSizeX(float normalizedSizeX) {
                this.normalizedSizeX = normalizedSizeX;
            }

            public void setNormalizedSizeY(float normalizedSizeY) {
                this.normalizedSizeY = normalizedSizeY;
            }

            public void setOffsetX(float offsetX) {
                this.offsetX = offsetX;
            }

            public void setOffsetY(float offsetY) {
                this.offsetY = offsetY;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setRotate(float rotate) {
                this.rotate = rotate;
            }

            public void setScale(float scale) {
                this.scale = scale;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }
        }
    }
}
