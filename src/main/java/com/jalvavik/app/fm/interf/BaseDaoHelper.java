/*
 * Generic contract with one insertOrReplace operation for a T value.
 */
package com.jalvavik.app.fm.interf;

public interface BaseDaoHelper<T> {

    void insertOrReplace(T t);


}
