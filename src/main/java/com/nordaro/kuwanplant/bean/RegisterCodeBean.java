/*
 * Sign-in response with a state code and an info payload carrying a message, token, picture, user
 * name, phone and user type. Phone is the only user field with a setter, so a caller can overwrite
 * it locally.
 */
package com.nordaro.kuwanplant.bean;

/**
 * Sign-in / sign-up answer: the session token and the user's name, picture and type.
 */
public class RegisterCodeBean {
    private int state;
    private InfoBean info;

    public int getState() {
        return state;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private String message;
        /**
         * Held exactly as received; nothing here checks it or expires it.
         */
        private String token;
        private String picture;
        private String username;
        private String phone;
        /**
         * An int code; this class gives its values no meaning.
         */
        private int usertype;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getToken() {
            return token;
        }

        public String getPicture() {
            return picture;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getUsertype() {
            return usertype;
        }
    }
}
