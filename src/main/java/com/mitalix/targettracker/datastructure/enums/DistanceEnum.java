/*
 * Lists the shooting distances on offer, each paired with the display text that matchEnumOnString
 * maps back to its constant.
 */
package com.mitalix.targettracker.datastructure.enums;

public enum DistanceEnum {
    METER_10("10 Meters"),
    METER_18("18 Meters"),
    METER_30("30 Meters"),
    METER_50("50 Meters"),
    METER_70("70 Meters"),
    METER_90("90 Meters");

    public String stringValue;

    private  DistanceEnum(String stringValue){
        this.stringValue = stringValue;
    }

    public static DistanceEnum matchEnumOnString(String match){
        // Compares with equals, so the match is exact and case-sensitive; text matching no
        // constant yields null, and a null argument throws NullPointerException.
        return match.equals(METER_10.stringValue) ? METER_10 : match.equals(METER_18.stringValue) ? METER_18  :
                match.equals(METER_30.stringValue) ? METER_30 : match.equals(METER_50.stringValue) ? METER_50 :
                match.equals(METER_70.stringValue) ? METER_70 :
                match.equals(METER_90.stringValue) ? METER_90 : null;
    }
}
