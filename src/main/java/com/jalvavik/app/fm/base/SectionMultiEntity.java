/*
 * Serializable base for multi-type list entries. `isHeader` marks section header rows that carry
 * the `header` string, and subclasses still supply the item type `MultiItemEntity` requires.
 */
package com.jalvavik.app.fm.base;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 作用：多类型数据统一接口
 */
public abstract class SectionMultiEntity implements Serializable , MultiItemEntity {
    public boolean isHeader;
    public String header;

    public SectionMultiEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }
}
