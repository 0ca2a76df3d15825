// Stand-in for the platform's migration parameters.
package com.matrixone.datamigration.mt;

public class MTParameters {
}
