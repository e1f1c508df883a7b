/*
 * Lists the features that depend on user level, and each one names the manager permission types it
 * needs. ADMIN_WEB_VIEW and SHIFT_ACKNOWLEDGEMENT_TOGGLE need none. Adding, editing and deleting
 * shifts need ROTAS. Swap and unavailability requests need ROTA_REQUESTS.
 */
package com.garroto.utils

enum class UserLevelBasedFeatures {
    ADMIN_WEB_VIEW {
        override var requiredPermissions: List<ManagerPermissionTypes> = listOf()
    },
    SHIFT_ACKNOWLEDGEMENT_TOGGLE {
        override var requiredPermissions: List<ManagerPermissionTypes> = listOf()
    },
    ADD_SHIFTS {
        override var requiredPermissions: List<ManagerPermissionTypes> =
            listOf(ManagerPermissionTypes.ROTAS)
    },
    EDIT_SHIFTS {
        override var requiredPermissions: List<ManagerPermissionTypes> =
            listOf(ManagerPermissionTypes.ROTAS)
    },
    DELETE_SHIFTS {
        override var requiredPermissions: List<ManagerPermissionTypes> =
            listOf(ManagerPermissionTypes.ROTAS)
    },
    SHIFT_SWAP_REQUEST {
        override var requiredPermissions: List<ManagerPermissionTypes> =
            listOf(ManagerPermissionTypes.ROTA_REQUESTS)
    },
    SHIFT_UNAVAILABILITY_REQUEST {
        override var requiredPermissions: List<ManagerPermissionTypes> =
            listOf(ManagerPermissionTypes.ROTA_REQUESTS)
    };

    /**
     * This is declared var, so assigning a new list to a constant changes it everywhere in the
     * app, because each enum constant is a single shared instance.
     */
    abstract var requiredPermissions: List<ManagerPermissionTypes>
}
