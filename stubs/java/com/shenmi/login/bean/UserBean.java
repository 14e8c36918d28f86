// Stand-in for com.shenmi.login.bean.UserBean (the maker's sign-in library): the stored login user.
package com.shenmi.login.bean;

public class UserBean {

    public static class User {

        private String nickname;
        private String headimgurl;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
