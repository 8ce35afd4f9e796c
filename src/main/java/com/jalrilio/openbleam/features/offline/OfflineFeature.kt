/*
 * Answers offline-mode questions for the app: whether the signed-in user may use it, whether it is
 * running, how many events await sync, and stopping it.
 */
package com.jalrilio.openbleam.features.offline

import com.jalrilio.openbleam.common.security.data.PrivilegeEnum
import com.jalrilio.openbleam.services.auth.OpenBleamAuth
import com.jalrilio.openbleam.services.offline.OfflineStateOffline
import com.jalrilio.openbleam.services.offline.OpenBleamOffline

object OfflineFeature {

    private val privilege = PrivilegeEnum.OFFLINE

    /**
     * False with no signed-in user; otherwise true on the organization privilege or on any
     * workspace role whose workspace grants it.
     */
    fun isAllowed() = OpenBleamAuth.getInstance().currentUser
            ?.let { user ->
                user.hasOrganizationPrivilege(privilege) ||
                        user.getWorkspaceRoles()?.let {
                            it.isNotEmpty() && it.any { user.hasWorkspacePrivilege(it.key.id, privilege) }
                        } == true
            } == true

    /**
     * Any exception while reading the state counts as not activated.
     */
    fun isActivated() = try {
        OpenBleamOffline().state() is OfflineStateOffline
    } catch (e: Exception) {
        false
    }

    fun requiredSync() = OpenBleamOffline().getAllEventCounter()

    fun stop() {
        if (isActivated()) {
            OpenBleamOffline().stop().subscribe()
        }
    }

}
