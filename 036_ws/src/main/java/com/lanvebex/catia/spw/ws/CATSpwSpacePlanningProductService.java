/*
 * Exposes a POST endpoint that bulk-creates space planning products from a JSON body and answers
 * with their identifiers. The body's "spacePlanningProducts" array holds type names. Each name is
 * resolved to a dictionary class and turned into an input-parameter object, and the whole list is
 * created in one call inside a transaction. The created objects' identifiers are then joined into
 * one string and returned as {"result": ...}. The license check runs before the body is read, so
 * refused callers never reach creation.
 */
package com.lanvebex.catia.spw.ws;

import com.lanvebex.catia.spw.pub.itf.CATSpwPubInterfaceServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.itf.IMdBusinessObjectInputParametersFactory;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/spacePlanningProduct")
public class CATSpwSpacePlanningProductService extends RestService {

	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwSpacePlanningProductService.class);
	private static final JsonBuilderFactory JSON_BUILDER_FACTORY = Json.createBuilderFactory(null);

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response createspacePlanningProduct(@Context HttpServletRequest request) throws Exception {

		declareServiceName("/v1/modeler/spw/spacePlanningProduct");

		LOGGER.entry("createspacePlanningProduct");

		LOGGER.info("Call createspacePlanningProduct!!");

		// The authenticated context is closed by try-with-resources on every exit path, including
		// the early unauthorized return.
		try (matrix.db.Context ctx = this.getAuthenticatedContext(request, true)) {

			// A failed license check answers 401 with no-cache and creates nothing.
			if (false == CATSpwLicenseUtil.IsPossibleToUseInternalSpwWebservices(ctx)) {
				return Response.status(Response.Status.UNAUTHORIZED).cacheControl(CacheControl.valueOf("no-cache")).build();
			}

			IPLMDictionaryPublicItf dicFactory = new IPLMDictionaryPublicFactory().getDictionary();

			IMdBusinessObjectInputParametersFactory inputParametersFactory = AuthoringServicesProvider
					.getMdBOInputParametersFactoryFactory();

			List spacePlanningProductParams = new ArrayList<>();

			JsonObject jsonObj = Json.createReader(request.getInputStream()).readObject();

			JsonArray spacePlanningProductArrayJson = jsonObj.getJsonArray("spacePlanningProducts");

			for (int i = 0; i < spacePlanningProductArrayJson.size(); i++) {

				// Each array element must be a string type name. The remaining null arguments
				// leave every other input parameter unset.
				spacePlanningProductParams.add(inputParametersFactory.createBusinessObjectsInputParametersFromType(dicFactory.getClass(ctx, spacePlanningProductArrayJson.getString(i)), null, null, null, null, null));
			}

			// The transaction is opened only after all parameters are built, so parsing or
			// dictionary lookup failures happen before any write.
			ctx.start(true);

			List spacePlanningProduct = CATSpwPubInterfaceServices.getPubPLMFactory().bulk_createSpacePlanningProduct(ctx,spacePlanningProductParams);
			ctx.commit();

			LOGGER.info("bulk_createSpacePlanningProduct finish!!");

			String spaProductResult = "";

			// Comma-separated list of the created objects' identifiers
			for (int i = 0; i < spacePlanningProduct.size(); i++) {
				spaProductResult += ((IOxIdentifiable) (INavBusObject) spacePlanningProduct.get(i)).getOxid().toString();
				// The comma is skipped after the last element, so three objects give "a,b,c" and
				// an empty input array gives "".
				if (spacePlanningProduct.size()-1 != i) {
					spaProductResult += ",";
				}
				
			}
			
			LOGGER.info("Product Result: {}", spaProductResult);
			
			JsonObjectBuilder job = JSON_BUILDER_FACTORY.createObjectBuilder();
			job.add("result", spaProductResult);

			LOGGER.info("The end of the service");

			LOGGER.exit();

			// The result is serialized to a JSON string such as {"result":"a,b"} and sent with
			// no-cache.
			return Response.ok(job.build().toString()).cacheControl(CacheControl.valueOf("no-cache")).build();
		}
	}
}
