/*
 * Immutable carrier for one feed item's text fields and publish time, with no database id, feed
 * id, fetch date or read, seen and favorite flags; @Keep stops code shrinking from removing or
 * renaming it. Values are stored exactly as passed to the constructor, so null strings stay null.
 */
package com.belmerix.launcher3.data;

import androidx.annotation.Keep;

@Keep
public class EntertainmentItem {
    private final String link;
    private final String smallImage;
    private final String largeImage;
    private final String author;
    private final String source;
    private final String sourceUrl;
    private final String title;
    private final String descriptionRaw;
    private final String descriptionClean;
    /**
     * Held as a primitive long, unlike the nullable Date in EntertainmentFeedEntry, so it cannot
     * be null; any conversion to a Date happens outside this class.
     */
    private final long publishDate;

    public EntertainmentItem(String link, String smallImage, String largeImage, String author, String source, String sourceUrl, String title, String descriptionRaw, String descriptionClean, long publishDate) {
        this.link = link;
        this.smallImage = smallImage;
        this.largeImage = largeImage;
        this.author = author;
        this.source = source;
        this.sourceUrl = sourceUrl;
        this.title = title;
        this.descriptionRaw = descriptionRaw;
        this.descriptionClean = descriptionClean;
        this.publishDate = publishDate;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescriptionClean() {
        return descriptionClean;
    }

    public String getDescriptionRaw() {
        return descriptionRaw;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getLink() {
        return link;
    }

    public long getPublishDate() {
        return publishDate;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public String getSource() {
        return source;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTitle() {
        return title;
    }
}
