// Stand-in for XXPermissions' result callback (see XXPermissions.java for why).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never: the system will not ask again, only the settings page can grant them. */
    void onDenied(List<String> permissions, boolean never);
}
