package com.jalvavik.app.fm.domain.onetoone.newzego.easypermission;

/**
 * Result of one permission in a request.
 */
public enum GrantResult {

    /**
     * 已授权
     */
    GRANT,
    /**
     * 被拒绝
     */
    DENIED,
    /**
     * 请求被跳过（例如说明权限用途后用户选择不申请）
     */
    IGNORE
}
