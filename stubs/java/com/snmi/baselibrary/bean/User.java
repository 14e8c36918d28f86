// Stand-in for com.snmi.baselibrary.bean.User (the maker's base library): the signed-in user, kept in memory in
// USER; UserLoginActivity saves it with Gson to the "user" file of the external app cache.
package com.snmi.baselibrary.bean;

public class User {

    public static User USER;

    private String nickname;

    public static User getUSER() {
        return USER;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
