// Stand-in for the platform's data migration processor interface.
package com.matrixone.datamigration.mt;

import java.util.List;

import matrix.db.Context;

public interface IDataMigrationProcessor<T> {
    void process(Context context, List<T> objects) throws Exception;

    void init(Context context) throws Exception;

    void close(Context context) throws Exception;
}
