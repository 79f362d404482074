/*
 * Plain result record with two ranks, a score, a nickname, a count, four flags and styled content
 * text. Every field starts at its Java default: zero, false or null. The getters and setters copy
 * values in and out with no checks.
 */
package com.mellario.opensky.androidho.datamanager;

import android.text.SpannableStringBuilder;

public class PkResult extends AbstractData {
    private int mTRank;

    private boolean mIsHaveOffPk;

    private int mInsertPerson;

    private boolean mIsSuccess;

    private int mScore;

    private String mNickName;

    private boolean mIsHaveInvitation;

    private int mFRank;

    /**
     * Stored by reference, so changes a caller makes to the builder after setContent, or through
     * getContent, alter this record's text.
     */
    private SpannableStringBuilder mContent;

    public SpannableStringBuilder getContent() {
        return mContent;
    }

    /**
     * Read back exactly as set; nothing here ties it to getTRank.
     */
    public int getFRank() {
        return mFRank;
    }

    public int getInsertPerson() {
        return mInsertPerson;
    }

    public String getNickName() {
        return mNickName;
    }

    public int getScore() {
        return mScore;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public int getTRank() {
        return mTRank;
    }

    public boolean isHaveInvitation() {
        return mIsHaveInvitation;
    }

    public boolean isHaveOffPk() {
        return mIsHaveOffPk;
    }

    public void setContent(SpannableStringBuilder content) {
        mContent = content;
    }

    public void setFRank(int frank) {
        this.mFRank = frank;
    }

    public void setHaveInvitation(boolean isHaveInvitation) {
        mIsHaveInvitation = isHaveInvitation;
    }

    public void setInsertPerson(int insertPerson) {
        this.mInsertPerson = insertPerson;
    }

    /**
     * Setter name differs from the getter isHaveOffPk; both touch mIsHaveOffPk.
     */
    public void setIsHaveOffPk(boolean isHaveOffPk) {
        this.mIsHaveOffPk = isHaveOffPk;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.mIsSuccess = isSuccess;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void setTRank(int trank) {
        this.mTRank = trank;
    }

    /**
     * Note the lowercase s: callers must use setscore, while the getter is getScore.
     */
    public void setscore(int score) {
        this.mScore = score;
    }

}
