/*
 * Marker type for the splash screen's presenter that adds nothing to BaseItem; UpdatePresenter
 * implements it.
 */
package com.galneren.app.spalsh;

import com.galneren.app.base.BaseItem;

public interface SplashPresenter extends BaseItem {

}
