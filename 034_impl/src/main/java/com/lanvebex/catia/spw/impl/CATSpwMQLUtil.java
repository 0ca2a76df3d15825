/*
 * Looks up icon URLs for business types through MQL. getMQLUtil hands out an instance only for a
 * non-null token. updateIconInformation resolves the public service root once, then runs one MQL
 * print per distinct type to read its IPML.IconName property. It turns the first line of that
 * output into small and large icon URLs. Types whose lookup fails or returns nothing are logged
 * and left out of the result.
 */
package com.lanvebex.catia.spw.impl;

import com.lanvebex.catia.spw.data.CATSpwIconRecord;
import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.itf.ICATSpwMQLUtil;
import com.lanvebex.platform.restServices.DiscoveryServices;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The implementation of {@link ICATSpwMQLUtil}.
 */
final public class CATSpwMQLUtil implements ICATSpwMQLUtil {

	// Logger
	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwSPPConnectionManager.class);

	private final CATSpwInterfaceServices.Token _tok;
	private CATSpwMQLUtil(CATSpwInterfaceServices.Token tok) {
		_tok=tok;
	}

	/**
	 * get the MQLUtil. Can only be created through a token, so it is protected from malicious usage.
	 * @param tok
	 * @return
	 * @throws RuntimeException if the token is not valid  
	 */
	public static ICATSpwMQLUtil getMQLUtil(CATSpwInterfaceServices.Token tok) throws RuntimeException {
		// Only null is rejected; any non-null token is accepted and stored.
		if (tok == null) {
			throw new RuntimeException("Unauthorized use");
		}
		else {
			return new CATSpwMQLUtil(tok);
		}
	}
	
	@Override
	/**
     * get updated icon information for type
     * @param context used by MQL
     * @param listOfTypes 
     * @return List<CATSpwIconRecord>
     * @throws MatrixException in case of problems during request processing
     */	
	public List<CATSpwIconRecord> updateIconInformation(Context context, List<String> listOfTypes) throws MatrixException {
		
	    // The result list also serves as the record of types already handled, so a type repeated
	    // in the input is looked up only once.
	    List<CATSpwIconRecord> CATSpwIconRecords = new ArrayList<CATSpwIconRecord>();
	    
	    LOGGER.entry("CATSpwMQLUtil::updateIconInformation");
	    // Resolved once per call and shared by every URL built below.
	    final String serviceRootUrl = DiscoveryServices.getPublicURL(context);
	    LOGGER.info("serviceRootUrl: {}", serviceRootUrl);
	    
	    for (int i = 0; i < listOfTypes.size(); i++) {
	    	
		    final String businessType = listOfTypes.get(i);
		    boolean iconIsNeed = true;
		    
		    // skip types whose icon record was already built
		    for(int j = 0; iconIsNeed && j < CATSpwIconRecords.size(); j++)
		      if(businessType.equals(CATSpwIconRecords.get(j).getBusinessType()))
		    	  iconIsNeed = false;
		    
		    if(iconIsNeed) {
		    	
				LOGGER.info("Update icon!! i: {}", i);
		    	
				// MatrixException is caught per type, so one failing type does not stop the rest
				// of the loop.
				try {
			    	final MQLCommand mqlComman = new MQLCommand();
			    	// The type name and selectable are bound as $1 and $2 rather than spliced into
			    	// the command text; dump prints only the value.
			    	final boolean printResult = mqlComman.executeCommand(context, "print type $1 select $2 dump", new String[] {businessType, "property[IPML.IconName].value"});
			
			    	if(printResult) {
			    	
			    		final String iconResult = mqlComman.getResult();
		
			    		final StringTokenizer stringTokenizer = new StringTokenizer(iconResult, "\n");
			    		// Empty output adds no record, so the result can hold fewer entries than
			    		// the distinct input types.
			    		if(stringTokenizer.hasMoreTokens()) {
			    			
			    			final String string = stringTokenizer.nextToken();
			    			LOGGER.info("iconResult: {}", string);
			    			
			    			// With icon name X this gives
			    			// root/snresources/images/icons/small/X.png, and the large one ends in
			    			// large/X108x144.png.
			    			final String smallIcon = serviceRootUrl + "/snresources/images/icons/small/" + string + ".png";
			    			final String largeIcon = serviceRootUrl + "/snresources/images/icons/large/" + string + "108x144.png";
			    			LOGGER.info("smallIcon: {}", smallIcon);
			    			LOGGER.info("largeIcon: {}", largeIcon);
			    			
			    			CATSpwIconRecords.add(new CATSpwIconRecord( businessType, smallIcon, largeIcon));
			    		}
			    	}
			    	else {
			    		LOGGER.info("iconResult Failed!!");
			    	}
				}
				catch(MatrixException e) {
					LOGGER.error("MatrixException!! : {}",e.toString());
				}
		    }
		}
		LOGGER.exit();
		// Records follow the order in which each type first appears in the input.
		return CATSpwIconRecords;
	}
}
