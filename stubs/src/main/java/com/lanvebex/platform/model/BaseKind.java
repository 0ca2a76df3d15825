// Stand-in for the platform's BaseKind: whether an id names a business object or a connection.
package com.lanvebex.platform.model;

public enum BaseKind { businessobject, connection }
