/*
 * Holds a partner or member record, derives an index letter from its name and can make a deep copy
 * of a whole record. The string fields start as empty strings rather than null. deepClone writes
 * the object into a byte array with Java serialization and reads it back, which gives a copy that
 * shares no objects with the source.
 */
package com.renmevo.littlestore.bean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * A business partner (往来单位) or a stored-value member (会员), told apart by applyType; amount is
 * its balance.
 */
public class LSStructure extends LSBaseBean {
    protected String name = "";
    protected int applyType;
    protected int feature;
    protected String linkman = "";
    protected String tel = "";
    protected String phone = "";
    protected String QQ = "";
    protected String microBlog = "";
    protected String microMessage = "";
    protected String address = "";
    protected String memo = "";
    protected double amount;

    public String getName() { return name; }
    public void setName(String val) { name = val; }
    public int getApplyType() { return applyType; }
    public void setApplyType(int val) { applyType = val; }
    public int getFeature() { return feature; }
    public void setFeature(int val) { feature = val; }
    public String getLinkman() { return linkman; }
    public void setLinkman(String val) { linkman = val; }
    public String getTel() { return tel; }
    public void setTel(String val) { tel = val; }
    public String getPhone() { return phone; }
    public void setPhone(String val) { phone = val; }
    public String getQQ() { return QQ; }
    public void setQQ(String val) { QQ = val; }
    public String getMicroBlog() { return microBlog; }
    public void setMicroBlog(String val) { microBlog = val; }
    public String getMicroMessage() { return microMessage; }
    public void setMicroMessage(String val) { microMessage = val; }
    public String getAddress() { return address; }
    public void setAddress(String val) { address = val; }
    public String getMemo() { return memo; }
    public void setMemo(String val) { memo = val; }
    public double getAmount() { return amount; }
    public void setAmount(double val) { amount = val; }

    /** 首字母: the first character of the name, upper-cased. */
    public String getFirstLetter() {
        // A null or empty name gives "". Otherwise "apple" gives "A". A name that starts with a
        // Chinese character returns that character unchanged, because toUpperCase leaves it as is.
        return name == null || name.length() == 0 ? "" : name.substring(0, 1).toUpperCase();
    }

    public static LSStructure deepClone(LSStructure structure) {
        try {
            // The object stream is closed before toByteArray so that its buffered data is flushed
            // into bytes first.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Needs LSStructure to be Serializable. It declares no interface itself, so this must
            // come through LSBaseBean. Otherwise NotSerializableException is thrown and wrapped
            // below.
            out.writeObject(structure);
            out.close();
            // The stream holds only the one object written above, so readObject returns an
            // LSStructure. A null argument is written as null and comes back as null.
            return (LSStructure) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            // The checked IOException and ClassNotFoundException are wrapped in an unchecked
            // IllegalStateException, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
