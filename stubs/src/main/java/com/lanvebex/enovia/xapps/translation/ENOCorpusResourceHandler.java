// Stand-in for the platform's ENOCorpusResourceHandler: the resource handler that a corpus registry gives.
package com.lanvebex.enovia.xapps.translation;

public abstract class ENOCorpusResourceHandler {
}
