/*
 * Extends the media item with ad data: ad, position and type ids, a display time in seconds, a
 * secondary-ad flag, lists of PvEntity objects and click strings, and a map of custom string
 * fields. Several accessors read flags and product fields from that map, returning false or null
 * when the map or key is absent. Parceling writes the base fields first and then this class's
 * fields in a fixed order, which the private Parcel constructor reads back in the same order.
 * Adding a field means changing both.
 */
package com.calrivio.bftv.libscreen.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyveto.houyi.ad.entity.PvEntity;

import java.util.HashMap;
import java.util.List;

public class HouYiDataEntity extends DataEntity {
    protected String mAdId;
    protected String mAdType = "0";
    protected String mAdPositionId;
    protected int mSTime = 5;       // 默认广告时间为5秒
    protected boolean isSecAd = false;

    final public static String AD_TYPE_APK = "1";

    /**
     * Used only through CREATOR; the reads below mirror writeToParcel one for one, and the boolean
     * comes back from the int written as 1 or 0.
     */
    private HouYiDataEntity(Parcel parcel) {
        super(parcel);
        mAdId = parcel.readString();
        mAdPositionId = parcel.readString();
        mAdType = parcel.readString();
        mPv = parcel.createTypedArrayList(PvEntity.CREATOR);
        mClick = parcel.createStringArrayList();
        mCustomMap = parcel.readHashMap(HashMap.class.getClassLoader());
        mSTime = parcel.readInt();
        isSecAd = parcel.readInt() != 0;
    }

    /**
     * The ad type stays "0" and the display time stays 5 until they are set.
     */
    public HouYiDataEntity(String adPosId, String adId, String path) {
        super(path);
        mAdId = adId;
        mAdPositionId = adPosId;
    }

    public String getAdId() {
        return mAdId;
    }

    public void setAdId(String adId) {
        mAdId = adId;
    }

    public String getAdType() {
        return mAdType;
    }

    public void setAdType(String type) {
        mAdType = type;
    }

    public String getAdPositionId() {
        return mAdPositionId;
    }

    public void setAdPositionId(String adPositionId) {
        mAdPositionId = adPositionId;
    }

    public List<PvEntity> getPv() {
        return mPv;
    }

    public void setPv(List<PvEntity> pv) {
        mPv = pv;
    }

    public List<String> getClick() {
        return mClick;
    }

    public void setClick(List<String> click) {
        mClick = click;
    }

    public HashMap<String, String> getCustomMap() {
        return mCustomMap;
    }

    public void setCustomMap(HashMap<String, String> customMap) {
        mCustomMap = customMap;
    }

    public void setSTime(int sTime) {
        mSTime = sTime;
    }

    public int getSTime() {
        return mSTime;
    }

    public void setIsSecAd(boolean flag) {
        isSecAd = flag;
    }

    public boolean getIsSecAd() {
        return isSecAd;
    }

    private List<PvEntity> mPv;
    private List<String> mClick;
    private HashMap<String, String> mCustomMap;

    /**
     * True only when the map has is_jd set to "1" and tempid set to "1"; for example, is_jd "1"
     * with tempid "0" gives false.
     */
    public boolean isFromJD() {
        if (mCustomMap != null &&
            mCustomMap.containsKey("is_jd") &&
            mCustomMap.get("is_jd").equals("1") &&
            mCustomMap.containsKey("tempid") &&
            mCustomMap.get("tempid").equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Reads the is_ad entry; any value other than "1", or no map, gives false.
     */
    public boolean showAdFlag() {
        if (mCustomMap != null &&
            mCustomMap.containsKey("is_ad") &&
            mCustomMap.get("is_ad").equals("1")) {
            return true;
        }
        return false;
    }

    /**
     * Returns the product_name entry, or null when there is no map or no such key; the two getters
     * below work the same way for saleprice and product_id.
     */
    public String getJDProductName() {
        if (mCustomMap != null && mCustomMap.containsKey("product_name")) {
            return mCustomMap.get("product_name");
        }
        return null;
    }

    public String getJDProductPrice() {
        if (mCustomMap != null && mCustomMap.containsKey("saleprice")) {
            return mCustomMap.get("saleprice");
        }
        return null;
    }

    public String getJDSku() {
        if (mCustomMap != null && mCustomMap.containsKey("product_id")) {
            return mCustomMap.get("product_id");
        }
        return null;
    }

    @Override
    public int describeContents() {
        return super.describeContents();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(mAdId);
        parcel.writeString(mAdPositionId);
        parcel.writeString(mAdType);
        parcel.writeTypedList(mPv);
        parcel.writeStringList(mClick);
        parcel.writeMap(mCustomMap);
        parcel.writeInt(mSTime);
        parcel.writeInt(isSecAd ? 1 : 0);
    }

    /**
     * writeParcelable records the object's class, so a HouYiDataEntity is read back through this
     * field rather than the base one; reading it with DataEntity.CREATOR would stop after the base
     * fields.
     */
    public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
        @Override
        public HouYiDataEntity createFromParcel(Parcel parcel) {
           return new HouYiDataEntity(parcel);
        }

        @Override
        public HouYiDataEntity[] newArray(int i) {
            return new HouYiDataEntity[i];
        }
    };
}
