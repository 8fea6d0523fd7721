/*
 * Receives a presenter, which must implement BaseItem, through attachPresenter.
 */
package com.galneren.app.base;

public interface ItemConsumer <T extends BaseItem>{
    void attachPresenter(T presenter);
}
