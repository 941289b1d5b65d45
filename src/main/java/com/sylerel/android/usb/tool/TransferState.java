/*
 * Names the states and requests used for Wi-Fi and OTG connection, file deletion, renaming,
 * copying, searching and listing, progress updates and sharing downloads. Ordinals follow
 * declaration order, so inserting a constant shifts every later ordinal.
 */
package com.sylerel.android.usb.tool;

public enum TransferState {
    NONE,
    WIFI_CONNECTING,
    WIFI_CONNECTED_FAIL_1,
    WIFI_CONNECTED_FAIL_2,
    WIFI_CONNECTED_FAIL_3,
    WIFI_CONNECTE_SUCCESSED,
    OTG_CONNECTED_FAIL,
    OTG_CONNECTE_SUCCESSED,
    OTG_CONNECTING,
    SERVER_FILE_DELETING,
    SERVER_FILE_DELETE_SUCCESSED,
    SERVER_FILE_CREATE_SUCCESSED,
    FILE_DELETING,
    FILE_DELETE_SUCCESSED,
    FILE_CREATE_SUCCESSED,
    OPEN_FILE_ON_SERVICE,
    UPDATE_PROGRESSBAR,
    UPDATE_DIALOG_PROGRESS,
    UPDATE_EMAIL_DOWNLOAD,
    UPDATE_FACEBOOK_DOWNLOAD,
    UPDATE_MOVETODIR,
    FILE_RENAME,
    FILE_RENAME_SUCCESSED,
    FILE_COPY,
    FILE_COPYING,
    FILE_MOVING,
    FILE_COPY_SUCCESSED,
    FILE_PASTE,
    FILE_SEARCH,
    FILE_SEARCH_RESULT,
    GET_FILE_LIST;

    private TransferState() {
    }
}
