/*
 * Holds one ad's data and lets it pass through Android Parcels as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them. A Parcel carries no
 * field names, so the two must change together; one read out of step shifts every later value. The
 * nested impression entries go through PvEntity's own parcel code. toString writes the custom map
 * out entry by entry.
 */
package com.cyveto.houyi.ad.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdEntity implements Parcelable {

    private String adId;
    private String title;
    private String desc;
    private int sid;
    private int stime;
    private String mid;
    private int mattype;
    private int type;
    private String contentOrUrl;
    private String urlMd5;
    private String targetUrl;
    private String packageName;
    private String appName;
    private List<PvEntity> pv;
    private List<String> click;
    private HashMap<String, String> customMap;

    /**
     * The empty constructor lets callers build an entity and fill it through the setters.
     */
    public AdEntity() {
    }

    /**
     * CREATOR calls this; it must read the same types in the same order as writeToParcel.
     */
    protected AdEntity(Parcel in) {
        adId = in.readString();
        title = in.readString();
        desc = in.readString();
        sid = in.readInt();
        stime = in.readInt();
        mid = in.readString();
        mattype = in.readInt();
        type = in.readInt();
        contentOrUrl = in.readString();
        urlMd5 = in.readString();
        targetUrl = in.readString();
        packageName = in.readString();
        appName = in.readString();
        // createTypedArrayList builds each element with PvEntity.CREATOR. A null list written by
        // writeTypedList reads back as null.
        pv = in.createTypedArrayList(PvEntity.CREATOR);
        // A null click list round-trips as null, and an empty one as an empty ArrayList.
        click = in.createStringArrayList();
        // String keys and values are read back without needing the class loader passed here. The
        // raw HashMap is assigned to the String-typed field without a check.
        customMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeInt(sid);
        dest.writeInt(stime);
        dest.writeString(mid);
        dest.writeInt(mattype);
        dest.writeInt(type);
        dest.writeString(contentOrUrl);
        dest.writeString(urlMd5);
        dest.writeString(targetUrl);
        dest.writeString(packageName);
        dest.writeString(appName);
        // writeTypedList writes each element's fields but not its class name, which is why the
        // reader must name PvEntity.CREATOR.
        dest.writeTypedList(pv);
        dest.writeStringList(click);
        // writeMap accepts a null map, and readHashMap then returns null.
        dest.writeMap(customMap);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getStime() {
        return stime;
    }

    public void setStime(int stime) {
        this.stime = stime;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getMattype() {
        return mattype;
    }

    public void setMattype(int mattype) {
        this.mattype = mattype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContentOrUrl() {
        return contentOrUrl;
    }

    public void setContentOrUrl(String contentOrUrl) {
        this.contentOrUrl = contentOrUrl;
    }

    public String getUrlMd5() {
        return urlMd5;
    }

    public void setUrlMd5(String urlMd5) {
        this.urlMd5 = urlMd5;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<PvEntity> getPv() {
        return pv;
    }

    public void setPv(List<PvEntity> pv) {
        this.pv = pv;
    }

    public List<String> getClick() {
        return click;
    }

    public void setClick(List<String> click) {
        this.click = click;
    }

    public HashMap<String, String> getCustomMap() {
        return customMap;
    }

    public void setCustomMap(HashMap<String, String> customMap) {
        this.customMap = customMap;
    }

    @Override
    public String toString() {
        // Builds the map text first. For a map holding a=1 and b=2 it gives "{ a = 1 b = 2}", with
        // entries in HashMap order.
        StringBuilder builder = new StringBuilder("{");
        if (customMap != null) {
            for (Map.Entry<String, String> entry : customMap.entrySet()) {
                builder.append(" " + entry.getKey() + " = " + entry.getValue());
            }
            builder.append("}");
        } else {
            builder.append("is null");
        }
        return "AdEntity{" +
                "adId='" + adId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", sid=" + sid +
                ", stime=" + stime +
                ", mid='" + mid + '\'' +
                ", mattype=" + mattype +
                ", type=" + type +
                ", contentOrUrl='" + contentOrUrl + '\'' +
                ", urlMd5='" + urlMd5 + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", packageName='" + packageName + '\'' +
                ", appName='" + appName + '\'' +
                ", pv=" + pv +
                ", click=" + click +
                ", customMap=" + builder +
                '}';
    }

    /**
     * Android locates this by the field name CREATOR when unparcelling an AdEntity, so the field
     * must stay public static with that name.
     */
    public static final Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
        @Override
        public AdEntity createFromParcel(Parcel in) {
            return new AdEntity(in);
        }

        @Override
        public AdEntity[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform then fills.
            return new AdEntity[size];
        }
    };
}
