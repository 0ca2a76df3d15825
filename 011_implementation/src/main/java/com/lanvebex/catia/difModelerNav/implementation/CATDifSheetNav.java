package com.lanvebex.catia.difModelerNav.implementation;

import com.lanvebex.catia.difModelerNav.interfaces.CATDifModelerNavException;
import com.lanvebex.catia.difModelerNav.interfaces.ICATDifSheetNav;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.data.service.PLMIDAnalyser;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.PLMxDIFSecurityToken;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.InputSource;

/**
 * Implementation of the DIFSheet modeler extension (DIFModeler02).
 * Renders a DIFSheet as SVG: the sheet background view stream is drawn first, then every composing view
 * stream, placed with its position, scale and angle attributes.
 */

public class CATDifSheetNav extends PLMCoreAbstractModeler implements ICATDifSheetNav {

  ///////////////////////////////////////////////////
  //               Mandatory Overrides             //
  ///////////////////////////////////////////////////
  @Override
  public String getModelerName() {
    return "2D Presentation";
  }

  @Override
  public String getModelerPackageName() {
    return "DIFModeler02";
  }

  @Override
  protected IPLMSecurityToken getSecurityToken() {
    return PLMxDIFSecurityToken.token;
  }

  ///////////////////////////////////////////////////
  //                  CATIA methods               //
  ///////////////////////////////////////////////////
  @Override
  public void convertSheetToSVG(PLMxReferenceEntity sheetRef, IPLMExpandFilter[] expandFilter, OutputStream stream)
      throws CATDifModelerNavException {
    //Check for the stream validity
    if (null == stream) {
      // A null stream returns quietly and throws nothing. A missing core access also returns
      // quietly, even when the lookup recorded an error message.
      return;
    }
    String errorMessage = null;

    //Find IPLMxCoreAccess in ISession to have search access.
    IPLMxCoreAccess iCoreAccess = null;
    try {
      iCoreAccess = (IPLMxCoreAccess) getModeler("com.lanvebex.vplm.modeler.PLMCoreAccess");
    } catch (PLMxModelerException e) {
      errorMessage = e.getMessage();
    }
    if (null == iCoreAccess) {
      return;
    }

    //Get the dimensions of the sheet via its attributes
    String sheetWidth = "841";
    String sheetHeight = "1189";

    PLMxJResultSet result = iCoreAccess.getProperties(sheetRef.getPLMIdentifier());
    if (result != null && result.next()) {
      String sheetOrientation = (String) result.getRowValue(result.getTableName() + ".V_DIFOrientation");

      // Orientation "2" uses the stored height and width as they are. Every other value swaps
      // them.
      if ("2".equals(sheetOrientation)) {
        sheetHeight = (String) result.getRowValue(result.getTableName() + ".V_DIFFormatHeight");
        sheetWidth = (String) result.getRowValue(result.getTableName() + ".V_DIFFormatWidth");
      } else {
        //Height and width are swapped for the other orientation
        sheetWidth = (String) result.getRowValue(result.getTableName() + ".V_DIFFormatHeight");
        sheetHeight = (String) result.getRowValue(result.getTableName() + ".V_DIFFormatWidth");
      }
    }

    //Create the SVG DOM.
    svgSheetRender sheetRender = new svgSheetRender(stream);

    //Prepare the Sheet background etc.
    try {
      sheetRender.beginDrawDIFSheet(sheetWidth, sheetHeight);
    } catch (svgSheetRender.svgRenderException exception) {
      errorMessage = exception.getMessage();
    }

    //Find the background view stream of the document and add it.
    PLMxRepresentationEntity backgroundSheetViewStreamRep = getBackgroundViewStreamFromSheetRef(sheetRef);
    // The modeler key access is passed as the context key. DIFModelerUtils resolves that key to
    // the database context used for the checkout.
    ByteArrayOutputStream theFileStream = DIFModelerUtils.getRepAlternativeResultStream(_modelerKeyAccess, backgroundSheetViewStreamRep);
    //Encapsulate the stream into an InputSource for the renderer.
    InputSource isc = new InputSource(new ByteArrayInputStream(theFileStream.toByteArray(), 0, theFileStream.size()));
    //Draw the background view onto the sheet.
    try {
      // The background is drawn first, with the identity transform, so every view drawn afterwards
      // is painted over it.
      sheetRender.drawDIFView(new AffineTransform(), isc);
    } catch (svgSheetRender.svgRenderException renderException) {
      //keep the error and go on
      errorMessage = renderException.getMessage();
    }

    //Find the links to the Views composing the Sheet and add them.
    Iterator<PLMxRefInstanceEntity> composingViewIterator = null;
    try {
      composingViewIterator = getComposingViewInstances(sheetRef, expandFilter);
    } catch (IllegalStateException expandException) {
      //keep the error and go on
      errorMessage = expandException.getMessage();
    }
    if (composingViewIterator != null) {
      //Go over the composingViews, one by one.
      while (composingViewIterator.hasNext()) {
        PLMxRefInstanceEntity composingViewInstance = composingViewIterator.next();
        //Find the View attributes
        double posX = 0;
        double posY = 0;
        // These defaults form the identity transform (unit scale, no rotation, no offset). Each
        // one is kept when its attribute is null or when the row can't be read.
        double scale = 1;
        double angle = 0;

        if (null == composingViewInstance) {
          continue;
        }
        result = iCoreAccess.getProperties(composingViewInstance.getPLMIdentifier());
        if (result != null && result.next()) {
          String xText = (String) result.getRowValue(result.getTableName() + ".V_DIFPosX");
          if (xText != null) {
            // Double.parseDouble throws an unchecked NumberFormatException on text that isn't a
            // number. It is not caught here, so it propagates out of convertSheetToSVG.
            posX = Double.parseDouble(xText);
          }

          String yText = (String) result.getRowValue(result.getTableName() + ".V_DIFPosY");
          if (yText != null) {
            posY = Double.parseDouble(yText);
          }

          String scaleTxt = (String) result.getRowValue(result.getTableName() + ".V_DIFScale");
          if (scaleTxt != null) {
            scale = Double.parseDouble(scaleTxt);
          }

          String angleTxt = (String) result.getRowValue(result.getTableName() + ".V_DIFAngle");
          if (angleTxt != null) {
            angle = Double.parseDouble(angleTxt);
          }
        }

        //Create the affine transformation matrix
        AffineTransform transform = AffineTransform.getTranslateInstance(posX, posY);
        // The angle attribute is in degrees. In Java2D a positive angle turns from +x toward +y.
        transform.concatenate(AffineTransform.getRotateInstance(Math.toRadians(angle)));
        transform.concatenate(AffineTransform.getScaleInstance(scale, scale));

        //Retrieve the SVG view stream
        PLMxRepresentationEntity viewStreamRep = getViewStreamFromViewInst(composingViewInstance);
        theFileStream = DIFModelerUtils.getRepAlternativeResultStream(_modelerKeyAccess, viewStreamRep);
        //Encapsulate the stream into an InputSource for the renderer.
        isc = new InputSource(new ByteArrayInputStream(theFileStream.toByteArray(), 0, theFileStream.size()));
        //Draw the linked view onto the sheet.
        try {
          sheetRender.drawDIFView(transform, isc);
        } catch (svgSheetRender.svgRenderException renderException) {
          //keep the first error and go on
          if (null == errorMessage) {
            errorMessage = renderException.getMessage();
          }
        }
      }
    }

    try {
      // The sheet is always ended, even after drawing errors, so the SVG document is finished on
      // the stream before any error is thrown.
      sheetRender.endDrawDIFSheet();
    } catch (svgSheetRender.svgRenderException exception) {
      errorMessage = exception.getMessage();
    }
    if (null != errorMessage) {
      // Errors are reported only after the whole sheet has been written. The stream may already
      // hold partial output when this exception is raised.
      throw new CATDifModelerNavException(errorMessage);
    }

  }

