/*
 * Migrates every relationship of type SPPRelation using multiple threads. init reads a migration
 * user and role from the arguments. createObjectIterator queries those relationships together with
 * the values the processor needs. createObjectProcessor gives each new processor the stored user
 * and role. The user and role are set only when exactly two arguments are passed, so init has to
 * run before processors are created for them to be non-null.
 */
package com.lanvebex.catia.spu.datamigration.impl;

import com.matrixone.datamigration.mt.IDataMigration;
import com.matrixone.datamigration.mt.IDataMigrationProcessor;
import com.matrixone.datamigration.mt.IteratorAdapterForRO;
import com.matrixone.datamigration.mt.MTParameters;

import java.util.Iterator;

import matrix.db.Context;
import matrix.db.RelationshipQuery;
import matrix.db.RelationshipQueryIterator;
import matrix.db.RelationshipWithSelect;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SPPRelationDataMigration implements IDataMigration<RelationshipWithSelect> {

    private final XLogger _log = XLoggerFactory.getXLogger(getClass());
    private String _user;
    private String _role;

    @Override
    public boolean supportMultiThreading() {
        // Returning true declares that the framework may run processors in parallel. Each call to
        // createObjectProcessor builds a separate processor that holds only the user and role
        // strings.
        return true;
    }

    /* (non-Javadoc)
     * @see com.matrixone.datamigration.mt.IDataMigration#createObjectProcessor()
     */
    @Override
    public IDataMigrationProcessor<RelationshipWithSelect> createObjectProcessor() {
        // Passes whatever init stored, which is null for both when init received anything other
        // than two arguments.
        return new SPPRelationDataMigrationProcessor(_user, _role);
    }

    /* (non-Javadoc)
     * @see com.matrixone.datamigration.mt.IDataMigration#createObjectIterator(matrix.db.Context)
     */
    @Override
    public Iterator<RelationshipWithSelect> createObjectIterator(Context context) throws Exception {

        _log.info("start object iteration");

        String rel = "SPPRelation";

        long timeSpent = System.currentTimeMillis();

        // define the select
        StringList selects = null;

        // The processor reads each of these keys through getSelectData, so they must match
        // exactly. The fromrel entries are used when the from end of an SPPRelation is itself a
        // relationship rather than an object.
        selects = new StringList();
        selects.add("from.type");
        selects.add("fromrel.type");
        selects.add("to.type");
        selects.add("from.physicalid");
        selects.add("fromrel.physicalid");
        selects.add("to.physicalid");
        selects.add("owner");
        selects.add("organization");
        selects.add("project");

        // The query is limited only by relationship type, so every SPPRelation in the database is
        // returned, with no where clause narrowing it.
        RelationshipQuery relationshipQuery = new RelationshipQuery();
        relationshipQuery.setRelationshipType(rel);

        // Create query to query for related connections
        RelationshipQueryIterator iter = relationshipQuery.getIterator(context, selects,
            (short) 1024);

        RelationshipWithSelect rel1 = null;

        _log.info("end object iteration");

        // This interval runs from before the selects were built until the iterator was obtained,
        // so it covers query setup rather than the processing of each relationship.
        timeSpent = System.currentTimeMillis() - timeSpent;

        _log.trace("time spent for query  {} ms", timeSpent);

        // Wraps the query iterator so the framework can consume it as a standard Iterator of
        // RelationshipWithSelect.
        return new IteratorAdapterForRO<RelationshipWithSelect>(iter);
    }

    @Override
    public void init(Context context, MTParameters parameters, String[] args) throws Exception {

        // Expected arguments: migration user and role
        if (args.length == 2) {
            _log.info(args[0]);
            _log.info(args[1]);

            // With any other argument count these fields keep their previous value, which is null
            // on a fresh instance.
            _user = args[0];
            _role = args[1];
        }

        _log.info("init");
    }

    @Override
    public void close(Context context) throws Exception {
        _log.info("close");
    }

}
