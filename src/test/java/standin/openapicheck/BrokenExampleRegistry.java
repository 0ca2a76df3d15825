/*
 * A test corpus registry that, for any version asked, gives this class's own package for
 * procedures and no computed-property packages, and carries one empty procedure whose bodyExample
 * names missingRequest on this class, a method the class does not declare.
 */
package standin.openapicheck;

import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;

import java.util.Set;

/** Test-only corpus "openapicheck": its one procedure names an example method that does not exist. */
public class BrokenExampleRegistry implements IENOCorpusRegistry {
    @Override
    public Set<String> getProcedurePackages(int version) {
        // The version argument is not read, so every version gets the same one-package set.
        return Set.of(BrokenExampleRegistry.class.getPackageName());
    }

    @Override
    public Set<String> getComputedPropertyPackages(int version) {
        return Set.of();
    }

    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "s", description = "d",
            bodyExample = "standin.openapicheck.BrokenExampleRegistry.missingRequest", response = "default", tag = "t")
    public void procedure() {
    }
}
