/*
 * Lists the FITA target faces, each with a display label, and maps a label back to its constant.
 */
package com.mitalix.targettracker.datastructure.enums;

public enum TargetFaceEnum {
    FITA_40("FITA 40cm"),
    FITA_60("FITA 60cm"),
    FITA_122("FITA 122cm");

    public String stringValue;

    private  TargetFaceEnum(String stringValue){
        this.stringValue = stringValue;
    }

    /**
     * Exact, case-sensitive label match; unknown text such as "FITA 80cm" yields null, and a null
     * argument throws NullPointerException.
     */
    public static TargetFaceEnum matchEnumOnString(String match){
        return match.equals(FITA_40.stringValue) ? FITA_40 : match.equals(FITA_60.stringValue) ? FITA_60 :
                match.equals(FITA_122.stringValue) ? FITA_122 : null;
    }

    //A FITA face scores the number of the ring hit.
    public int DetermineScore(int ringHit){
        return ringHit;
    }
}
