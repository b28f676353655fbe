package com.zxy.vtodo.db;

import java.util.List;

public interface ProjectQueries {
    public abstract List queryByLong(long q);

    public abstract List queryByLongAndFlag(long l, int i);

    public abstract List queryByParentId(int i);

    public abstract List queryByTwoInts(int i, int i2);
}
