/*
 * Holds DASH content-protection data in fields exposed through getters: a protection type, a
 * scheme type and an array of scheme entries, each with a MIME type, a UUID string and a data
 * string.
 */
package com.valsafen.android.internal.cache;

public class DashContentProtection {
    private String type;
    private String schemeType;
    private SchemeData[] schemeDatas;

    public class SchemeData {
        private String mimeType;
        private String uuid;
        private String data;

        public String getMimeType() {
            return mimeType;
        }

        public String getUuid() {
            return uuid;
        }

        public String getData() {
            return data;
        }
    }

    public String getType() {
        return type;
    }

    public String getSchemeType() {
        return schemeType;
    }

    public SchemeData[] getSchemeDatas() {
        return schemeDatas;
    }
}
