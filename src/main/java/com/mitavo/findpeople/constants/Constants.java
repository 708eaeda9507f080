/*
 * Holds a single shared constant, the file name used for the uuid store.
 */
package com.mitavo.findpeople.constants;

public class Constants {
    public static final String SP_UUID_FILE_NAME = "sp_uuid";
}
