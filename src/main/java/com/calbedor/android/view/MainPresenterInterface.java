/*
 * Declares the callback a main menu uses to switch the displayed fragment.
 */
package com.calbedor.android.view;

public interface MainPresenterInterface {
    interface MainMenu {
        void select_fragment(boolean close_keyboard,int parent_id,int id);
    }

}
