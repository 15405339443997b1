/*
 * Represents one feed article both as a Room row in the feed_entry table and as a Parcelable that
 * can pass between Android components. The nested Builder collects fields and copies them into a
 * fresh instance through the public setters. Room fills the same fields through the no-arg
 * constructor and setters when it reads rows. Parcel writing and reading mirror each other field
 * by field, encoding an absent date as -1 and each boolean as a single byte. Identity for equals
 * and hashCode rests only on the row id and feedId, not on the article content.
 */
package com.belmerix.launcher3.custom.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.Objects;

/**
 * The unique index on link means the database refuses a second row with the same link; how a
 * duplicate insert is resolved depends on the conflict strategy of the query that inserts it.
 */
@Entity(tableName = "feed_entry", indices = {@Index(value = "link", unique = true)})
public class EntertainmentFeedEntry implements Parcelable {
    // Mutable collector for entry fields; each setter returns this so calls chain, and any field
    // left unset is passed on as null or false.
    public static class Builder {
        private String link;
        private String smallImage;
        private String largeImage;
        private String author;
        private String source;
        private String sourceUrl;
        private String title;
        private String descriptionRaw;
        private String descriptionClean;
        private Date fetchDate;
        private Date publishDate;
        private boolean read;
        private boolean seen;
        private boolean favorite;
        /**
         * Final and without a setter, so every entry this Builder produces carries feedId -1 until
         * setFeedId is called on the built entry.
         */
        private final long feedId = -1L;

        public Builder() {
        }

        /**
         * Creates a new entry on each call, so one Builder can produce several independent
         * entries; id is never set here and stays 0, which Room's autoGenerate treats as
         * unassigned on insert.
         */
        public EntertainmentFeedEntry build() {
            final EntertainmentFeedEntry entry = new EntertainmentFeedEntry();

            entry.setFeedId(feedId);
            entry.setLink(link);
            entry.setSmallImage(smallImage);
            entry.setLargeImage(largeImage);
            entry.setAuthor(author);
            entry.setSource(source);
            entry.setSourceUrl(sourceUrl);
            entry.setTitle(title);
            entry.setDescriptionRaw(descriptionRaw);
            entry.setDescriptionClean(descriptionClean);
            entry.setFetchDate(fetchDate);
            entry.setPublishDate(publishDate);
            entry.setRead(read);
            entry.setSeen(seen);
            entry.setFavorite(favorite);

            return entry;
        }

        public Builder setAuthor(final String author) {
            this.author = author;
            return this;
        }

        public Builder setDescriptionClean(final String descriptionClean) {
            this.descriptionClean = descriptionClean;
            return this;
        }

        public Builder setDescriptionRaw(final String descriptionRaw) {
            this.descriptionRaw = descriptionRaw;
            return this;
        }

        public Builder setFavorite(boolean favorite) {
            this.favorite = favorite;
            return this;
        }

        public Builder setFetchDate(Date fetchDate) {
            this.fetchDate = fetchDate;
            return this;
        }

        public Builder setLargeImage(String largeImage) {
            this.largeImage = largeImage;
            return this;
        }

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setPublishDate(Date publishDate) {
            this.publishDate = publishDate;
            return this;
        }

        public Builder setRead(boolean read) {
            this.read = read;
            return this;
        }

        public Builder setSeen(boolean seen) {
            this.seen = seen;
            return this;
        }

