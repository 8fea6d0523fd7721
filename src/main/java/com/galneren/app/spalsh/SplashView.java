/*
 * Callbacks the splash presenter uses to report loading, an update result or an error, with
 * attachPresenter inherited from ItemConsumer.
 */
package com.galneren.app.spalsh;

import com.galneren.app.base.ItemConsumer;
import com.galneren.app.bean.UpdateBean;

public interface SplashView extends ItemConsumer<SplashPresenter> {
    void showUpdate(UpdateBean result);

    void showError();

    void showLoading();
}
