/*
 * Holds one group room style entry: an id, a name, an icon name and a sort id, each tagged with a
 * ByteField order. By those orders the fields run id, name length, name, order id, icon length,
 * icon name, so each length sits one step before its string. Each string's size value equals the
 * order of its length field (name 1, icon 4). The two string setters are the only way the length
 * fields change, since there are no length setters.
 */
package com.mellario.cac.maopao.xip.bto.ext;

import com.mellario.cac.maopao.passport.android.bean.bytebean.ByteBean;
import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;

public class GroupRoomStyleInfoExt implements ByteBean {

    @ByteField(order = 0)
    private int groupStyleId;

    @ByteField(order = 2, size = 1)
    private String groupStyleName;

    @ByteField(offset = 1, order = 1)
    private int groupStyleNameLen;

    @ByteField(order = 5, size = 4)
    private String iconName;

    @ByteField(order = 4, offset = 1)
    private int iconNameLen;

    @ByteField(order = 3, offset = 4)
    private int orderId;

    public int getGroupStyleId() {
        return groupStyleId;
    }

    public String getGroupStyleName() {
        return groupStyleName;
    }

    public int getGroupStyleNameLen() {
        return groupStyleNameLen;
    }

    public String getIconName() {
        return iconName;
    }

    public int getIconNameLen() {
        return iconNameLen;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setGroupStyleId(int groupStyleId) {
        this.groupStyleId = groupStyleId;
    }

    public void setGroupStyleName(String groupStyleName) {
        this.groupStyleName = groupStyleName;
        // The length is twice the char count, so "Gold" gives 8 and null gives 0; setting the name
        // is what keeps groupStyleNameLen in step with it.
        this.groupStyleNameLen = (this.groupStyleName == null) ? 0 : this.groupStyleName.length() * 2;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
        this.iconNameLen = (this.iconName == null) ? 0 : this.iconName.length() * 2;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

}
