/*
 * Carries passenger selection state: the chosen PassengerBean list, flags for an international
 * trip and for whether a child is present, the order type, a maximum head count, and separate
 * adult and child counts. Each field has a plain getter and setter with no checks. Nothing keeps
 * the counts in line with the list or with mMaxPeople. isHaveChild is not derived from mChildNum.
 * Callers must keep these values consistent themselves.
 */
package net.garvitor.biqu.main.bean;

import java.io.Serializable;
import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;

/**
 * 类名：已选乘客
 */
public class SelectPassengerBean implements Serializable {
    //已选乘机人
    private List<PassengerBean> mSelectPassengerList;
    //是否国际机票
    private boolean mIsInternational;
    //是否有儿童
    private boolean isHaveChild;
    //订单类型
    private int mOrderType;
    //最大多少人
    private int mMaxPeople;
    //成人儿童数
    private int mAdultNum;
    /**
     * Set apart from mAdultNum; both counts default to 0 until a setter runs.
     */
    private int mChildNum;

    public List<PassengerBean> getSelectPassengerList() {
        return mSelectPassengerList;
    }

    public void setSelectPassengerList(List<PassengerBean> mSelectPassengerList) {
        this.mSelectPassengerList = mSelectPassengerList;
    }

    public boolean isIsInternational() {
        return mIsInternational;
    }

    public void setIsInternational(boolean mIsInternational) {
        this.mIsInternational = mIsInternational;
    }

    public int getOrderType() {
        return mOrderType;
    }

    public void setOrderType(int mOrderType) {
        this.mOrderType = mOrderType;
    }

    public int getMaxPeople() {
        return mMaxPeople;
    }

    public void setMaxPeople(int mMaxPeople) {
        this.mMaxPeople = mMaxPeople;
    }

    public int getAdultNum() {
        return mAdultNum;
    }

    public void setAdultNum(int mAdultNum) {
        this.mAdultNum = mAdultNum;
    }

    public int getChildNum() {
        return mChildNum;
    }

    public void setChildNum(int mChildNum) {
        this.mChildNum = mChildNum;
    }

    public boolean isHaveChild() {
        return isHaveChild;
    }

    public void setHaveChild(boolean isHaveChild) {
        this.isHaveChild = isHaveChild;
    }
}
