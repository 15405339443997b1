/*
 * A Room entity for the games table that is also a Parcelable passed between the games screens in
 * intents. Room stores every field, and GamesDatabase's converter turns the category list into one
 * string. GameDao's queries filter on favorite and lastPlayed. The parcel constructor must read
 * fields in exactly the order writeToParcel writes them: id, name, link, image, categories,
 * rating, favorite as a byte, then lastPlayed.
 */
package com.belmerix.launcher3.games;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A game from the games list; the app keeps whether it is a favorite and when it was last played.
 */
@Entity(tableName = "games")
public class Game implements Parcelable {
    /**
     * The id is not generated by Room. Because GameDao saves with REPLACE, saving a game with an
     * existing id overwrites that row.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String link;
    private String image;
    @NonNull
    private List<String> categories = new ArrayList<>();
    private int rating;
    private boolean favorite;
    /**
     * 0 means never played. GameDao's recents keep only values above 0, with larger values first.
     */
    private long lastPlayed;

    /**
     * Room builds rows through this no-argument constructor and then sets the fields.
     */
    public Game() {
    }

    protected Game(Parcel in) {
        id = in.readLong();
        name = in.readString();
        link = in.readString();
        image = in.readString();
        // readStringList fills the existing list, so categories must already be non-null here.
        in.readStringList(categories);
        rating = in.readInt();
        // A boolean travels as one byte: 1 for true and 0 for false. Any nonzero byte reads back
        // as true.
        favorite = in.readByte() != 0;
        lastPlayed = in.readLong();
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel in) {
            return new Game(in);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(link);
        dest.writeString(image);
        dest.writeStringList(categories);
        dest.writeInt(rating);
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeLong(lastPlayed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @NonNull
    public List<String> getCategories() {
        // When categories is null, a new empty list is returned without being stored.
        return categories != null ? categories : new ArrayList<>();
    }

    public void setCategories(@NonNull List<String> categories) {
        this.categories = categories;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
