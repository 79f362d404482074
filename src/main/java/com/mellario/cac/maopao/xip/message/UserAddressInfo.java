/*
 * Byte-bean holding the phone, confirmation phone, address and name entered for a prize exchange,
 * each string preceded by a length field. Each string's size attribute equals the order of its
 * length field (0, 2, 4, 6). The string setters derive the length as twice the character count,
 * while the Len setters overwrite it directly, so call a Len setter after its string setter if at
 * all.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class UserAddressInfo implements ByteBean {

    /** 电话 */
    @ByteField(order = 0, offset = 1)
    private int strPhoneLen;

    @ByteField(order = 1, size = 0)
    private String strPhone;

    /** 确认电话 */
    @ByteField(order = 2, offset = 1)
    private int strVeryfyPhoneLen;

    @ByteField(order = 3, size = 2)
    private String strVeryfyPhone;

    /** 地址 */
    @ByteField(order = 4, offset = 1)
    private int strAddrLen;

    @ByteField(order = 5, size = 4)
    private String strAddr;

    /** 姓名 */
    @ByteField(order = 6, offset = 1)
    private int strNameLen;

    @ByteField(order = 7, size = 6)
    private String strName;

    public String getStrAddr() {
        return strAddr;
    }

    public int getStrAddrLen() {
        return strAddrLen;
    }

    public String getStrName() {
        return strName;
    }

    public int getStrNameLen() {
        return strNameLen;
    }

    public String getStrPhone() {
        return strPhone;
    }

    public int getStrPhoneLen() {
        return strPhoneLen;
    }

    public String getStrVeryfyPhone() {
        return strVeryfyPhone;
    }

    public int getStrVeryfyPhoneLen() {
        return strVeryfyPhoneLen;
    }

    /**
     * Length is two per char, e.g. "abc" gives 6; null gives 0.
     */
    public void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
        this.strAddrLen = strAddr == null ? 0 : (byte) (strAddr.length() * 2);
    }

    public void setStrAddrLen(int strAddrLen) {
        this.strAddrLen = strAddrLen;
    }

    /**
     * Same derivation as setStrAddr: the name's char count times two, or 0 for null.
     */
    public void setStrName(String strName) {
        this.strName = strName;
        this.strNameLen = strName == null ? 0 : (byte) (strName.length() * 2);
    }

    public void setStrNameLen(int strNameLen) {
        this.strNameLen = strNameLen;
    }

    /**
     * Same derivation as setStrAddr: the phone's char count times two, or 0 for null.
     */
    public void setStrPhone(String strPhone) {
        this.strPhone = strPhone;
        this.strPhoneLen = strPhone == null ? 0 : (byte) (strPhone.length() * 2);
    }

    public void setStrPhoneLen(int strPhoneLen) {
        this.strPhoneLen = strPhoneLen;
    }

    /**
     * Same derivation as setStrAddr: the confirmation phone's char count times two, or 0 for null.
     */
    public void setStrVeryfyPhone(String strVeryfyPhone) {
        this.strVeryfyPhone = strVeryfyPhone;
        this.strVeryfyPhoneLen = strVeryfyPhone == null ? 0 : (byte) (strVeryfyPhone.length() * 2);
    }

    public void setStrVeryfyPhoneLen(int strVeryfyPhoneLen) {
        this.strVeryfyPhoneLen = strVeryfyPhoneLen;
    }

}
