/*
 * Reports owner objects whose navigation records point at a target that exists neither as a
 * business object nor as a connection, and deletes a reported owner on request. check walks the
 * relation map from the SPP connection manager and runs MQL queries for each target of an owner
 * not yet reported. Each failure goes to the writer under the error name stored by init. fix later
 * receives one of those errors and deletes the owner whose id check wrote.
 */
package com.lanvebex.catia.spu.datachecker.impl;

import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.itf.ICATSpwSPPConnectionManager;
import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.vplm.dataChecker.DCError;
import com.matrixone.vplm.dataChecker.DCRule;
import com.matrixone.vplm.dataChecker.IDCRule2;
import com.matrixone.vplm.dataChecker.IDCWriter;
import com.matrixone.vplm.dataChecker.VPMDataChecker;
import com.matrixone.vplm.dataChecker.VPMDataCheckerException;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class CleanSPPConnectionRule extends DCRule implements IDCRule2 {

    /**
     * The parameters table is ignored; only the error and type names are kept, and getErrorName
     * later supplies the error name to every writeError call in check.
     */
    public void init(String errorName, String typeName, Hashtable<String, String> parameters) throws VPMDataCheckerException {

        super.init();

        super.setErrorName(errorName);
        super.setTypeName(typeName);
    }

    public void check(Context context, IDCWriter writer) throws VPMDataCheckerException {
        ICATSpwSPPConnectionManager sppManager = CATSpwInterfaceServices.getSPPConnectionManager();

        java.util.List<String> relations = new ArrayList<String>() ;
        // Read once before the loop; a null or empty value turns off the owner filter further
        // down.
        String knowledgeBusIdVal = System.getenv("ADL_ODT_UUID");
        
        try {
            startReadTransaction(context);
            
            // Each key maps to navigation records, and each record names a target by physical id
            // and type along with the owner that refers to it.
            java.util.Map<String, List<CATSpwNavigationResultRecord>> resultMap = sppManager.getRelationMap( context, relations );
            
            Iterator<String> itr = resultMap.keySet().iterator();
            
            // Holds owners already reported, so each owner is reported at most once and needs no
            // more MQL queries once one of its targets is found missing.
            StringList failedOwnersList = new StringList();
            
            while( itr.hasNext() ){
            	String objectID = itr.next();
            	List<CATSpwNavigationResultRecord> res = (List)resultMap.get( objectID );
            	for( int i=0; i<res.size(); i++ ){
            		CATSpwNavigationResultRecord record = res.get(i);
            		String physicalId = record.getToPhysicalId();
            		String type = record.getToType();
            		String ownerId = record.getOwnerPhysicalId();
            		String ownerType = record.getOwnerType();
            		
            		if( !failedOwnersList.contains( ownerId ) ){
	            		String where_clause = "physicalid==" + physicalId;
	            		// Both queries look up the target's physical id under its own type, one
	            		// among business objects of any name and revision and one among
	            		// connections; empty output means no match.
	            		String bomRes = MqlUtil.mqlCommand(context,"temporary query businessobject $1 $2 $3 where $4", new String[]{ type, "*", "*", where_clause });
	            		String conRes = MqlUtil.mqlCommand(context,"query connection type $1 where $2", new String[]{ type, where_clause } );
	            		// The owner is a candidate only when both outputs are empty; if either
	            		// query returns text, the target exists and the owner is skipped.
	            		if( bomRes.length() == 0 && conRes.length() == 0 ){
	            			String instanceBOMId = MqlUtil.mqlCommand(context,"print bus $1", new String[]{ ownerId });
	            			// when ADL_ODT_UUID is set, only owners whose printout contains it are reported
	            			if( null != knowledgeBusIdVal && knowledgeBusIdVal.length() > 0 ){
	            				if( instanceBOMId.contains(knowledgeBusIdVal) ){
	            					writer.writeError( getErrorName(), ownerId, ownerType );
	            					failedOwnersList.add(ownerId);
	            				}
	            			} else {
		            			writer.writeError( getErrorName(), ownerId, ownerType );
		            			failedOwnersList.add(ownerId);
	            			}
	            		}
            		}
            	}
            }
        } catch (Exception e) {
            // Only sets the code if no earlier failure set one, and any exception, including one
            // from the writer, is rethrown wrapped.
            if (0 == VPMDataChecker.getGlobalRc()) {
                VPMDataChecker.setGlobalRc(26);
            }
            e.printStackTrace();
            throw new VPMDataCheckerException(e);
        }

    }

    public void fix(Context context, DCError error) throws VPMDataCheckerException {
        try {
            startWriteTransaction(context);
            // PLMID carries the owner id that check passed to writeError.
            String physicalId = error.PLMID;
            // delete the reported owner object
            String command = "delete bus $1";
            MqlUtil.mqlCommand(context, command, new String[] { physicalId });

        } catch (MatrixException e) {
            e.printStackTrace(System.err);

            if (0 == VPMDataChecker.getGlobalRc()) {
                VPMDataChecker.setGlobalRc(17);
            }

            throw new VPMDataCheckerException(e.getMessage());

        } finally {
            // The commit runs whether or not the delete threw, and if the commit also fails, its
            // exception replaces the one from the delete.
            try {
                if (null != context) {
                    context.commitWithCheck();
                }
            } catch (MatrixException e) {
                e.printStackTrace(System.err);

                if (0 == VPMDataChecker.getGlobalRc()) {
                    VPMDataChecker.setGlobalRc(18);
                }

                throw new VPMDataCheckerException(e.getMessage());
            }
        }
    }
}
