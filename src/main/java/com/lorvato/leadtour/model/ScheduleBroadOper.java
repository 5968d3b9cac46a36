/*
 * Serializable pair of list indexes: an item position and its parent's position.
 */
package com.lorvato.leadtour.model;

import java.io.Serializable;

/**
 * 这个类是用来如果广播传递过来了，知道对应修改的数据在集合里面的下标以及其父类集合的下标
 */
public class ScheduleBroadOper implements Serializable {
    /**
     * Both indexes start at -1, meaning no position, and the no-argument constructor keeps that
     * value. Check for -1 before indexing into a list.
     */
    int position = -1;
    int parPostion = -1;

    public ScheduleBroadOper() {
    }

    public ScheduleBroadOper(int position, int parPostion) {
        this.position=position;
        this.parPostion = parPostion;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getParPostion() {
        return parPostion;
    }

    public void setParPostion(int parPostion) {
        this.parPostion = parPostion;
    }
}
