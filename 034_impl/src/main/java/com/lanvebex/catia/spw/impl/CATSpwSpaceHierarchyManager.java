/*
 * Reads the objects below a business object from the database and returns them as a flat list of
 * records, each tagged with its level. getSpaceHierarchy runs three MQL queries in order. It first
 * collects the SPP_* and SSM_* types derived from VPMReference, then expands the object through
 * those types, and last calls getSpaceTypes to get SPP_SpaceRef and its derivatives. It then
 * replaces each SPP_SpaceConceptNode record with its first direct child of a space type and drops
 * that child from its old position. Instances come only from getManager, which requires a non-null
 * token.
 */
package com.lanvebex.catia.spw.impl;

import com.lanvebex.catia.spw.data.CATSpwExpandResultRecord;
import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.itf.ICATSpwSpaceHierarchyManager;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.i18nNow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class CATSpwSpaceHierarchyManager implements ICATSpwSpaceHierarchyManager {

    private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwSpaceHierarchyManager.class);

    private final CATSpwInterfaceServices.Token _tok;

    private CATSpwSpaceHierarchyManager(CATSpwInterfaceServices.Token imp) {
    	this._tok = imp;
    }

	/**
	 * Returns a new Space Tree manager.
	 * @param tok Proof that the caller is authorized to perform this action.
	 * @throws RuntimeException if the caller is not allowed to call the method.
	 */
	public static ICATSpwSpaceHierarchyManager getManager(CATSpwInterfaceServices.Token tok) throws RuntimeException {
		// A null token is the only case refused; any other token gets a new manager, so each call
		// returns a fresh instance.
		if (tok == null) {
			throw new RuntimeException("Unauthorized use");
		}
		return new CATSpwSpaceHierarchyManager(tok);
	}

    public List<CATSpwExpandResultRecord> getSpaceHierarchy(matrix.db.Context context, String objectID) throws MatrixException {

        List<CATSpwExpandResultRecord> expandResultList = new ArrayList<CATSpwExpandResultRecord>();
        LOGGER.entry("getSpaceHierarchy function");

        // Comma-joined type names used as the type filter of the expand; it stays empty if the
        // type query returns false or throws, since that block only logs.
        String i18Types = new String();

        {
            // type mql
            try {
                matrix.db.MQLCommand mql = new matrix.db.MQLCommand();
                if(mql.executeCommand(context,
                        "list type $1 where $2 select $3 $4 dump $5",
                        new String[] {"SPP_*,SSM_*", "derived==VPMReference", "name", "derivative", ","})) {
                    String strRes = mql.getResult();
                    // Each dumped line is a type name followed by its derivatives,
                    // comma-separated, so joining the lines with commas gives one flat list: lines
                    // "A,B" and "C" become "A,B,C".
                    StringTokenizer newline = new StringTokenizer(strRes,"\n");
                    while(newline.hasMoreTokens()) {
                        String ntoken = newline.nextToken();
                        i18Types += ntoken;
                        if(newline.hasMoreTokens()) {
                            i18Types += ",";
                        }
                    } 

                } else {
                    LOGGER.info("types mql failed!!");
                }
            } catch (MatrixException me) {
                LOGGER.error("MatrixException!! :{}", me.toString());
            }

        }
        LOGGER.info("Types :{}", i18Types);

        {
            try {
                matrix.db.MQLCommand mql = new matrix.db.MQLCommand();

                // The same literal is quoted as a regex at the split, because a bare | would be an
                // alternation of two empty patterns rather than a literal bar.
                String fieldSeparator = "|";
                if(mql.executeCommand(context,
                        "expand BusinessObject $1 type $2 from recurse to all select BusinessObject $3 $4 $5 $6 $7 $8 $9 $10 $11 dump $12",
                        new String[] { objectID, i18Types,
                                "physicalid","attribute[PLMEntity.V_Name]","attribute[PLMReference.V_isLastVersion]","modified.generic",
                                "originated.generic", "current", "owner", "reserved", "attribute[PLMEntity.V_description]", fieldSeparator })) {

                    String resultStr = mql.getResult();
                    StringTokenizer newline = new StringTokenizer(resultStr, "\n");

                    while(newline.hasMoreTokens()) {
                        String lineStr = newline.nextToken();

                        // Limit -1 keeps trailing empty fields, so a blank attribute still takes
                        // up its position and the fixed sequence of next() calls below stays
                        // aligned.
                        Iterator<String> token = Arrays.asList(lineStr.split(Pattern.quote(fieldSeparator), -1)).iterator();

                        // Fields arrive as level, two skipped fields, type, name, revision, then
                        // the nine selectables in the order passed to the command. A line with
                        // fewer than fourteen fields makes next() throw NoSuchElementException,
                        // and a non-numeric level makes parseInt throw NumberFormatException;
                        // neither is caught here.
                        int lv = Integer.parseInt(token.next());
                        // skip the two fields between level and type
                        token.next();
                        token.next();

                        String busType = token.next();
                        String busName = token.next();
                        String busRev = token.next();
                        String busPid = token.next();
                        String busTitle = token.next();
                        String busLastVersion = token.next();

                        String busModDate = token.next();
                        String busCreateDate = token.next();
                        String busCurrent = token.next();
                        String busOwner = token.next();
                        String busReserved = token.next();

                        String busDesc="";
                        // Empty fields are kept, so an empty description yields "" and a
                        // missing one leaves busDesc as "".
                        if(token.hasNext()) {
                            busDesc = token.next();
                        }
                        // 国際化対応関数を呼び出して i18n対応する。
                        String i18Type = i18nNow.getTypeI18NString(busType, context.getLocale().getLanguage());
                        // The owner is resolved to a display name for every line, so each record
                        // costs a person lookup as well as the type label lookup.
                        String fullName = PersonUtil.getFullName(context, busOwner);

                        CATSpwExpandResultRecord record = new CATSpwExpandResultRecord(lv, busType, busName, busRev, busPid, 
                                busTitle, busLastVersion, busModDate, busCreateDate, busCurrent, busOwner, busReserved, busDesc, i18Type, fullName);
                        expandResultList.add(record);

                    }
                    LOGGER.info("expand :{}", resultStr);

                } else {
                    // A false result is only logged; the list stays empty, passes through the
                    // later steps unchanged and is returned.
                    LOGGER.info("expand mql failed!!");

                }
            } catch (MatrixException me) {
                // Unlike the type query, a failed expand is logged and rethrown, so the caller
                // receives no list at all.
                LOGGER.error("MatrixException!! : {}", me.toString());
                throw me;
            }
        }

        // Fetched after the expand. If this comes back empty, no type matches below and no concept
        // node is ever replaced.
        List<String> allSpaceTypes = getSpaceTypes(context);
        List<Integer> indicesToDelete = new ArrayList<Integer>();
        for(int i=0; i<expandResultList.size(); i++) {
            CATSpwExpandResultRecord record = expandResultList.get(i);
            String busType = record.getBusType();
            // Example with levels and types [1 ConceptNode, 2 other, 3 other, 2 SPP_SpaceRef, 1
            // other]. The scan from index 1 passes the level-2 record that is not a space type and
            // the level-3 record. It takes index 3, copies it into index 0 and queues 3 for
            // deletion.
            if("SPP_SpaceConceptNode".equals(busType)) {
                int lv = record.getLevel();
                boolean isFind = false;
                for(int j=i+1; isFind==false && j<expandResultList.size(); j++) {
                    CATSpwExpandResultRecord nextRecord = expandResultList.get(j);
                    int nextLv = nextRecord.getLevel();
                    // Only records exactly one level deeper count as direct children, and deeper
                    // ones are passed over. A record at level lv or less marks the end of the
                    // node's subtree and stops the scan.
                    if(lv+1 == nextLv) {
                        // nextRecord.getBusType()が Space Typeであるか否かをチェック。
                        boolean isSpaceType = false;
                        String nextBusType = nextRecord.getBusType();
                        for(int k=0; isSpaceType==false && k<allSpaceTypes.size(); k++) {
                            if(nextBusType.equals(allSpaceTypes.get(k))) {
                                isSpaceType = true;
                            }
                        }
                        if(isSpaceType) {
                            // The child keeps its own level, so position i now holds a record at
                            // level lv+1 rather than the node's level lv.
                            expandResultList.set(i, nextRecord);
                            indicesToDelete.add(j);
                            isFind = true;
                        }
                    } else if(lv >= nextLv) {
                        // 終了
                        isFind = true;
                    }
                }
            }
        }
        // removeは後ろから順番にやらないと, Indexがずれるのでだめ。

        // remove
        indicesToDelete.sort(null);
        for(int i=indicesToDelete.size()-1; i >= 0; i--) {
            Integer remIdx = indicesToDelete.get(i);
            if(remIdx < expandResultList.size()) {
                // intValue() selects List.remove(int), which removes by position; passing the
                // Integer would call remove(Object) and search for an equal element instead.
                expandResultList.remove(remIdx.intValue());
            }
        }

        // 結果表示
        for(int i=0; i<expandResultList.size(); i++) {
            // Only logs the final list after the swaps and removals; nothing here changes it.
            CATSpwExpandResultRecord record = expandResultList.get(i);
            int lv = record.getLevel();
            String busType = record.getBusType();
            String busName = record.getBusName();
            String busRev = record.getBusRevision();
            String busTitle = record.getBusTitle();
            LOGGER.info("i: {} lv: {} type: {} name: {} rev: {} title: {}", i, lv, busType, busName, busRev, busTitle);
        }

        LOGGER.exit();
        return expandResultList;
    }

    /**
     * Lists SPP_SpaceRef and the types derived from it by splitting the dumped result on commas. A
     * false result or a MatrixException is logged and returns an empty list instead of
     * propagating.
     */
    public List<String> getSpaceTypes(matrix.db.Context context) throws MatrixException {
        List<String> ret = new ArrayList<String>();
        LOGGER.entry("CATSpwMQLUtil::getSpaceTypes");
        try {
            matrix.db.MQLCommand mql = new matrix.db.MQLCommand();
            if(mql.executeCommand(context,
                    "print type $1 select $2 $3 dump $4",
                    new String[] {"SPP_SpaceRef", "name", "derivative", ","})) {
                String strRes = mql.getResult();
                StringTokenizer newline = new StringTokenizer(strRes,"\n");
                // Only the first line of the result is read; any further lines are ignored.
                if(newline.hasMoreTokens()) {
                    String ntoken = newline.nextToken();
                    StringTokenizer tokenizer = new StringTokenizer(ntoken, ",");
                    while(tokenizer.hasMoreTokens()) {
                        String type = tokenizer.nextToken();
                        ret.add(type);
                        LOGGER.info("Space Types: {}", type);
                    }
                }
            } else {
                LOGGER.info("types mql failed!!");
            }
        } catch (MatrixException me) {
            LOGGER.error("MatrixException!! :{}", me.toString());
        }
        LOGGER.exit();
        return ret;
    }

}
