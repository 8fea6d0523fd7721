package com.galneren.app.base;

/**
 * Marker with no members; ItemConsumer accepts only its implementations.
 */
public interface BaseItem {
}
