/*
 * Callbacks for opening and closing; all three menus implement them as empty methods.
 */
package com.nordalin.share.ui.view.spinermenu;

public interface OnMenuStateListener {
    /**
     * 菜单打开
     */
    void onMenuOpened();

    /**
     * 菜单关闭
     */
    void onMenuClosed();
}
