/*
 * Holds one game number with a check flag, built by the constructor or filled by Gson from number
 * lists.
 */
package baba.matka.android.Models;

import com.google.gson.annotations.SerializedName;

public class GameNumberModel {

    public GameNumberModel(String number, Boolean isCheck) {
        this.number = number;
        this.isCheck = isCheck;
    }

    @SerializedName("number")
    public String number;

    /**
     * Boxed, so it is null when the key is absent.
     */
    @SerializedName("isCheck")
    public Boolean isCheck;

    public String getNumber() {
        return this.number;
    }
}
