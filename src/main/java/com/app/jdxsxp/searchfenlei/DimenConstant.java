/*
 * Screen size constants, fixed once when the interface is first initialized.
 */
package com.app.jdxsxp.searchfenlei;

public interface DimenConstant {

    public final static int SCREEN_WIDTH = DeviceUtil.getScreenWidth();// 屏幕宽度

    public final static int SCREEN_HEIGHT = DeviceUtil.getScreenHeight();// 屏幕高度

}
