package com.jalvavik.app.fm.base;

/**
 * 父presenter接口  作为标示
 */
public interface BasePresenter {
}