  /**
   * Return the related View stream for the view instance
   * @param viewInstance the view instance
   * @return the view stream representation, or null if it can't be found
   */
  private PLMxRepresentationEntity getViewStreamFromViewInst(PLMxRefInstanceEntity viewInstance) {
    if (null == viewInstance) {
      return null;
    }

    //Find the View target of the input instance
    String viewPLMIdentifier = viewInstance.getRefPLMIdentifier();
    String viewType = PLMIDAnalyser.getTypeName(viewPLMIdentifier);

    StringBuilder lSearchParams = new StringBuilder();
    lSearchParams.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM ");
    lSearchParams.append(viewType);
    lSearchParams.append(" T0 WHERE T0.PLMID IN [");
    lSearchParams.append(viewPLMIdentifier);
    lSearchParams.append("];");

    //search view in PLM.
    PLMxJResultSet buffer = null;
    try {
      buffer = search(lSearchParams.toString(), true, 0, -1);
    } catch (PLMxModelerException iPLMxModelerException) {
      return null;
    }
    //Extract this view.
    if ((null == buffer) || !buffer.next()) {
      //If the Search failed, exit, too bad.
      return null;
    }
    PLMxReferenceEntity views = null;
    PLMxRepresentationEntity viewStreamRep = null;
    try {
      views = (PLMxReferenceEntity) buffer.extractEntityFromRow();
    } catch (PLMxModelerException expandException) {
      return null;
    }
    if (null == views) {
      return null;
    }

    //Get all the instances under 'views'.
    PLMxReferenceEntity refWithInstances = null;
    String[] RefTypes = null;
    //Keep all type.
    try {
      refWithInstances = getInstances(views, RefTypes, true);
    } catch (PLMxModelerException error) {
      return null;
    }

    //Parse the view reference entity until we found an entity with a instance
    if (refWithInstances == null) {
      return null;
    }
    PLMxRepInstanceEntity[] repInstanceList = refWithInstances.getRepInstances();
    // Exactly one representation instance is required. Zero or several instances both yield null.
    if ((repInstanceList == null) || (repInstanceList.length != 1)) {
      //if there is no instance under the view, or if there is more than 1 instance, exit
      return null;
    } else {
      //Create the target type of the RepInstance entity
      PLMxRepInstanceEntity repInstanceFound = repInstanceList[0];
      String lViewStreamRepPLMId = repInstanceFound.getRepPLMIdentifier();
      String ViewStreamRepType = PLMIDAnalyser.getTypeName(lViewStreamRepPLMId);
      //Now search for the view stream representation
      lSearchParams = new StringBuilder();
      lSearchParams.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM ");
      lSearchParams.append(ViewStreamRepType);
      lSearchParams.append(" T0 WHERE T0.PLMID IN [");
      lSearchParams.append(lViewStreamRepPLMId);
      lSearchParams.append("];");

      //search view stream in PLM.
      buffer = null;
      try {
        buffer = search(lSearchParams.toString(), true, 0, -1);
      } catch (PLMxModelerException iPLMxModelerException) {
        return null;
      }
      //Extract this view stream.
      if ((null == buffer) || !buffer.next()) {
        //If the Search failed, exit, too bad.
        return null;
      }
      try {
        viewStreamRep = (PLMxRepresentationEntity) buffer.extractEntityFromRow();
      } catch (PLMxModelerException expandException) {
        return null;
      }
    }

    return viewStreamRep;
  }

