/*
 * Declares `TaskContact` list queries, keyed either by a day start or a project id, each
 * optionally filtered by a done value.
 */
package com.zxy.vtodo.db;

import java.util.List;

public interface ProjectQueries {
    public abstract List<TaskContact> queryByDay(long startOfDay);

    public abstract List<TaskContact> queryByDayAndDone(long startOfDay, int done);

    public abstract List<TaskContact> queryByProjectId(int projectId);

    public abstract List<TaskContact> queryByProjectIdAndDone(int projectId, int done);
}
