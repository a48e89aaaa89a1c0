package com.renmevo.littlestore.bean;

import java.util.HashMap;

/**
 * Sign-in request data and its signature.
 */
public class LSSSOInfo {
    protected String appID;
    protected String signature;

    public void setAppID(String val) { appID = val; }
    public String getSignature() { return signature; }
    public void setSignature(String val) { signature = val; }

    /** The named values the signature is built from. */
    public HashMap getSignatureSource() {
        // HashMap keeps no key order. Anything that builds a string from this map must sort the
        // "AppID" and "Signature" keys itself.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("AppID", appID);
        map.put("Signature", signature);
        return map;
    }
}