  /**
   * Given a DIFSheet reference entity, this method extracts the sheet background view stream by expanding the entity.
   * @param sheetRef the DIFSheet reference
   * @return the background view stream representation, or null if it can't be found
   */
  private PLMxRepresentationEntity getBackgroundViewStreamFromSheetRef(PLMxReferenceEntity sheetRef) {
    if (sheetRef == null) {
      return null;
    }

    String[] filterTypes = null;
    //find sheet background view rep with the sheet background reference.
    PLMxReferenceEntity sheetWithInstances = null;
    try {
      sheetWithInstances = getInstances(sheetRef, filterTypes, true);
    } catch (PLMxModelerException error) {
      return null;
    }

    //Parse the sheetRef reference entity until we found an entity with a instance
    if (sheetWithInstances == null) {
      return null;
    }
    PLMxRepInstanceEntity[] repInstanceList = sheetWithInstances.getRepInstances();
    // Same rule as for views: the sheet must carry exactly one representation instance, otherwise
    // null is returned.
    if ((repInstanceList == null) || (repInstanceList.length != 1)) {
      return null;
    } else {
      //Create the target type of the RepInstance entity
      PLMxRepInstanceEntity repInstanceFound = repInstanceList[0];
      String lViewStreamRepPLMId = repInstanceFound.getRepPLMIdentifier();
      String ViewStreamRepType = PLMIDAnalyser.getTypeName(lViewStreamRepPLMId);

      //Now search for the view rep
      StringBuilder lSearchParams = new StringBuilder();
      lSearchParams.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM ");
      lSearchParams.append(ViewStreamRepType);
      lSearchParams.append(" T0 WHERE T0.PLMID IN [");
      lSearchParams.append(lViewStreamRepPLMId);
      lSearchParams.append("];");

      //search sheet background view in PLM.
      PLMxJResultSet buffer;
      try {
        buffer = search(lSearchParams.toString(), true, 0, -1);
      } catch (PLMxModelerException iPLMxModelerException) {
        return null;
      }
      //Extract this view.
      if ((null == buffer) || !buffer.next()) {
        //If the Search failed, exit, too bad.
        return null;
      }
      try {
        return (PLMxRepresentationEntity) buffer.extractEntityFromRow();
      } catch (PLMxModelerException expandException) {
        return null;
      }
    }
  }