        public Builder setSmallImage(String smallImage) {
            this.smallImage = smallImage;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    // Required by the Parcelable contract; createFromParcel delegates to the protected Parcel
    // constructor, which must read fields in the exact order writeToParcel wrote them.
    public static final Parcelable.Creator<EntertainmentFeedEntry> CREATOR = new Parcelable.Creator<EntertainmentFeedEntry>() {
        @Override
        public EntertainmentFeedEntry createFromParcel(Parcel in) {
            return new EntertainmentFeedEntry(in);
        }

        @Override
        public EntertainmentFeedEntry[] newArray(int size) {
            return new EntertainmentFeedEntry[size];
        }
    };

    // Zero before insertion; with autoGenerate Room replaces 0 with the next row id, backed by
    // AUTOINCREMENT in the table definition.
    @PrimaryKey(autoGenerate = true)
    private long id;
    @ColumnInfo(name = "feedId")
    private long feedId;
    @ColumnInfo(name = "link")
    private String link; // Unique URL
    @ColumnInfo(name = "small_image")
    private String smallImage;
    @ColumnInfo(name = "large_image")
    private String largeImage;
    @ColumnInfo(name = "author")
    private String author;
    @ColumnInfo(name = "source")
    private String source;
    @ColumnInfo(name = "source_url")
    private String sourceUrl;
    @ColumnInfo(name = "title")
    private String title;
    @ColumnInfo(name = "description_raw")
    private String descriptionRaw;
    @ColumnInfo(name = "description_clean")
    private String descriptionClean;
    // Stored as a nullable INTEGER column, with the Date conversion supplied by the type
    // converters registered on the database.
    @ColumnInfo(name = "fetch_date")
    private Date fetchDate;
    @ColumnInfo(name = "publish_date")
    private Date publishDate;
    // Booleans map to INTEGER NOT NULL columns holding 0 or 1.
    @ColumnInfo(name = "read")
    private boolean read;
    @ColumnInfo(name = "seen")
    private boolean seen;
    @ColumnInfo(name = "favorite")
    private boolean favorite;

    // Leaves every field at its default, for Room and the Builder to fill in through the setters.
    public EntertainmentFeedEntry() {
    }

    // Compares only id and feedId, so two entries with different links or titles but the same id
    // and feedId are equal; hashCode uses the same two fields to stay consistent with this.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntertainmentFeedEntry that = (EntertainmentFeedEntry) o;
        return id == that.id && feedId == that.feedId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Field order here is the wire format: the Parcel constructor reads in this same sequence, so
    // adding, removing or reordering a field must be done in both places.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.feedId);
        dest.writeString(this.link);
        dest.writeString(this.smallImage);
        dest.writeString(this.largeImage);
        dest.writeString(this.author);
        dest.writeString(this.source);
        dest.writeString(this.sourceUrl);
        dest.writeString(this.title);
        dest.writeString(this.descriptionRaw);
        dest.writeString(this.descriptionClean);
        // A null date is written as -1 and turned back into null on reading; for example a
        // fetchDate at epoch millis 1000 is written as 1000 and rebuilt as new Date(1000).
        dest.writeLong(fetchDate != null ? fetchDate.getTime() : -1L);
        dest.writeLong(publishDate != null ? publishDate.getTime() : -1L);
        // Each boolean takes one byte, 1 for true and 0 for false; reading treats any non-zero
        // byte as true.
        dest.writeByte((byte) (this.read ? 1 : 0));
        dest.writeByte((byte) (this.seen ? 1 : 0));
        dest.writeByte((byte) (this.favorite ? 1 : 0));
    }

    // Restores an entry from a Parcel, including the database id, so a parcelled copy still equals
    // the original under equals.
    protected EntertainmentFeedEntry(Parcel in) {
        this.id = in.readLong();
        this.feedId = in.readLong();
        this.link = in.readString();
        this.smallImage = in.readString();
        this.largeImage = in.readString();
        this.author = in.readString();
        this.source = in.readString();
        this.sourceUrl = in.readString();
        this.title = in.readString();
        this.descriptionRaw = in.readString();
        this.descriptionClean = in.readString();
        long tmpFetchDate = in.readLong();
        this.fetchDate = tmpFetchDate != -1 ? new Date(tmpFetchDate) : null;
        long tmpPublishDate = in.readLong();
        this.publishDate = tmpPublishDate != -1 ? new Date(tmpPublishDate) : null;
        this.read = in.readByte() != 0;
        this.seen = in.readByte() != 0;
        this.favorite = in.readByte() != 0;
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

    public long getFeedId() {
        return feedId;
    }

    public Date getFetchDate() {
        return fetchDate;
    }

    public long getId() {
        return id;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public String getLink() {
        return link;
    }

    public Date getPublishDate() {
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

    // Objects.hash over the same fields equals compares, so equal entries always produce the same
    // hash.
    @Override
    public int hashCode() {
        return Objects.hash(id, feedId);
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescriptionClean(String descriptionClean) {
        this.descriptionClean = descriptionClean;
    }

    public void setDescriptionRaw(String descriptionRaw) {
        this.descriptionRaw = descriptionRaw;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setFeedId(long feedId) {
        this.feedId = feedId;
    }

    public void setFetchDate(Date fetchDate) {
        this.fetchDate = fetchDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPublishDate(Date publishDate) {
        this.publishDate = publishDate;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Lists every field for logging; dates print through Date.toString and a null string prints as
    // null inside the quotes.
    @Override
    public String toString() {
        return "EntertainmentFeedEntry{" +
                "id=" + id +
                ", feedId=" + feedId +
                ", link='" + link + '\'' +
                ", smallImage='" + smallImage + '\'' +
                ", largeImage='" + largeImage + '\'' +
                ", author='" + author + '\'' +
                ", source='" + source + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", title='" + title + '\'' +
                ", descriptionRaw='" + descriptionRaw + '\'' +
                ", descriptionClean='" + descriptionClean + '\'' +
                ", fetchDate=" + fetchDate +
                ", publishDate=" + publishDate +
                ", read=" + read +
                ", seen=" + seen +
                ", favorite=" + favorite +
                '}';
    }
}
