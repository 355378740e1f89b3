/*
 * Holds app-wide static values: where the SQLite database file lives and its schema version, the
 * drug table and column names, and lists that hold shared app state.
 */
package com.calritor.ul_s_umed_2;

import android.os.Environment;

import java.util.ArrayList;
import java.util.HashMap;

public class Constants {

    /**
     * Environment.getDataDirectory() is usually "/data", which gives
     * "/data/data/com.calritor.ul_s_umed_2/databases/", the app's private database folder.
     */
    public static String DB_PATH = Environment.getDataDirectory() + "/data/com.calritor.ul_s_umed_2/databases/";
    public static String DB_NAME = "UMED_db.sqlite";
    public static final int DATABASE_VERSION = 1;
    public static int anim = 0;
    /**
     * These are static and mutable, so their contents last for the whole process and every class
     * sees the same list.
     */
    public static ArrayList<HashMap<String, String>> list_drugs = new ArrayList<HashMap<String, String>>();
    public static String key_drugs = "drugs";
    public static String key_interacting_drugs = "interacting_drugs";

    //TABLE
    public static String g_TABLE_DRUG = "drug_tbl";

    //FIELDS
    public static String g_DRUG_ID = "rowid";
    /**
     * Each value must match a column name in the database file exactly, spelling included.
     */
    public static String g_DRUG_DRUG = "drug";
    public static String g_DRUG_INTERACTING_DRUG = "interacting_drug";
    public static String g_DRUG_EFFECT = "effect";
    public static String g_DRUG_MECHANISM = "mechanism";
    public static String g_DRUG_SIGNIFICANCE = "significance";
    public static String g_DRUG_RECOMMENDATION = "recomendation";
    public static String g_DRUG_LAST_UPDATE = "last_update";

    public static ArrayList<String> deleteDrug = new ArrayList<String>();

}
