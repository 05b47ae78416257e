/*
 * Reports whether a non-null SpeedBean has any of its three open flags set.
 */
package com.obrevex.speedlib;

public class SwitchUtils {


    public static boolean switchOn(SpeedBean speedBean) {

        if (speedBean != null && (speedBean.clockTimeOpen || speedBean.dayTimeOpen || speedBean.engineOpen)) {
            return true;
        }

        return false;
    }

}
