/*
 * Stores and reads the login token, user name, phone, type, picture, a URL and two page markers in
 * one SharedPreferences file named "token". getSpfUtils hands out a shared instance built from the
 * first Context passed. Each setter commits at once, so the value is on disk when it returns.
 * Getters fall back to fixed defaults when a key was never written or after deleteAll.
 */
package com.nordaro.kuwanplant.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录 现在所处的姓名 和 处于哪个页面 的sp工具
 */
public class SpfUtils
{
    private Context mContext;
    private SharedPreferences spf;
    private SharedPreferences.Editor editor;
    public SpfUtils(Context context)
    {
        mContext = context;
        spf = context.getSharedPreferences("token", 8);
        editor = spf.edit();
    }

    private static SpfUtils spfUtils = null;

    /**
     * Later calls return the first instance and ignore their context argument; the public
     * constructor still allows separate instances.
     */
    public static SpfUtils getSpfUtils(Context context) {
        if (spfUtils == null) {
            synchronized (SpfUtils.class) {
                if (spfUtils == null) {
                    spfUtils = new SpfUtils(context);
                }
            }
        }
        return spfUtils;
    }

    public String getToken() {
        return spf.getString("token", "");
    }

    /**
     * Writes the "token" key that getToken reads.
     */
    public void setStoken(String msg) {
        editor.putString("token", msg);
        editor.commit();
    }

    public void setwhere(String where) {
        editor.putString("where", where);
        editor.commit();
    }

    public void setgoto(String where) {
        editor.putString("go", where);
        editor.commit();
    }

    /**
     * Returns "." when no page was recorded; gotowhere does the same for the "go" key.
     */
    public String getwhere() {
        return spf.getString("where", ".");
    }

    public String gotowhere() {
        return spf.getString("go", ".");
    }

    public void setName(String name) {
        editor.putString("teacherName", name);
        editor.commit();
    }

    public void setPhone(String phone) {
        editor.putString("phone", phone);
        editor.commit();
    }

    public void settype(int type) {
        editor.putInt("type", type);
        editor.commit();
    }

    public int gettype() {
        return spf.getInt("type", 0);
    }

    public void setpic(String pic) {
        editor.putString("pic", pic);
        editor.commit();
    }

    public String getpic() {
        return spf.getString("pic", "");
    }


    public String getPhone() {
        return spf.getString("phone", "1588888888888");
    }

    public void setUrl(String msg) {
        editor.putString("url", msg);
        editor.commit();
    }

    public String getUrl() {
        return spf.getString("url", "about/black");
    }

    public String getName() {
        return spf.getString("teacherName", "");
    }

    /**
     * Clears every key in the file, so every getter returns its default afterwards.
     */
    public void deleteAll() {
        SharedPreferences spf = mContext.getSharedPreferences("token", 8);
        spf.edit().clear().commit();
    }

}
