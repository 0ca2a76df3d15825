/*
 * Declares one authoring operation that builds a model from uploaded file items and writes the
 * result to a stream.
 */
package com.lanvebex.catia.dsmbse.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.io.OutputStream;
import java.util.List;

import org.apache.commons.fileupload.FileItem;

public interface IdsmbseAuthoring
{
	public void createModel(OutputStream outstream, FileItem queryBody, List<FileItem> binaryContainers, List<FileItem> entityCreationFiles) throws ENOXException;
}
