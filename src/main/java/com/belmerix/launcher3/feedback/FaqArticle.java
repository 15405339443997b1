/*
 * Carries an FAQ article and its buttons between components as a Parcelable. The article is
 * written and read in one fixed order: title, content, then the typed list of actions. The nested
 * action type does the same with its title and then its action key. If writeToParcel and the
 * parcel constructor fall out of step, every later field is misread.
 */
package com.belmerix.launcher3.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One FAQ article: a title, HTML content and the fix-it actions it offers.
 */
public class FaqArticle implements Parcelable {
    private String title;
    private String content;
    /**
     * Starts empty, but reading a parcel replaces it with the list that createTypedArrayList
     * builds.
     */
    private List<FaqAction> actions = new ArrayList<>();

    public static final Creator<FaqArticle> CREATOR = new Creator<FaqArticle>() {
        @Override
        public FaqArticle createFromParcel(Parcel in) {
            return new FaqArticle(in);
        }

        @Override
        public FaqArticle[] newArray(int size) {
            return new FaqArticle[size];
        }
    };

    protected FaqArticle(Parcel in) {
        title = in.readString();
        content = in.readString();
        // Each element is built through FaqAction.CREATOR, matching the writeTypedList call in
        // writeToParcel.
        actions = in.createTypedArrayList(FaqAction.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<FaqAction> getActions() {
        // When the list is null, a new empty list is returned without being stored, so adding to
        // it does not change the article.
        return actions != null ? actions : new ArrayList<>();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeTypedList(actions);
    }

    /**
     * A button: its title and the key of the action it runs.
     */
    public static class FaqAction implements Parcelable {
        private String title;
        private String action;

        public static final Creator<FaqAction> CREATOR = new Creator<FaqAction>() {
            @Override
            public FaqAction createFromParcel(Parcel in) {
                return new FaqAction(in);
            }

            @Override
            public FaqAction[] newArray(int size) {
                return new FaqAction[size];
            }
        };

        /**
         * Reads in the order writeToParcel writes: the title, then the action key.
         */
        protected FaqAction(Parcel in) {
            title = in.readString();
            action = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(action);
        }
    }
}
