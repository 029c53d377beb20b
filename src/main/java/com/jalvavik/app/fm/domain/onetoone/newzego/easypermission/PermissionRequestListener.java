/*
 * Abstract callback given per-permission GrantResult values keyed by string, or a cancelled
 * request type.
 */
package com.jalvavik.app.fm.domain.onetoone.newzego.easypermission;

import java.util.Map;

public abstract class PermissionRequestListener {

    public abstract void onGrant(Map<String, GrantResult> grantResultMap);

    public abstract void onCancel(String requestType);
}
