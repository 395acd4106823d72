/*
 * Carries one chat message that Gson fills from JSON keys and that Android can pass between
 * components as a Parcelable. writeToParcel flattens the seven String fields, and the Parcel
 * constructor, reached through CREATOR, reads them back in the same sequence, so the two orders
 * must stay identical.
 */
package baba.matka.android.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("room_id")
    public String roomId;

    @SerializedName("user_id")
    public String userId;

    @SerializedName("user_name")
    public String username;

    @SerializedName("type")
    public String type;

    @SerializedName("content")
    public String content;

    @SerializedName("timestamp")
    public String timestamp;

    public Message() {

    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; parcelled strings carry no
     * names, so swapping two reads would put, say, the user id into roomId.
     */
    public Message(Parcel in) {
        this.id = in.readString();
        this.roomId = in.readString();
        this.userId = in.readString();
        this.username = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.timestamp = in.readString();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns 0 because no field is a file descriptor, the only special content this flag reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.roomId);
        dest.writeString(this.userId);
        dest.writeString(this.username);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.timestamp);
    }

    /**
     * Android looks up this static field by name to recreate Message objects and arrays from a
     * Parcel, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<Message> CREATOR
            = new Parcelable.Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
