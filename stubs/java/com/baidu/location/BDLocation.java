// Stand-in for the Baidu location SDK (com.baidu.location): one location result, its type and its address.
package com.baidu.location;

public class BDLocation {

    /** A fix from the GPS provider. */
    public static final int TypeGpsLocation = 61;
    /** A fix from another provider (network). */
    public static final int TypeNetWorkLocation = 161;
    /** No fix or no address could be had. */
    public static final int TypeServerError = 167;

    private final int mLocType;
    private final String mCity;
    private final String mDistrict;
    private final String mStreet;

    BDLocation(int locType, String city, String district, String street) {
        mLocType = locType;
        mCity = city;
        mDistrict = district;
        mStreet = street;
    }

    public int getLocType() {
        return mLocType;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getStreet() {
        return mStreet;
    }
}
