// Stand-in for the chart and gauge library com.softwarefx.*, written from its callers in this project.
// Turns persisted text into a library object. The stand-in's objects carry no settings in that
// text, so a fresh object of the asked type is returned.
package com.softwarefx;

import com.softwarefx.chartfx.desktop.cfx70desktopSerializer;

public class Serializer {

    public static <T> T loadObject(cfx70desktopSerializer serializer, Class<T> type, String xml) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
