/*
 * Holds one task and one project together as a single query result row.
 */
package com.zxy.vtodo.db

import androidx.room.Embedded

data class TaskContact(
    @Embedded
    val task : Task,
    @Embedded
    val project : Project,
)
