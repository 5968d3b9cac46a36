/*
 * Base of presenters such as LoginHelper, each of which implements onDestory.
 */
package com.lorvato.leadtour.presenter;

/**
 * 此抽象类用于在不用时释放所引用的视图等各种类型对象
 */

public abstract class Presenter {
    /**
     * Subclasses null out their listeners and context here, as LoginHelper does.
     */
    public abstract void onDestory();
}
