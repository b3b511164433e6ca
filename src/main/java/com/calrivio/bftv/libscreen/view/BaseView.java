/*
 * Gives a view its presenter, whose type is the parameter T.
 */
package com.calrivio.bftv.libscreen.view;

/**
 * Base View
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
