/*
 * Gson model of letters data: an action, an email and three counters read from the JSON keys
 * mail_cnt, my_cnt and games_cnt. It has no setters and no explicit constructor, so the values
 * come only from deserialization. A missing counter stays 0 and a missing string stays null.
 */
package ru.pelraro.cloud.models.letters;

import com.google.gson.annotations.SerializedName;

import common.Configurable;

public class LettersData implements Configurable {
    private String action;
    private String email;
    @SerializedName("mail_cnt")
    private int mailCount;
    @SerializedName("my_cnt")
    private int myCount;
    @SerializedName("games_cnt")
    private int gamesCount;

    public String getAction() {
        return action;
    }

    public String getEmail() {
        return email;
    }

    public int getGamesCount() {
        return gamesCount;
    }

    public int getMailCount() {
        return mailCount;
    }

    public int getMyCount() {
        return myCount;
    }
}
