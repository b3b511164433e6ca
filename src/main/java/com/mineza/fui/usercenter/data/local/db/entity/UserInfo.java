/*
 * Holds one user's profile as 33 nullable fields: 30 Strings plus a Long id, an Integer user_tag
 * and a Long localLoginTime, with a plain getter and setter for each. An object is built empty,
 * with only an id, or with every field through the long constructor, and can then be changed field
 * by field. To pass between components it is flattened by writeToParcel and rebuilt by CREATOR,
 * which calls the Parcel constructor. Those two must handle the same 33 values in the same order,
 * because a Parcel stores no field names.
 */
package com.mineza.fui.usercenter.data.local.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfo implements Parcelable {
    /**
     * Boxed Long rather than long, so an unset id stays null; writeToParcel uses writeValue for it
     * so that null survives the round trip.
     */
    private Long id;

    private String uid;

    private String user_name;

    private String sex;

    private String nick_name;

    private String avatar;

    private String reg_time;

    private String last_login;

    private String email;

    /**
     * Like the other String fields, score is stored exactly as given; this class never parses it,
     * so no format or range check happens here.
     */
    private String score;

    private String golden;

    private String age;

    private String is_vip;

    private String vip_out_time;

    private String music_vip_time;

    private String mobile;

    private String history_count;

    private String fav_count;

    private String upload_count;

    private String piandan_count;

    private String activation;

    private String qiyi_id;

    private String token;

    /**
     * Integer rather than int, so it can be null; it is parcelled with writeValue for that reason.
     */
    private Integer user_tag;

    private String sign;

    private String area;

    private String birthday;

    /**
     * Boxed Long that can be null; it is parcelled with writeValue like id.
     */
    private Long localLoginTime;

    private String user_token;

    private String callnum;

    private String st;

    private String st_expire;

    private String all_vip_end_time;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public UserInfo() {
    }


    /**
     * Sets only id; the other 32 fields stay null.
     */
    public UserInfo(Long id) {
        this.id = id;
    }

    /**
     * Takes all 33 values in field order, which is also the Parcel order. Each is stored by
     * reference with no null or format checks, so swapping two adjacent String arguments still
     * compiles and silently puts the values in the wrong fields.
     */
    public UserInfo(Long id, String uid, String user_name, String sex, String nick_name, String avatar, String reg_time, String last_login, String email, String score, String golden, String age, String is_vip, String vip_out_time, String music_vip_time, String mobile, String history_count, String fav_count, String upload_count, String piandan_count, String activation, String qiyi_id, String token, Integer user_tag, String sign, String area, String birthday, Long localLoginTime, String user_token, String callnum, String st, String st_expire, String all_vip_end_time) {
        this.id = id;
        this.uid = uid;
        this.user_name = user_name;
        this.sex = sex;
        this.nick_name = nick_name;
        this.avatar = avatar;
        this.reg_time = reg_time;
        this.last_login = last_login;
        this.email = email;
        this.score = score;
        this.golden = golden;
        this.age = age;
        this.is_vip = is_vip;
        this.vip_out_time = vip_out_time;
        this.music_vip_time = music_vip_time;
        this.mobile = mobile;
        this.history_count = history_count;
        this.fav_count = fav_count;
        this.upload_count = upload_count;
        this.piandan_count = piandan_count;
        this.activation = activation;
        this.qiyi_id = qiyi_id;
        this.token = token;
        this.user_tag = user_tag;
        this.sign = sign;
        this.area = area;
        this.birthday = birthday;
        this.localLoginTime = localLoginTime;
        this.user_token = user_token;
        this.callnum = callnum;
        this.st = st;
        this.st_expire = st_expire;
        this.all_vip_end_time = all_vip_end_time;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the Parcel needs no special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getActivation() {
        return this.activation;
    }

    public String getAge() {
        return this.age;
    }

    public String getAll_vip_end_time() {
        return this.all_vip_end_time;
    }

    public String getArea() {
        return this.area;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCallnum() {
        return this.callnum;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFav_count() {
        return this.fav_count;
    }

    public String getGolden() {
        return this.golden;
    }

    public String getHistory_count() {
        return this.history_count;
    }

    /**
     * May return null, for example after the no-arg constructor; unboxing the result to a long
     * would then throw NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public String getIs_vip() {
        return this.is_vip;
    }

    public String getLast_login() {
        return this.last_login;
    }

    /**
     * Can be null like id, so callers must check before unboxing.
     */
    public Long getLocalLoginTime() {
        return this.localLoginTime;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getMusic_vip_time() {
        return this.music_vip_time;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public String getPiandan_count() {
        return this.piandan_count;
    }

    public String getQiyi_id() {
        return this.qiyi_id;
    }

    public String getReg_time() {
        return this.reg_time;
    }

    public String getScore() {
        return this.score;
    }

    public String getSex() {
        return this.sex;
    }

    public String getSign() {
        return this.sign;
    }

    public String getSt() {
        return this.st;
    }

    public String getSt_expire() {
        return this.st_expire;
    }

    public String getToken() {
        return this.token;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUpload_count() {
        return this.upload_count;
    }

    public String getUser_name() {
        return this.user_name;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when user_tag was never set.
     */
    public Integer getUser_tag() {
        return this.user_tag;
    }

    public String getUser_token() {
        return this.user_token;
    }

    public String getVip_out_time() {
        return this.vip_out_time;
    }

    /**
     * Like every setter here, stores the argument without checks, so null is accepted and later
     * returned by the matching getter.
     */
    public void setActivation(String activation) {
        this.activation = activation;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAll_vip_end_time(String all_vip_end_time) {
        this.all_vip_end_time = all_vip_end_time;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCallnum(String callnum) {
        this.callnum = callnum;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFav_count(String fav_count) {
        this.fav_count = fav_count;
    }

    public void setGolden(String golden) {
        this.golden = golden;
    }

    public void setHistory_count(String history_count) {
        this.history_count = history_count;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }

    public void setLocalLoginTime(Long localLoginTime) {
        this.localLoginTime = localLoginTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMusic_vip_time(String music_vip_time) {
        this.music_vip_time = music_vip_time;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPiandan_count(String piandan_count) {
        this.piandan_count = piandan_count;
    }

    public void setQiyi_id(String qiyi_id) {
        this.qiyi_id = qiyi_id;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setSt_expire(String st_expire) {
        this.st_expire = st_expire;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpload_count(String upload_count) {
        this.upload_count = upload_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_tag(Integer user_tag) {
        this.user_tag = user_tag;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setVip_out_time(String vip_out_time) {
        this.vip_out_time = vip_out_time;
    }

    /**
     * Writes the fields in declaration order. The three boxed fields go through writeValue, which
     * records a type tag before the value, so a null id is written as the null tag and read back
     * as null. Any field added here must be added at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.user_name);
        dest.writeString(this.sex);
        dest.writeString(this.nick_name);
        dest.writeString(this.avatar);
        dest.writeString(this.reg_time);
        dest.writeString(this.last_login);
        dest.writeString(this.email);
        dest.writeString(this.score);
        dest.writeString(this.golden);
        dest.writeString(this.age);
        dest.writeString(this.is_vip);
        dest.writeString(this.vip_out_time);
        dest.writeString(this.music_vip_time);
        dest.writeString(this.mobile);
        dest.writeString(this.history_count);
        dest.writeString(this.fav_count);
        dest.writeString(this.upload_count);
        dest.writeString(this.piandan_count);
        dest.writeString(this.activation);
        dest.writeString(this.qiyi_id);
        dest.writeString(this.token);
        // Example: with user_tag = 5, writeValue stores the Integer tag and then 5, and readValue
        // in the Parcel constructor rebuilds Integer 5; with null it stores only the null tag.
        dest.writeValue(this.user_tag);
        dest.writeString(this.sign);
        dest.writeString(this.area);
        dest.writeString(this.birthday);
        dest.writeValue(this.localLoginTime);
        dest.writeString(this.user_token);
        dest.writeString(this.callnum);
        dest.writeString(this.st);
        dest.writeString(this.st_expire);
        dest.writeString(this.all_vip_end_time);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. If the two orders drift
     * apart among the readString calls, values land in the wrong fields and no error is raised.
     */
    protected UserInfo(Parcel in) {
        // readValue returns Object, so the result is cast. The cast succeeds both for null and for
        // a Long written by writeValue.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.uid = in.readString();
        this.user_name = in.readString();
        this.sex = in.readString();
        this.nick_name = in.readString();
        this.avatar = in.readString();
        this.reg_time = in.readString();
        this.last_login = in.readString();
        this.email = in.readString();
        this.score = in.readString();
        this.golden = in.readString();
        this.age = in.readString();
        this.is_vip = in.readString();
        this.vip_out_time = in.readString();
        this.music_vip_time = in.readString();
        this.mobile = in.readString();
        this.history_count = in.readString();
        this.fav_count = in.readString();
        this.upload_count = in.readString();
        this.piandan_count = in.readString();
        this.activation = in.readString();
        this.qiyi_id = in.readString();
        this.token = in.readString();
        // Matches the writeValue call for user_tag; the cast yields null when the field was null
        // on the writing side.
        this.user_tag = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sign = in.readString();
        this.area = in.readString();
        this.birthday = in.readString();
        // Matches the writeValue call for localLoginTime, which comes after birthday and before
        // user_token in both methods.
        this.localLoginTime = (Long) in.readValue(Long.class.getClassLoader());
        this.user_token = in.readString();
        this.callnum = in.readString();
        this.st = in.readString();
        this.st_expire = in.readString();
        this.all_vip_end_time = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild UserInfo objects.
     * createFromParcel delegates to the protected Parcel constructor, so reading logic lives in
     * one place.
     */
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        // Returns an array of the requested size with every slot null, for Parcel to fill when it
        // reads arrays of UserInfo.
        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
