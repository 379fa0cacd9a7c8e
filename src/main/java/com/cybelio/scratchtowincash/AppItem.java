/*
 * Holds one cross-promotion entry as a mutable bean of name, package and icon strings, plus a
 * static slot that setArrAdDataExit replaces with the latest list.
 */
package com.cybelio.scratchtowincash;

import java.util.ArrayList;

/**
 * One app of a cross-promotion list. The last list loaded is kept in arrAdDataExit.
 */
public class AppItem {
    private static ArrayList<AppItem> arrAdDataExit = new ArrayList<>();

    private String app_name;
    private String package_name;
    private String app_icon;

    public static void setArrAdDataExit(ArrayList<AppItem> list) {
        // The list is stored by reference, not copied, so later changes to the passed list are
        // seen here too.
        arrAdDataExit = list;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }
}
