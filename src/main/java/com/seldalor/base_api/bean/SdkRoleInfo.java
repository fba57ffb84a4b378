/*
 * Holds the game's role report. build copies the camel-case keys the script bridge sends into
 * snake_case fields, and Gson serializes those fields under their own names for pages. Only action
 * and role level have getters; the other fields reach pages only through serialization.
 */
package com.seldalor.base_api.bean;

import org.json.JSONObject;

/**
 * The game's role report. build reads the keys the script bridge (Utils.UploadRoleData) sends;
 * Gson turns it into the JSON pages read, so the field names are the JSON keys.
 */
public class SdkRoleInfo {

    /**
     * Read with optInt, so a missing or non-numeric "action" value leaves this at 0.
     */
    private int action;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String role_level;
    private String role_type;
    private String balance;
    private String association_id;
    private String association_name;
    private String association_rank;
    private String association_position;
    private String camp_id;
    private String camp_name;
    private String server_zone_id;
    private String server_zone_name;
    private String role_power;
    private String vip_level;
    private String role_create_time;
    private String role_update_time;

    public static SdkRoleInfo build(JSONObject object) {
        SdkRoleInfo info = new SdkRoleInfo();
        // A null object gives an instance whose strings are all null and whose action is 0. This
        // is unlike a present object, where missing keys become "".
        if (object == null) {
            return info;
        }
        // optInt returns 0 and optString returns "" for a missing key. For example,
        // {"roleID":"42"} gives role_id "42", action 0 and "" in every other string.
        info.action = object.optInt("action");
        info.server_id = object.optString("serverID");
        info.server_name = object.optString("serverName");
        info.role_id = object.optString("roleID");
        info.role_name = object.optString("roleName");
        info.role_level = object.optString("roleLevel");
        info.role_type = object.optString("roleType");
        info.balance = object.optString("balance");
        // The incoming keys differ from the field names (roleAssociationId goes to
        // association_id), so renaming either side changes the JSON.
        info.association_id = object.optString("roleAssociationId");
        info.association_name = object.optString("roleAssociationName");
        info.association_rank = object.optString("roleAssociationRank");
        info.association_position = object.optString("roleAssociationPosition");
        info.camp_id = object.optString("roleCampId");
        info.camp_name = object.optString("roleCampName");
        // The zone fields come from "zoneId" and "zoneName", not from server-prefixed keys.
        info.server_zone_id = object.optString("zoneId");
        info.server_zone_name = object.optString("zoneName");
        info.role_power = object.optString("rolePower");
        info.vip_level = object.optString("vipLevel");
        info.role_create_time = object.optString("role_create_time");
        info.role_update_time = object.optString("role_update_time");
        return info;
    }

    public int getAction() {
        return action;
    }

    public String getRole_level() {
        return role_level;
    }
}
