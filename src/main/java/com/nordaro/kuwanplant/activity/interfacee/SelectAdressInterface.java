/*
 * Callback that reports the selected entry by position only, without passing any view.
 */
package com.nordaro.kuwanplant.activity.interfacee;

public interface SelectAdressInterface {
    void onItemClick(int position);
}
