package com.galneren.app.base;

/**
 * An item that can be let go with detach(); ItemConsumer accepts only its implementations.
 */
public interface BaseItem {
    void detach();
}
