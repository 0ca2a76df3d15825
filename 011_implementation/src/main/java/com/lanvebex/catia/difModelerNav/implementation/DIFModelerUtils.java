package com.lanvebex.catia.difModelerNav.implementation;

import com.lanvebex.catia.difModelerNav.interfaces.CATDifModelerNavException;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.provider.PLMxContextServices;
import com.lanvebex.vplm.provider.PLMxWContext;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.BusinessObject;
import matrix.db.File;
import matrix.db.FileList;

/**
 * DIFModelerUtils contains static utilitary methods to accomplish specific tasks.
 */
public final class DIFModelerUtils {

  ////////////////////////////////////////////////
  //                   Methods                  //
  ////////////////////////////////////////////////
  /**
   * Internal usage only method
   * Search inside the representation entity to exctract one svg file object stream.
   * @param contextKey the context key.
   * @param proxiedPLMComponentStreamFile the representation entity.
   * @return the svg stream of the representation, or null if the entity is null.
   * @throws CATDifModelerNavException if the physical ID or the stream file can't be found.
   */
  public static ByteArrayOutputStream getRepAlternativeResultStream(String contextKey,
      PLMxRepresentationEntity proxiedPLMComponentStreamFile) throws CATDifModelerNavException {
    //Initialize the output
    if (proxiedPLMComponentStreamFile == null) {
      // A null entity yields null, not an empty stream.
      return null;
    }
    // 4096 is only the starting capacity; the buffer grows as the checkout writes into it.
    ByteArrayOutputStream theFileStream = new ByteArrayOutputStream(4096);

    //Extract the physical ID from the PLM identifier
    String composingViewReferencePLMID = proxiedPLMComponentStreamFile.getPLMIdentifier();

    // The physical ID is the first run of 32 uppercase hex digits found anywhere in the PLM
    // identifier. Lowercase hex digits are not matched.
    String VecHexa = "[0-9A-F]{32}";
    Pattern pvh = Pattern.compile(VecHexa);
    Matcher mPLMID = pvh.matcher(composingViewReferencePLMID);
    if (mPLMID.find() == false) {
      throw new CATDifModelerNavException("Impossible to find the Physical ID of the representation");
    }
    String objectId = mPLMID.group();

    //Get the file and its svg stream
    try {
      BusinessObject cViewNStreamBusObj = new BusinessObject(objectId);

      //Extract the file list from the contextKey
      PLMxWContext targetContext = PLMxContextServices.getContextFromPLMKey(contextKey);
      FileList fileList = cViewNStreamBusObj.getFiles(targetContext.getContext());
      //Keep the last file whose name mentions svg
      String lFormat = "2";
      String lFileName = "";
      for (Iterator iter = fileList.iterator(); iter.hasNext();) {
        File files = (File) iter.next();
        if ((files.getName().contains("svg") == false) && (files.getName().contains("SVG") == false)) {
          continue;
        }
        lFormat = files.getFormat();
        lFileName = files.getName();
      }
      cViewNStreamBusObj.checkoutFile(targetContext.getContext(), false, lFormat, lFileName, theFileStream);
    } catch (Exception eErr) {
      throw new CATDifModelerNavException("Coudn't find SVG stream.");
    }
    return theFileStream;
  }
}
