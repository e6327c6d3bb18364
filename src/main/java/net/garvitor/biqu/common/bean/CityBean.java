/*
 * Describes a city or airport with its code, spellings and nation, and passes between Android
 * components as a Parcelable. Identity rests on name alone: equals, hashCode and compareTo all
 * read only name, so two beans with the same non-empty name but different codes count as equal and
 * sort together. type doubles as the domestic or international flag through isInternat and
 * setInternat. The parcel methods write and read all eleven fields in one fixed order.
 */
package net.garvitor.biqu.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CityBean implements Parcelable, Comparable<CityBean> {

    private String id;
    private String name;//"北京"
    private String threeWord;//"PEK"
    private String spell;//BJ
    private String type;//1
    private String parentId;//"2"
    private String pinyin;//BJ
    private String airportShort;//首都
    private String airportEn;//Beijing
    private String nation;//"中国"
    private String nationCode;//"CN"

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CityBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", threeWord='" + threeWord + '\'' +
                ", spell='" + spell + '\'' +
                ", type='" + type + '\'' +
                ", parentId='" + parentId + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", airportShort='" + airportShort + '\'' +
                ", airportEn='" + airportEn + '\'' +
                ", nation='" + nation + '\'' +
                ", nationCode='" + nationCode + '\'' +
                '}';
    }

    /**
     * Maps en to spell and cityCode to threeWord; id, parentId, the airport fields and the nation
     * fields stay null.
     */
    public CityBean(String cityName, String pinyin, String en, String cityCode, String type) {
        this.name = cityName;
        this.pinyin = pinyin;
        this.spell = en;
        this.threeWord = cityCode;
        this.type = type;
    }

    public CityBean() {
    }

    public String getCountry() {
        return nation;
    }

    /**
     * Any type other than "1", null included, counts as international, so "2" and null both give
     * true.
     */
    public boolean isInternat() {
        return !"1".equals(type);
    }

    /**
     * Writes "2" for international and "1" for domestic, so isInternat reads back the same value.
     */
    public void setInternat(boolean isInternat) {
        if (isInternat) {
            this.type = "2";
        } else {
            this.type = "1";
        }
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Reads the same field as getName; equals compares against this value.
     */
    public String getCity() {
        return name;
    }

    public void setCity(String city) {
        this.name = city;
    }

    /**
     * Returns threeWord, the field that containCodeKey matches against.
     */
    public String getCode() {
        return threeWord;
    }

    public void setCode(String code) {
        this.threeWord = code;
    }

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getAirportShort() {
        return airportShort;
    }

    public void setAirportShort(String airportShort) {
        this.airportShort = airportShort;
    }

    public String getAirportEn() {
        return airportEn;
    }

    public void setAirportEn(String airportEn) {
        this.airportEn = airportEn;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }


    @Override
    public boolean equals(Object o) {
        // An empty or null own name returns false whatever o is; otherwise the names must match
        // exactly, case included.
        if (o != null && (o instanceof CityBean)) {
            CityBean cityBean = (CityBean) o;
            if (!TextUtils.isEmpty(name)) {
                return name.equals(cityBean.getCity());
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes name only, in line with equals; a null name hashes to 0.
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public int compareTo(CityBean cityBean) {
        // Orders by name using String's natural order, which compares UTF-16 code units, not
        // pinyin.
        return name.compareTo(cityBean.getCity());
    }

    /**
     * Matches key as a prefix of threeWord, ignoring case: with threeWord "PEK", key "pe" gives
     * true and "ek" gives false. An empty or null key gives false.
     */
    public boolean containCodeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            return threeWord.toLowerCase().startsWith(key.toLowerCase());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {

        @Override
        public CityBean createFromParcel(Parcel p) {
            return new CityBean(p);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    /**
     * Field order here must match the CityBean(Parcel) constructor exactly, so a new field goes at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(threeWord);
        dest.writeString(spell);
        dest.writeString(type);
        dest.writeString(parentId);
        dest.writeString(pinyin);
        dest.writeString(airportShort);
        dest.writeString(airportEn);
        dest.writeString(nation);
        dest.writeString(nationCode);
    }

    public CityBean(Parcel p) {
        id = p.readString();
        name = p.readString();
        threeWord = p.readString();
        spell = p.readString();
        type = p.readString();
        parentId = p.readString();
        pinyin = p.readString();
        airportShort = p.readString();
        airportEn = p.readString();
        nation = p.readString();
        nationCode = p.readString();
    }
}
