/*
 * Reads a representation's stored content into an in-memory byte stream by opening a storage
 * provider on the representation's identifier, then reading the stream and closing it, in that
 * order. A null representation returns null before any storage is touched. Failures while
 * creating, opening, reading or closing the storage are rethrown as a navigation exception that
 * names the storage and the identifier.
 */
package com.lanvebex.catia.difModelerNav.implementation;

import com.lanvebex.catia.difModelerNav.interfaces.CATDifModelerNavException;
import com.lanvebex.vplm.data.format.FormatTypes;
import com.lanvebex.vplm.data.stream.PLMxStreamException;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.provider.exception.PLMxException;
import com.lanvebex.vplm.provider.storage.PLMxStorageProvider;

import java.io.ByteArrayOutputStream;

public final class DIFModelerUtils {
	
	public static ByteArrayOutputStream getRepAlternativeResultStream(String serviceId, PLMxRepresentationEntity representation) throws CATDifModelerNavException{

		if(representation == null){
			return null;
		}

		// The 4096-byte size is only the starting capacity, and the buffer grows if the stream is
		// larger.
		ByteArrayOutputStream repStream = new ByteArrayOutputStream(4096);

		PLMxStorageProvider storageProvider = null;
		try
		{
			storageProvider = new PLMxStorageProvider(serviceId, representation.getPLMIdentifier(), FormatTypes.storageId[2]);
		}catch (PLMxException pe)
		{
			throw new CATDifModelerNavException("failed to access storage "	+ FormatTypes.storageId[2] + " of " + representation.getPLMIdentifier());
		}

		try
		{
			storageProvider.open("r"); //$NON-NLS-1$
		}catch (PLMxStreamException spe)
		{
			throw new CATDifModelerNavException("failed to open storage "	+ FormatTypes.storageId[2] + " of " + representation.getPLMIdentifier());
		}
		try
		{
			storageProvider.readStream(repStream, 1);
		}catch (PLMxStreamException spe)
		{
			try
			{
				// The storage is closed before throwing so that a failed read does not leave it
				// open.
				storageProvider.close(false);
			}catch(PLMxStreamException cspe)
			{
				// the read failure is reported below
			}
			throw new CATDifModelerNavException("read not authorized on storage "	+ FormatTypes.storageId[2] + " of " + representation.getPLMIdentifier());	
		} 
		try
		{
			storageProvider.close(false);
		}catch(PLMxStreamException spe)
		{
			throw new CATDifModelerNavException("failed to close the storage "	+ FormatTypes.storageId[2] + " of " + representation.getPLMIdentifier());
		}
		
		return repStream;
	}
	
}
