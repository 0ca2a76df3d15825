/*
 * Empty interface with no methods, so it only serves as a type.
 */
package com.lanvebex.catia.elelog.model.itf;

public interface IEleLogEquipmentInstance {
	
}