  /**
   * Returns, given a DIFSheet reference, the Iterator over the view instances.
   * @param sheetRef DIFSheet reference
   * @param sheetExpandFilters expansion filters, not used.
   * @return the iterator over the view instances entities.
   */
  private Iterator<PLMxRefInstanceEntity> getComposingViewInstances(PLMxReferenceEntity sheetRef, IPLMExpandFilter[] sheetExpandFilters) {
    //Expands to find the instances directly under this sheet
    PLMxReferenceEntity expandedEntity = null;
    try {
      // Only the instances directly under the sheet are expanded.
      expandedEntity = (PLMxReferenceEntity) getInstances(sheetRef, false);
    } catch (PLMxModelerException e) {
      e.printStackTrace();
      throw new IllegalStateException(e);
    }

    //Gets all the needed information from expanedEntity, pass to the arrayList array to be returned
    if (expandedEntity.getRefInstances() != null && expandedEntity.getRefInstances().length > 0) {
      int expandedCount = 0;
      int refInstCount = expandedEntity.getRefInstances().length;

      //Create the list of all result instances found.
      ArrayList<PLMxRefInstanceEntity> returnArray = new ArrayList<PLMxRefInstanceEntity>();
      //Check every InstanceReferenceEntity giving component under the sheet
      do {
        // The index is incremented before the null check, so skipped null entries can't stall the
        // loop.
        PLMxRefInstanceEntity refInstance = expandedEntity.getRefInstances()[expandedCount];
        expandedCount++;
        if (null == refInstance) {
          continue;
        }

        returnArray.add(refInstance);
      } while (expandedCount < refInstCount);

      Iterator<PLMxRefInstanceEntity> sheetIterator = returnArray.iterator();
      return sheetIterator;
    } else {
      // Null, not an empty iterator, means the sheet has no view instances.
      return null;
    }
  }

}
