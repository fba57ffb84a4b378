/*
 * Builds a new Gson on every call, so callers never share an instance and each call pays the build
 * cost.
 */
package com.seldalor.dlhm_base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson set-up of the SDK: nulls kept, no HTML escaping (URLs stay as they are).
 */
public class GsonCreator {

    public static Gson create() {
        return new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    }
}
