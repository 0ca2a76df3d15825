/*
 * Replaces a batch of SPPRelation relationships with connections created through the SPW
 * connection manager. For each relationship it builds a prep record from the to end and from
 * either the from object or the from relationship, then deletes the old relationship. It then
 * switches the context to the migration user and role, creates all new connections in one call,
 * and copies each old relationship's owner, organization and project onto the matching created
 * object through MQL. Three lists, indexed like the prep records, carry those values from the
 * first loop to the second. The caller's user and role are restored in a finally block.
 */
package com.lanvebex.catia.spu.datamigration.impl;

import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.datamigration.mt.IDataMigrationProcessor;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.db.RelationshipWithSelect;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

class SPPRelationDataMigrationProcessor implements IDataMigrationProcessor<RelationshipWithSelect> {

    private final XLogger _log = XLoggerFactory.getXLogger(getClass());
    private String _user;
    private String _role;

    /**
     * These values come from the migration's init arguments and are used only for the context
     * switch in process.
     */
    public SPPRelationDataMigrationProcessor(String user, String role) {
        this._user = user;
        this._role = role;
    }

    @Override
    public void process(Context context, List<RelationshipWithSelect> relationships) throws Exception {

        List<CATSpwSppConnectionPrepRecord> spwSppConnectionPrepRecords = new ArrayList<CATSpwSppConnectionPrepRecord>();

        // Entry i of each list belongs to the same relationship as prep record i, because all four
        // lists are appended to once per loop pass, in the same order.
        List<String> owners = new ArrayList<String>();
        List<String> organizations = new ArrayList<String>();
        List<String> projects = new ArrayList<String>();

        for (RelationshipWithSelect relationshipWithSelect : relationships) {

            // Get the physicalid from the TO
            String toPhysicalId = relationshipWithSelect.getSelectData("to.physicalid");

            // Get the physicalid from the FROM or FROMREL (depending on the FROM relationship exist or not)
            String fromFromPhysicalId = relationshipWithSelect.getSelectData("from.physicalid");
            String fromRelPhysicalId = relationshipWithSelect.getSelectData("fromrel.physicalid");
            // The from object is the default source; the check below may replace it.
            String fromPhysicalId = fromFromPhysicalId;

            // Get type from the TO
            String toTypeName = relationshipWithSelect.getSelectData("to.type");

            // Get type from the FROM
            String fromFromTypeName = relationshipWithSelect.getSelectData("from.type");
            String fromRelTypeName = relationshipWithSelect.getSelectData("fromrel.type");
            String fromTypeName = fromFromTypeName;

            // A non-empty fromrel.physicalid means the from end is a relationship. For example, if
            // from.physicalid is empty and fromrel.physicalid is non-empty, the fromrel id and
            // type are sent in the prep record.
            if (fromRelPhysicalId.length() != 0) {
                fromPhysicalId = fromRelPhysicalId;
                fromTypeName = fromRelTypeName;
            }

            _log.info("toId:{}", toPhysicalId);
            _log.info("toType:{}", toTypeName);
            _log.info("fromId:{}", fromPhysicalId);
            _log.info("fromType:{}", fromTypeName);

            // Create a Connection Prep Record
            CATSpwSppConnectionPrepRecord pr = new CATSpwSppConnectionPrepRecord(fromTypeName,
                fromPhysicalId, toTypeName, toPhysicalId);

            // Put the Connection Prep Record into the array
            spwSppConnectionPrepRecords.add(pr);

            // Remove the deprecated Relationship
            _log.info("remove relation");
            // The old relationship is deleted before any replacement exists. The owner,
            // organization and project read afterwards come from the select data returned by the
            // query.
            relationshipWithSelect.remove(context);

            String owner = relationshipWithSelect.getSelectData("owner");
            String organization = relationshipWithSelect.getSelectData("organization");
            String project = relationshipWithSelect.getSelectData("project");
            // Store the  remaining attributes
            owners.add(owner);
            organizations.add(organization);
            projects.add(project);
        }

        // Save the current User and Role
        String user = context.getUser();
        String role = context.getRole();

        // Push a new context
        try {
        // Switches to the migration user in the same vault the context is already using, and then
        // to the migration role. The connections and MQL edits below run under this identity.
        context.resetContext(_user, "", context.getVault().getName());
        context.resetRole(_role);

        List<CATSpwSppConnectionResultRecord> resultRecords = CATSpwInterfaceServices.getSPPConnectionManager().createSPPConnections(context,
                spwSppConnectionPrepRecords);

        // Results are matched to the saved owners, organizations and projects by position, so
        // result i is treated as the connection created from prep record i.
        for (int i = 0; i < resultRecords.size(); i++) {
            String sppRelationId = resultRecords.get(i).getCreatedPhysicalId();
            String owner = owners.get(i);
            String organization = organizations.get(i);
            String project = projects.get(i);

            // Each created object gets three separate MQL modify commands, for owner, organization
            // and project in that order. The $1 and $2 placeholders are filled from the args
            // array.
            String[] args = { sppRelationId, owner };
            MqlUtil.mqlCommand(context, "modify bus $1 owner $2", args);
            String[] args2 = { sppRelationId, organization };
            MqlUtil.mqlCommand(context, "modify bus $1 organization $2", args2);
            String[] args3 = { sppRelationId, project };
            MqlUtil.mqlCommand(context, "modify bus $1 project $2", args3);
        }

        } finally {
        // Pop out the context
        context.resetContext(user, "", context.getVault().getName());
        // Because this runs in finally, the caller's user and role come back even when connection
        // creation or an MQL command throws.
        context.resetRole(role);
        }

    }

    @Override
    public void init(Context context) throws Exception {
        _log.info("init");
    }

    @Override
    public void close(Context context) throws Exception {
        _log.info("close");
    }

}
