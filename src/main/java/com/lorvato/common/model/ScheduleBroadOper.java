/*
 * Serializable pair of integer positions, position and parPostion. Both default to -1 when the
 * no-argument constructor is used.
 */
package com.lorvato.common.model;

import java.io.Serializable;

public class ScheduleBroadOper implements Serializable {
    public ScheduleBroadOper(int position, int parPostion) {
        this.position = position;
        this.parPostion=parPostion;
    }
    public ScheduleBroadOper() {
    }
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
    /**
     * A value of -1 marks an unset position. The two-argument constructor overwrites both values,
     * because field initializers run before the constructor body.
     */
    int position=-1;
    int parPostion=-1;

    public int getParPostion() {
        return parPostion;
    }

    public void setParPostion(int parPostion) {
        this.parPostion = parPostion;
    }

}
