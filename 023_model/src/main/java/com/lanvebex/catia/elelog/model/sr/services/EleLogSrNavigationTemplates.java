package com.lanvebex.catia.elelog.model.sr.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import matrix.db.Context;
import matrix.db.PathQuery;
import matrix.db.PathQueryIterator;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * EleLogSrNavigationTemplates provides query templates for semantic relations.
 * This class only deals with the Relation of type "SemanticRelation"
 */
public final class EleLogSrNavigationTemplates {
    /** The internal logger */
    private static XLogger _logger = XLoggerFactory.getXLogger(EleLogSrNavigationTemplates.class);

    /** The Dictionnary object */
    private static final IPLMDictionaryPublicItf _dico = new IPLMDictionaryPublicFactory().getDictionary();

    /**
     * Hide the super implicit constructor
     *
     */
    private EleLogSrNavigationTemplates() {
        // no implementation
    }

    /**
     * Get the SemanticRelations whose LastPIDAndRole attribute matches one of the given values.
     * @param iContext the context to use
     * @param iLastPids a Set of String containing the LastPIDAndRole values to match
     * @param iSelectables a List of String of selectables to be fetched on the result Relations
     * @param iVaultPattern a Pattern to define a group of vaults, as used in PathQuery.setVaultPattern()
     * @return A list of PathQueryIterators that contains the Relations.
     * @throws MatrixException exception thrown by the method called
     * @throws CommonWebException exception thrown by the method called
     */
    public static List<PathQueryIterator> getSRsFromLastPIDAndRole(Context iContext, Set<String> iLastPids, List<String> iSelectables, String iVaultPattern) throws MatrixException, CommonWebException {
        // iLastPids must not be null. An empty set builds no query and returns an empty list. Each
        // packet becomes one query, with at most 800 values per where clause.
        _logger.debug(">>[getSRsFromLastPIDAndRole]");

        if (null == iVaultPattern)
            throw new CommonWebException("iVaultPattern must not be null");

        List<PathQueryIterator> lIterators = new ArrayList<PathQueryIterator>();
        StringList lSelectablesList = new StringList();
        if(null != iSelectables) {
            lSelectablesList.addAll(iSelectables);
        }
        // These three selectables are always added after the caller's, even if the caller already
        // asked for them.
        lSelectablesList.add("element.physicalid");
        lSelectablesList.add("owner.physicalid");
        lSelectablesList.add("id");

        // Values are spread evenly over the packets instead of leaving a short last packet, and a
        // packet never holds more than 800. For 1000 values there is 1 full packet with 200 left
        // over, so 2 packets of size 1000/2+1=501 (501 and 499). For 2500 there are 4 packets of
        // size 626 (626, 626, 626, 622).
        final int lPidCount = iLastPids.size();
        // Default maximum number of values per packet
        final int NB_INTERNAL_PACKETS = 800;

        // Set the number of packets to request
        int lNbPackets = Math.max((lPidCount / NB_INTERNAL_PACKETS), 1);

        // Set the size of packets
        int lPacketSize = NB_INTERNAL_PACKETS;
        // True only when the values do not fill whole packets exactly; 800 or 1600 values keep
        // packets of exactly 800.
        if ( (lPidCount-NB_INTERNAL_PACKETS*lNbPackets) > 0 ) {
            // Adjust the number of packets and the size
            lNbPackets++;
            lPacketSize = (lPidCount / lNbPackets) + 1;
        }
        _logger.debug("[getSRsFromLastPIDAndRole] nbPacket : {}" , lNbPackets);
        _logger.debug("[getSRsFromLastPIDAndRole] packetSize : {}"  , lPacketSize);
        // Get an Iterator over the given PIDs/oxids
        final Iterator<String> it = iLastPids.iterator();

        // Build QueryIterators
        for (int lQueryCount = 0; it.hasNext() && lQueryCount < lNbPackets; ++lQueryCount) {
            // Build the where clause
            StringBuffer lSbWhereClause = new StringBuffer("attribute[LastPIDAndRole]")
            .append(" matchlist ")
            .append('\'');

            int lItemCount = 0;
            // Values are inserted as they are, so they must not contain a comma or a single quote,
            // or they would split or close the list.
            while(lItemCount < lPacketSize && it.hasNext()) {
                if ( lItemCount != 0) {
                    lSbWhereClause.append(',');
                }
                lSbWhereClause.append(it.next());
                ++lItemCount;
            }
            // Gives, for example, attribute[LastPIDAndRole] matchlist 'a,b' ','. The last quoted
            // comma is the separator that matchlist uses.
            lSbWhereClause.append('\'')
            .append(" ','");

            _logger.debug("[getSRsFromLastPIDAndRole] setWhereExpression : {}", lSbWhereClause.toString());

            // Build a PathQuery Object
            PathQuery lPathQuery = new PathQuery();
            lPathQuery.setPathType("SemanticRelation");
            lPathQuery.setWhereExpression(lSbWhereClause.toString());
            lPathQuery.setVaultPattern(iVaultPattern);
            // Store the new Iterator
            lIterators.add(lPathQuery.getIterator(iContext, lSelectablesList, (short) 0, new StringList(), false));
        }
        _logger.debug("<<[getSRsFromLastPIDAndRole]");

        return lIterators;
    }

    /**
     * {@link #getSRsFromLastPIDAndRole(Context, Set, List, String)}
     * @param iContext the context to use
     * @param iLastPids a Set of String containing the LastPIDAndRole values to match
     * @param iSelectables a List of String of selectables to be fetched on the result Relation
     * @return A list of PathQueryIterators that contains the Relations.
     * @throws MatrixException exception thrown by the method called
     * @throws CommonWebException exception thrown by the method called
     */
    public static List<PathQueryIterator> getSRsFromLastPIDAndRole(Context iContext, Set<String> iLastPids, List<String> iSelectables) throws MatrixException, CommonWebException {
        // "*" matches every vault.
        return getSRsFromLastPIDAndRole(iContext, iLastPids, iSelectables, "*");
    }

    /**
     * This method builds the selectable String to use in order to get the value of a simple attribute
     * @param   iName the dictionnary's name of the attribute
     * @return   the builded String (for example "attribute[SR_METHOD_AND_PID]")
     * @throws MatrixException exception thrown by the method called
     */
    public static String buildSimpleAttributeSelectable(String iName) throws MatrixException {
        // iName is inserted as it is, with no check.
        StringBuilder result = new StringBuilder();
        result.append("attribute[");
        result.append(iName);
        result.append(']');
        return result.toString();
    }
}
