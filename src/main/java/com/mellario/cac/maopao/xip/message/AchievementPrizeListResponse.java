/*
 * Result message for a paged list of exchangeable prizes: the player's achievement value, the
 * prize array with its count, and paging totals, tagged from order 3 upward after the base
 * ResultMessage. The only derived value is the list count, which setAchievementPrizeList keeps
 * equal to the array length; all other setters store values as given. The array's size attribute,
 * 4, equals the order of the count field.
 */
package com.mellario.cac.maopao.xip.message;

import com.mellario.cac.maopao.passport.android.bean.bytebean.annotation.ByteField;
import com.mellario.cac.maopao.xip.ResultMessage;
import com.mellario.cac.maopao.xip.layout.FieldLayout;

/**
 * 查询奖品信息列表返回
 */
@SuppressWarnings("serial")
@FieldLayout(index = 49259)
public class AchievementPrizeListResponse extends ResultMessage {

    /** 玩家拥有的成就值 */
    @ByteField(order = 3, offset = 4)
    private long achievement;

    /** 奖品信息列表长度 */
    @ByteField(order = 4, offset = 1)
    private int achievementExchangePrizeListSize;

    /** 奖品信息列表 */
    @ByteField(order = 5, size = 4)
    private AchievementExchangePrizeInfo[] achievementPrizeList;

    /** 总页数 */
    @ByteField(order = 6, offset = 4)
    private int totalPage;

    /** 总奖品数 */
    @ByteField(order = 7, offset = 4)
    private int totalPrizeNum;

    /** 当前页的条目数 */
    @ByteField(order = 8, offset = 1)
    private int pageSize;

    /** 当前页的页号 */
    @ByteField(order = 9, offset = 2)
    private int pageNo;


	public long getAchievement() {
        return achievement;
    }

    public int getAchievementExchangePrizeListSize() {
        return achievementExchangePrizeListSize;
    }

    /**
     * Returns the held array itself, so changing its elements changes this message. To replace the
     * array, go through the setter so the count stays in step.
     */
    public AchievementExchangePrizeInfo[] getAchievementPrizeList() {
        return achievementPrizeList;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getTotalPrizeNum() {
        return totalPrizeNum;
    }

    public void setAchievement(long achievement) {
        this.achievement = achievement;
    }

    public void setAchievementExchangePrizeListSize(int achievementExchangePrizeListSize) {
        this.achievementExchangePrizeListSize = achievementExchangePrizeListSize;
    }

    /**
     * Also rewrites the count so the two tagged fields agree: three elements give 3, and null
     * gives 0 rather than failing. Calling setAchievementExchangePrizeListSize afterwards
     * overrides this.
     */
    public void setAchievementPrizeList(AchievementExchangePrizeInfo[] achievementPrizeList) {
        this.achievementPrizeList = achievementPrizeList;
        this.achievementExchangePrizeListSize = achievementPrizeList == null ? 0 : achievementPrizeList.length;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalPrizeNum(int totalPrizeNum) {
        this.totalPrizeNum = totalPrizeNum;
    }

}
