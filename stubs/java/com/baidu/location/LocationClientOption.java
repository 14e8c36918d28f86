// Stand-in for the Baidu location SDK (com.baidu.location): what a LocationClient is asked for.
package com.baidu.location;

public class LocationClientOption {

    private boolean mIsNeedAddress;

    /**
     * true looks up the city, district and street of each fix.
     */
    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return mIsNeedAddress;
    }
}
